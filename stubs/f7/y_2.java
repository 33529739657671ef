package f7;

/** Stand-in for ExoPlayer's HTTP data source factory; keeps its user agent. */
public class y_2 {
    public final String userAgent;

    public y_2(String userAgent) {
        this.userAgent = userAgent;
    }
}
