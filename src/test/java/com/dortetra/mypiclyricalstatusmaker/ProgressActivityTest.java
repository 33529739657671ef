/*
 * Checks ProgressActivity against the served template. It covers what the launched screen shows
 * and sets up, the download and its failure paths, the picker limits that Done hands on, and the
 * back button during image processing.
 */
package com.dortetra.mypiclyricalstatusmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import com.dortetra.mypiclyricalstatusmaker.Activities.ProgressActivity;
import com.dortetra.mypiclyricalstatusmaker.Gallery.activity.PickImageActivity;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest extends AppFixture {

    @Test
    public void opensTheScreen() throws Exception {
        // A leftover frame and an unrelated file in img_temp, to check that a launch deletes only
        // the frame.
        File imageTemp = new File(appDir, "img_temp");
        imageTemp.mkdirs();
        File leftover = new File(imageTemp, "myPic00.jpg");
        File other = new File(imageTemp, "notes.txt");
        leftover.createNewFile();
        other.createNewFile();
        ProgressActivity screen = launch();
        // Waits for both the view count and the frame's removal.
        waitFor(() -> server.views.containsKey(TEMPLATE_ID) && !leftover.exists());

        assertEquals("My Song", screen.pathText.getText().toString());
        assertEquals("12 Downloads", screen.downloadText.getText().toString());
        assertEquals("34 Views", screen.viewText.getText().toString());
        // The preview plays the encoded download URL, not the preview URL.
        assertEquals(ob.b.i, screen.exoPlayer.source.uri.toString());
        assertTrue(screen.exoPlayer.playWhenReady);
        assertEquals(View.VISIBLE, screen.downloadLayout.getVisibility());
        assertEquals(View.GONE, screen.doneLayout.getVisibility());
        assertEquals(context.getString(R.string.hint_download), hint(screen));
        // One launch counts one view.
        assertEquals(1, (int) server.views.get(TEMPLATE_ID));
        assertTrue(other.exists());
        // The watermark asset is copied byte for byte into the files folder.
        assertArrayEquals(context.getAssets().open("watermark.png").readAllBytes(),
                Files.readAllBytes(new File(context.getFilesDir(), "watermark.png").toPath()));
        assertTrue(new File(appDir, "video").isDirectory());

        downloaded(template(4), 4);
        // With the template in place, a fresh launch swaps the Download button for Done.
        screen = launch();
        assertEquals(View.GONE, screen.downloadLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.doneLayout.getVisibility());
    }

    @Test
    public void downloadsTheTemplate() throws Exception {
        ProgressActivity screen = launch();
        screen.downloadLayout.performClick();
        waitFor(() -> screen.doneLayout.getVisibility() == View.VISIBLE && server.downloads.containsKey(TEMPLATE_ID));

        // The saved file is byte-identical to the served template.
        assertArrayEquals(Files.readAllBytes(template(4).toPath()), Files.readAllBytes(new File(ob.b.c_3).toPath()));
        assertEquals("100%", screen.percentageText.getText().toString());
        assertEquals(View.GONE, screen.downloadLayout.getVisibility());
        assertEquals("Video is Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.hint_done), hint(screen));
        assertEquals(1, (int) server.downloads.get(TEMPLATE_ID));
    }

    @Test
    public void downloadWithoutConnectionOnlyWarns() throws Exception {
        // Removes the active network, so the screen only warns and downloads nothing.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ProgressActivity screen = launch();
        screen.downloadLayout.performClick();

        assertEquals("Cheack Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ob.b.c_3).exists());
        assertEquals(View.VISIBLE, screen.downloadLayout.getVisibility());
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        // A URL the server has no file for, so the download fails.
        ob.b.i = ContentServer.fileUrl("missing.mp4");
        ProgressActivity screen = launch();
        screen.downloadLayout.performClick();
        waitFor(() -> ShadowToast.showedToast("Video Is Can't Download Try Agin"));

        // Nothing is left at the download path after the failure.
        assertFalse(new File(ob.b.c_3).exists());
        assertEquals(View.GONE, screen.doneLayout.getVisibility());
    }

    @Test
    public void doneOpensThePickerWithTheLimits() throws Exception {
        // The template is reported as seven seconds long; for that length the picker gets a
        // maximum of 4 and a minimum of 3.
        downloaded(template(4), 7);
        ProgressActivity screen = launch();
        screen.doneLayout.performClick();

        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The same value as PickImageActivity.v0 starts with.
        assertEquals(1001, picker.requestCode);
        assertEquals(4, picker.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(3, picker.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        // The preview is paused while photos are picked.
        assertFalse(screen.exoPlayer.playWhenReady);
    }

    @Test
    public void backIsRefusedOnceImagesAreInProcess() throws Exception {
        ProgressActivity screen = launch();
        // Calls the screen as the frame service does when it starts, without running the service.
        screen.showProcessDialog();
        screen.updateImageProgress(10);
        // Polled through waitFor, since the flag may be set only once the main looper runs.
        waitFor(() -> screen.imagesProcessing);
        screen.backButton.performClick();
        assertEquals("Please wait Images is in Process", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A fresh screen with no processing under way finishes on back.
        ProgressActivity fresh = launch();
        fresh.backButton.performClick();
        assertTrue(fresh.isFinishing());
    }
}
