/*
 * Keeps only a background colour for the style.
 */
package dc;

import android.graphics.drawable.ColorDrawable;

/** Stand-in for the native ad template's style. */
public class a {
    public ColorDrawable background;

    public static class a_2 {
        private final a style = new a();

        public a_2 f(ColorDrawable background) {
            style.background = background;
            return this;
        }

        public a a() {
            return style;
        }
    }
}
