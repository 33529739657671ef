package m7;

/** Stand-in for the ad network's ad request; there is no ad network. */
public class e {
    public static class a {
        public e f() {
            return new e();
        }
    }
}
