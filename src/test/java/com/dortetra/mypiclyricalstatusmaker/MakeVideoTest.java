/*
 * Runs the whole making of a video under Robolectric: a downloaded template, three one-colour
 * photos returned from the picker and the frame service run by hand. It then checks the saved
 * video's length and colours with ffprobe and ffmpeg, along with the player start, the toast, the
 * emptied frame folder and the notification. A broken template checks the failure path, and the
 * last test checks the player screen on its own.
 */
package com.dortetra.mypiclyricalstatusmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dortetra.mypiclyricalstatusmaker.Activities.ProgressActivity;
import com.dortetra.mypiclyricalstatusmaker.Activities.VideoPlayActivity;
import com.dortetra.mypiclyricalstatusmaker.Theme.service.Imageanimation_Service;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest extends AppFixture {

    /** Picks three photos in the screen's picker and runs the service, as Android would; returns the titles shown. */
    public List<String> makeVideo(ProgressActivity screen) throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (String colour : new String[]{"red", "lime", "blue"}) {
            photos.add(photo(new File(context.getCacheDir(), colour + ".jpg"), colour));
        }
        // Done starts the picker for a result, which is then delivered directly, as if
        // PickImageActivity had returned these three paths.
        screen.doneLayout.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", photos));
        // Robolectric only records the service the screen started, so it is built here and its
        // start command run with flags 0 and start id 1.
        Intent service = shadowOf(screen).getNextStartedService();
        Robolectric.buildService(Imageanimation_Service.class, service).create().startCommand(0, 1);
        List<String> titles = new ArrayList<>();
        waitFor(() -> {
            // Titles are sampled on every poll, so the progress titles that pass during the run
            // are caught.
            titles.add(screen.titleText.getText().toString());
            // Stops when the screen finishes or a notification is posted, whichever comes first.
            return screen.isFinishing() || !shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty();
        });
        // Advances the main looper's clock by a second so that delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return titles;
    }

    @Test
    public void makesTheVideoAndPlaysIt() throws Exception {
        // A four-second template, reported as four seconds long.
        downloaded(template(4), 4);
        ProgressActivity screen = launch();
        List<String> titles = makeVideo(screen);

        assertTrue(titles.toString(), titles.stream().anyMatch(title -> title.matches("Processing Images \\d+ %")));
        // The video progress must reach somewhere from 1 to 100, not just 0.
        assertTrue(titles.toString(), titles.stream().anyMatch(title -> title.matches("Processing Video ([1-9]\\d?|100) %")));
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        File video = new File(player.getStringExtra("videourl"));
        assertEquals(new File(appDir, "video"), video.getParentFile());
        assertTrue(screen.isFinishing());
        assertEquals("Video is Saved", ShadowToast.getTextOfLatestToast());
        // The frame folder is left empty after the render.
        assertArrayEquals(new String[0], new File(appDir, "img_temp").list());
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));

        // Within 0.2 s of the template's four seconds.
        assertEquals(4.0, Double.parseDouble(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath())).trim()), 0.2);
        // Where the template is black the first photo shows, where it is white the template does.
        assertEquals("[red, white]", colours(video, "0.5"));
        // Near the end of the first photo's share the second fades in over it.
        assertEquals("[mixed, white]", colours(video, "1.05"));

        // The notification of a second video opens that video.
        context.getSystemService(NotificationManager.class).cancelAll();
        // Notifications were cleared, so get(0) below is the second video's.
        ProgressActivity again = launch();
        makeVideo(again);
        notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The second notification's intent carries the same path that the second player was
        // started with.
        assertEquals(shadowOf(again).getNextStartedActivity().getStringExtra("videourl"), shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("videourl"));
    }

    /** The colours at a black and at a white place of the template, at a time of the video. */
    public static String colours(File video, String time) throws Exception {
        List<String> names = new ArrayList<>();
        // 2x2 crops at a black place and at the white box's centre; only the first pixel's bytes
        // are read.
        for (String crop : new String[]{"crop=2:2:200:100", "crop=2:2:640:360"}) {
            // -ss before -i seeks in the input, and the frame comes out as raw rgb24 on stdout.
            byte[] rgb = run("ffmpeg", "-ss", time, "-i", video.getPath(), "-frames:v", "1", "-vf", crop, "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
            int red = rgb[0] & 0xff, green = rgb[1] & 0xff, blue = rgb[2] & 0xff;
            // White if all three values are above 200; red if red is above 200 and green below 60;
            // mixed if red is above 50 and green above 100, as when lime fades in over red.
            // Anything else prints the raw values, so a failure shows them.
            names.add(red > 200 && green > 200 && blue > 200 ? "white" : red > 200 && green < 60 ? "red" : red > 50 && green > 100 ? "mixed" : red + "," + green + "," + blue);
        }
        return names.toString();
    }

    @Test
    public void failedRenderSaysTryAgain() throws Exception {
        Files.write(new File(context.getCacheDir(), "broken.mp4").toPath(), "not a video".getBytes());
        // Bytes that are not a video, reported as two seconds long, so the render fails.
        downloaded(new File(context.getCacheDir(), "broken.mp4"), 2);
        ProgressActivity screen = launch();
        makeVideo(screen);

        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playsTheVideoItIsGiven() {
        // Only a path string; no file needs to exist there for the player to take it.
        Intent intent = new Intent().putExtra("videourl", "/sdcard/LyricFrames/video/video_1.mp4");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals("/sdcard/LyricFrames/video/video_1.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
