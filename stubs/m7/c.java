package m7;

/** Stand-in for the ad network's ad listener: closed, failed, loaded, opened. */
public abstract class c {
    public void f() {
    }

    public void h(n_2 error) {
    }

    public void k() {
    }

    public void m() {
    }
}
