package m7;

import android.content.Context;

/** Stand-in for the ad network's adaptive banner size. */
public class f_2 {
    public final int widthDp;

    private f_2(int widthDp) {
        this.widthDp = widthDp;
    }

    public static f_2 b(Context context, int widthDp) {
        return new f_2(widthDp);
    }
}
