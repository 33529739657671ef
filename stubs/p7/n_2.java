package p7;

/** Stand-in for the ad network's native ad. */
public class n_2 {
    public interface a {
        void b(n_2 ad);
    }
}
