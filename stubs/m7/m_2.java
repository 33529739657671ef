package m7;

import android.content.Context;

/** Stand-in for the ad network's interstitial: a load makes it ready, and showing it opens and closes at once. */
public class m_2 {
    private c listener;
    private boolean loaded;

    public m_2(Context context) {
    }

    public void k(String adUnitId) {
    }

    public void h(e request) {
        // Ready at once; a real load is asynchronous.
        loaded = true;
    }

    public void i(c listener) {
        this.listener = listener;
    }

    public boolean f() {
        return loaded;
    }

    public void o() {
        loaded = false;
        listener.m();
        listener.f();
    }
}
