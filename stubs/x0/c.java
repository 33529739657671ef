package x0;

import android.content.Context;

/** Stand-in for the support library's ContextCompat. */
public class c {
    public static int e(Context context, int colorResource) {
        return context.getColor(colorResource);
    }
}
