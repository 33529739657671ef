/*
 * Runs on a worker thread started from onStartCommand. It takes the screen from
 * ProgressActivity.currentActivity, shows that screen's process dialog and writes every frame into
 * its imageTempDir while reporting a percentage. It then calls startProcessingTask and stops
 * itself. Only the current decoded photo and the one after it are held at a time.
 */
package com.dortetra.mypiclyricalstatusmaker.Theme.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.IBinder;

import com.dortetra.mypiclyricalstatusmaker.Activities.MyApplication;
import com.dortetra.mypiclyricalstatusmaker.Activities.ProgressActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Draws the frames of the video from the picked photos (tb.c.b) into the screen's img_temp folder
 * as myPic00.jpg, myPic01.jpg, ..., ten a second, then starts the screen's render. Each photo fills
 * an equal share of the frames, and the next one fades in over the last imageLimitLevel frames of
 * that share.
 */
public class Imageanimation_Service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read once when the command arrives, so the worker draws for whichever screen was current
        // at that moment.
        final ProgressActivity activity = ProgressActivity.currentActivity;
        activity.showProcessDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    makeFrames(activity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even after an IOException, so the render starts with however many frames
                // were written.
                activity.startProcessingTask();
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void makeFrames(ProgressActivity activity) throws IOException {
        ArrayList<String> photos = tb.c.b;
        // Ten frames a second over u two-second slots: a u of 2 gives 40 frames.
        int frameCount = 20 * MyApplication.u;
        int fadeFrames = ProgressActivity.imageLimitLevel;
        Bitmap frame = Bitmap.createBitmap(MyApplication.v, MyApplication.w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Rect frameRect = new Rect(0, 0, MyApplication.v, MyApplication.w);
        Paint fadePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap photo = null, nextPhoto = null;
        int shownPhoto = -1;
        for (int i = 0; i < frameCount; i++) {
            // Photo index for frame i, spreading the frames evenly: with 40 frames and 4 photos,
            // frames 0 to 9 show photo 0 and frames 10 to 19 show photo 1.
            int share = i * photos.size() / frameCount;
            if (share != shownPhoto) {
                // After a one-step advance the already decoded next photo is reused. The first
                // frame, or a jump of more than one when there are more photos than frames,
                // decodes afresh.
                photo = shownPhoto + 1 == share && nextPhoto != null ? nextPhoto : BitmapFactory.decodeFile(photos.get(share));
                // Decoded one share ahead so the fade can draw it; on the last share it is null,
                // so no fade is drawn there.
                nextPhoto = share + 1 < photos.size() ? BitmapFactory.decodeFile(photos.get(share + 1)) : null;
                shownPhoto = share;
            }
            // A null source rectangle scales the whole photo to the frame, stretching it to v by
            // w.
            canvas.drawBitmap(photo, null, frameRect, null);
            // Frames left in this share, counting this one.
            int framesLeft = (share + 1) * frameCount / photos.size() - i;
            // With 40 frames and 4 photos, framesLeft on frames 7, 8 and 9 is 3, 2 and 1.
            if (nextPhoto != null && framesLeft <= fadeFrames) {
                // Alpha rises over the fade but stays below full: with fadeFrames of 3 it is 63,
                // 127 and 191, and the next share then shows that photo at full strength.
                fadePaint.setAlpha(255 * (fadeFrames + 1 - framesLeft) / (fadeFrames + 1));
                canvas.drawBitmap(nextPhoto, null, frameRect, fadePaint);
            }
            try (OutputStream out = new FileOutputStream(new File(activity.imageTempDir, String.format("myPic%02d.jpg", i)))) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Percentage done after this frame: frame 9 of 40 reports 25.
            activity.updateImageProgress((i + 1) * 100 / frameCount);
        }
    }
}
