package n5;

/** Stand-in for ExoPlayer's extractors factory. */
public class f_2 {
}
