package g5;

/** Stand-in for ExoPlayer's player: renders nothing, keeps its source and whether it plays. */
public class f1_2 {
    public final c7.i_2 trackSelector;
    public h6.a0_2 source;
    public boolean playWhenReady;

    f1_2(c7.i_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void Y(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void l0(h6.a0_2 source) {
        this.source = source;
    }

    public void m() {
        playWhenReady = false;
    }

    public void a() {
        source = null;
    }
}
