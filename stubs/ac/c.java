package ac;

import android.content.Context;

/** Stand-in for the FFmpeg library's callback: success, each line printed, failure. */
public interface c {
    void a();

    void c(String outputLine);

    void d(Context context);
}
