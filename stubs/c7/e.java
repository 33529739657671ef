package c7;

/** Stand-in for ExoPlayer's adaptive track selection. */
public class e {
    public static class d {
        public final f7.u_2 bandwidthMeter;

        public d(f7.u_2 bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
