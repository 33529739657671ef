package ic;

/** Stand-in for the downloader library's listener: failed, progress in percent, complete. */
public abstract class f_2 {
    public fc.c task;

    public abstract void i();

    public abstract void j(int percent);

    public abstract void k();

    /** The task this listens to. */
    public fc.c e() {
        return task;
    }
}
