package g5;

import android.content.Context;

/** Stand-in for ExoPlayer's player factory. */
public class e0_2 {
    public static f1_2 o(Context context, c7.i_2 trackSelector) {
        return new f1_2(trackSelector);
    }
}
