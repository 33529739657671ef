/*
 * Launches the screen and waits until the server has counted a view of the template. It then
 * prints the title, counts, preview source, button, hint and server tallies, for a look at the
 * start without assertions.
 */
package com.dortetra.mypiclyricalstatusmaker;

import android.view.View;

import com.dortetra.mypiclyricalstatusmaker.Activities.ProgressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: serves a template made by ffmpeg, opens the launcher screen on it and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppFixture {
    @Test
    public void start() throws Exception {
        ProgressActivity screen = launch();
        // Waits for the server to count a view of TEMPLATE_ID before reading the screen.
        waitFor(() -> server.views.containsKey(TEMPLATE_ID));
        System.out.println("Title:     " + screen.pathText.getText());
        System.out.println("Downloads: " + screen.downloadText.getText());
        System.out.println("Views:     " + screen.viewText.getText());
        System.out.println("Preview:   " + screen.exoPlayer.source.uri + (screen.exoPlayer.playWhenReady ? " (playing)" : ""));
        // Download stays visible until the template file exists; after that, Done shows instead.
        System.out.println("Button:    " + (screen.downloadLayout.getVisibility() == View.VISIBLE ? "Download" : "Done"));
        System.out.println("Hint:      " + hint(screen));
        System.out.println("Server counted views " + server.views + ", downloads " + server.downloads);
    }
}
