/*
 * The builder only collects its settings, and C() must come last, since it reads the look, shape,
 * content, container and anchor. C() gives the content a rounded background in the look's colour
 * and a minimum size. It fades the content in over the shape's animation time and removes it after
 * durationMs.
 */
package sc;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the tooltip library: shows its content, coloured, in a container just below the
 * anchor (the one position used), and removes it after a while or on a tap.
 */
public class b {
    public static class f_2 {
        final int minWidth;
        final int minHeight;
        final int colour;

        public f_2(int minWidth, int minHeight, int colour) {
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            this.colour = colour;
        }
    }

    public static class c {
        private View anchor;
        private View content;
        private ViewGroup container;
        private sc.c shape;
        private f_2 look;
        private boolean textRight;
        private boolean hideOnTap;
        private int durationMs;

        public c(Activity activity) {
        }

        /**
         * The position is ignored in this stub, which always puts the content just below the
         * anchor, unlike the library, which places it by that position.
         */
        public c s(View anchor, int position) {
            this.anchor = anchor;
            return this;
        }

        public c t(sc.c shape) {
            this.shape = shape;
            return this;
        }

        public c u(boolean textRight) {
            this.textRight = textRight;
            return this;
        }

        public c v(int durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public c z(View content) {
            this.content = content;
            return this;
        }

        public c F(f_2 look) {
            this.look = look;
            return this;
        }

        public c B(ViewGroup container) {
            this.container = container;
            return this;
        }

        public c A(boolean hideOnTap) {
            this.hideOnTap = hideOnTap;
            return this;
        }

        public void C() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(look.colour);
            background.setCornerRadius(shape.corner);
            content.setBackground(background);
            content.setMinimumWidth(look.minWidth);
            content.setMinimumHeight(look.minHeight);
            final Runnable hide = new Runnable() {
                @Override
                public void run() {
                    container.removeView(content);
                }
            };
            if (hideOnTap) {
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide.run();
                    }
                });
            }
            // Posted so that the anchor has its place on the screen.
            container.post(new Runnable() {
                @Override
                public void run() {
                    int[] anchorAt = new int[2];
                    int[] containerAt = new int[2];
                    anchor.getLocationInWindow(anchorAt);
                    container.getLocationInWindow(containerAt);
                    content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = anchorAt[0] - containerAt[0] + (textRight ? 0 : anchor.getWidth() - content.getMeasuredWidth());
                    params.topMargin = anchorAt[1] - containerAt[1] + anchor.getHeight();
                    content.setAlpha(0);
                    container.addView(content, params);
                    content.animate().alpha(1).setDuration(shape.animationMs);
                    container.postDelayed(hide, durationMs);
                }
            });
        }
    }
}
