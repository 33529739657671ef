package h6;

import android.net.Uri;

/** Stand-in for ExoPlayer's extractor media source; keeps what it is handed. */
public class a0_2 {
    public final Uri uri;
    public final f7.y_2 dataSourceFactory;
    public final n5.f_2 extractorsFactory;

    public a0_2(Uri uri, f7.y_2 dataSourceFactory, n5.f_2 extractorsFactory, Object eventHandler, Object eventListener) {
        // Ignores eventHandler and eventListener, which ExoPlayer's source notifies.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}
