package sc;

/** Stand-in for the tooltip library's shape: corner radius and fade-in time; no arrow is drawn. */
public class c {
    final int corner;
    final int animationMs;

    public c(int corner, int animationMs, boolean arrow) {
        this.corner = corner;
        this.animationMs = animationMs;
    }
}
