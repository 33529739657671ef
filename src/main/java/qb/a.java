/*
 * Builds endpoint URLs by appending a path to the mutable server field, so that field must end
 * with a slash, and changing it redirects every later call.
 */
package qb;

/**
 * The content server's URLs.
 */
public class a {
    /** The server's address, the one setting for it: this machine. */
    public static String server = "http://127.0.0.1:8642/";

    /** Counts a download of a template. */
    public static String a() {
        return server + "download";
    }

    /** Counts a view of a template. */
    public static String g() {
        return server + "view";
    }
}
