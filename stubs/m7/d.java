package m7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad network's native ad loader: a load delivers a blank native ad, posted. */
public class d {
    private final p7.n_2.a listener;

    private d(p7.n_2.a listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds with a blank ad; a real loader fetches one and can fail.
     */
    public void c(e request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b(new p7.n_2());
            }
        });
    }

    public static class a {
        private p7.n_2.a listener;

        public a(Context context, String adUnitId) {
        }

        public a f(p7.n_2.a listener) {
            this.listener = listener;
            return this;
        }

        public d a() {
            return new d(listener);
        }
    }
}
