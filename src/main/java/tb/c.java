/*
 * One shared, mutable list of paths, which Imageanimation_Service reads in order, one photo per
 * share.
 */
package tb;

import java.util.ArrayList;

public class c {
    /** The picked photos. */
    public static ArrayList<String> b = new ArrayList<>();
}
