package m7;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad network's banner view: an empty view whose load reports loaded, posted. */
public class h_2 extends View {
    private c listener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 size) {
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    public void c(e request) {
        // Always reports loaded without fetching; a real banner can report failure.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.k();
                }
            }
        });
    }

    public void a() {
    }

    public void d() {
    }

    public void e() {
    }
}
