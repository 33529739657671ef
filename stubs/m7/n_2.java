package m7;

/** Stand-in for the ad network's load error. */
public class n_2 {
}
