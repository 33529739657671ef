/*
 * Holds the running application object and, as statics, the video's slot count and frame size,
 * which Imageanimation_Service reads to count its frames and size them.
 */
package com.dortetra.mypiclyricalstatusmaker.Activities;

import android.app.Application;

public class MyApplication extends Application {
    /** Two-second slots of the video being made. */
    public static int u;
    /** Frame width and height. */
    public static int v, w;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, c() returns null.
        instance = this;
    }

    public static MyApplication c() {
        return instance;
    }

    /** The selected theme. There is one, a cross-fade, and no screen to choose another. */
    public String b() {
        return "fade";
    }
}
