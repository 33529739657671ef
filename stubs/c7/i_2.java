package c7;

/** Stand-in for ExoPlayer's track selector; keeps its selection factory. */
public class i_2 {
    public final e.d selectionFactory;

    public i_2(e.d selectionFactory) {
        this.selectionFactory = selectionFactory;
    }
}
