/*
 * Before each test, it serves a copy of the ffmpeg template from the cache folder through a
 * ContentServer and fills ob.b as the list screen would; after each test, it stops the server.
 * Helpers make media with ffmpeg, place a downloaded template, launch whatever activity the
 * manifest marks as launcher, read the hint tooltip and pump the main looper until a condition
 * holds.
 */
package com.dortetra.mypiclyricalstatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortetra.mypiclyricalstatusmaker.Activities.ProgressActivity;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A served template picked as the list screen picks it, and the screen launched as Android launches it. */
public abstract class AppFixture {
    public static final String TEMPLATE_ID = "t7";
    public Context context = RuntimeEnvironment.getApplication();
    /**
     * The folder the app saves under; the tests expect img_temp and video folders inside it.
     */
    public File appDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    public ContentServer server;

    @Before
    public void serveTemplate() throws Exception {
        File served = new File(context.getCacheDir(), "served");
        served.mkdirs();
        // The space in the served name is why the download URL below differs from the preview URL.
        Files.copy(template(4).toPath(), new File(served, "my song.mp4").toPath());
        server = new ContentServer(served);
        ob.b.e = "My Song";
        ob.b.f = "12 Downloads";
        ob.b.h = "34 Views";
        ob.b.g = TEMPLATE_ID;
        ob.b.d_3 = ContentServer.fileUrl("my song.mp4");
        // The same URL with spaces percent-encoded; opensTheScreen checks that the preview plays
        // this one.
        ob.b.i = ob.b.d_3.replace(" ", "%20");
        // Where the screen's download lands, named after the id; downloaded() fills it directly.
        ob.b.c_3 = new File(context.getFilesDir(), TEMPLATE_ID + ".mp4").getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A template made by ffmpeg: black with a white box in the middle, and a tone. */
    public static File template(int seconds) throws Exception {
        // Kept under target and reused across runs, so ffmpeg runs only once for each length.
        File file = new File("target/template" + seconds + ".mp4");
        if (!file.exists()) {
            // A 1280x720 black frame with a 320x240 white box starting at (480,240), so pixel
            // (640,360) is white and pixel (200,100) is black; MakeVideoTest.colours samples those
            // two places.
            run("ffmpeg", "-f", "lavfi", "-i", "color=black:s=1280x720:d=" + seconds, "-f", "lavfi", "-i", "sine=d=" + seconds,
                    "-vf", "drawbox=480:240:320:240:white:fill", "-pix_fmt", "yuv420p", file.getPath());
        }
        return file;
    }

    /** A one-colour photo made by ffmpeg. */
    public static String photo(File file, String colour) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=" + colour + ":s=640x480", "-frames:v", "1", file.getPath());
        return file.getPath();
    }

    public static byte[] run(String... command) throws Exception {
        // Stderr is discarded and stdout is read to the end before waiting, so a large raw-frame
        // output cannot stall the process on a full pipe.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] output = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        return output;
    }

    /** Puts the video where the screen downloads the template, with its length for Android's media framework. */
    public void downloaded(File video, int seconds) throws Exception {
        Files.copy(video.toPath(), new File(ob.b.c_3).toPath());
        // MediaInfo takes the duration in milliseconds, and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(ob.b.c_3)), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
    }

    public ProgressActivity launch() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Follows the manifest's launcher entry; the cast fails if that activity is not a
        // ProgressActivity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return (ProgressActivity) Robolectric.buildActivity(screen, launcher).setup().get();
    }

    /** The text of the hint tooltip shown over the screen. */
    public static CharSequence hint(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The tooltip is taken to be the last child added to the content frame: a ViewGroup whose
        // first child is the TextView.
        return ((TextView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getText();
    }

    /** Runs the main thread's work until the condition holds, while the background threads go on. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms for up to two minutes, idling the main looper each round so that
        // callbacks posted by worker threads run.
        for (long end = System.currentTimeMillis() + 120_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
