package f7;

/** Stand-in for ExoPlayer's bandwidth meter. */
public class u_2 {
}
