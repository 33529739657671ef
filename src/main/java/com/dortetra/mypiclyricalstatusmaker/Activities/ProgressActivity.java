/*
 * Plays a clip from ob.b.d_3 and downloads a file to the local path ob.b.c_3 when it is missing.
 * It then lets the user pick photos, with limits taken from that file's length, and renders them
 * into an MP4 with ffmpeg. onCreate prepares folders, the player, ads and click handlers;
 * doneLayout opens PickImageActivity, and onActivityResult passes the selection to
 * Imageanimation_Service. showProcessDialog, updateImageProgress and startProcessingTask are
 * public and not called inside this class; ProcessVideoTask builds the command that runFfmpeg
 * executes. On success the temp images are deleted, a notification is posted and VideoPlayActivity
 * opens. showProcessDialog must set titleText before any progress text is written.
 */
package com.dortetra.mypiclyricalstatusmaker.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import c7.i_2;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.dortetra.mypiclyricalstatusmaker.Gallery.activity.PickImageActivity;
import com.dortetra.mypiclyricalstatusmaker.R;
import com.dortetra.mypiclyricalstatusmaker.Theme.service.Imageanimation_Service;
import com.dortetra.mypiclyricalstatusmaker.nativeadtemplate.TemplateView;

import f7.u_2;
import f7.y_2;

import g5.e0_2;
import g5.f1_2;

import h6.a0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m7.c;
import m7.d;
import m7.f_2;
import m7.h_2;
import m7.m_2;

import o.e;

import p7.n_2;

public class ProgressActivity extends e {
    public TextView pathText;
    public File imageTempDir;
    public TextView percentageText;
    public ImageView backButton;
    public RelativeLayout downloadLayout;
    public RelativeLayout progressLayout;
    public TextView viewText;
    public TextView downloadText;
    public RelativeLayout doneLayout;
    public Dialog imageDialog;
    public File appDir;
    public File tempFile;
    public String appFolderName;
    public TextView titleText;
    public File videoTempDir;
    public h_2 bannerAdView;
    public SimpleExoPlayerView playerView;
    public m_2 interstitialAd;
    public int interstitialCount;
    public f1_2 exoPlayer;
    public ColorDrawable dialogBackground;
    public TextView progressCountText;
    public File videoDir;
    /**
     * Static, so it keeps the last value set by a duration check across instances; it starts at 6
     * and is left unchanged for files shorter than 23 seconds.
     */
    public static int imageLimitLevel = 6;
    public static MyApplication myApplication;
    public static String tempFileName, externalStorageState, lastMessage;
    /**
     * Assigned in onCreate and used as the Context for the "please wait" toasts in onBackPressed.
     */
    public static ProgressActivity currentActivity;
    public boolean imagesProcessing;
    public boolean videoProcessing;
    /**
     * Empty until ProcessVideoTask.doInBackground sets the output path; openVideoRunnable and the
     * success callback in runFfmpeg read it afterwards.
     */
    public String videoPath = "", imageTempPath;
    public FrameLayout adContainer;
    public long videoDurationSeconds;
    public ArrayList<String> selectedImagePaths = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * Matches ffmpeg's progress token, such as time=00:00:12.50, which parseProgress splits into
     * hours, minutes and seconds.
     */
    public String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Fallback value that parseProgress returns for output lines with no "time=" token, so the
     * displayed percentage does not jump back to zero on unrelated log lines.
     */
    public int lastProgress = 0;
    public int unusedCount = 0;
    /**
     * Posted 500 ms after a successful render; it opens VideoPlayActivity on the new file and
     * finishes this screen, which removes it from the back stack.
     */
    public Runnable openVideoRunnable = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(ProgressActivity.this, "Video is Saved", Toast.LENGTH_LONG).show();
            // Removes any further copies of this runnable still queued on the handler, so the
            // player is not opened twice.
            handler.removeCallbacks(openVideoRunnable);

            Intent startLandingActivity = new Intent(ProgressActivity.this, VideoPlayActivity.class);
            startLandingActivity.putExtra("videourl", videoPath);
            startLandingActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startLandingActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startLandingActivity);
            finish();
        }
    };

    private int getLauncherIconRes() {
        return R.mipmap.ic_launcher;
    }

    private void loadVideoDuration() {
        // Reads the length of the local file at ob.b.c_3 in milliseconds and truncates it to whole
        // seconds; for example 25,900 ms gives 25. Later steps depend on this value: the image
        // limits, the ffmpeg -t value and the progress percentage.
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(ob.b.c_3));
        int duration = mp.getDuration();
        videoDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        mp.release();
    }

    /**
     * Stores the ad object in the interstitialAd field and also returns it; the doneLayout click
     * checks this field before trying to show it.
     */
    private m_2 createInterstitialAd() {
        interstitialAd = new m_2(this);
        interstitialAd.k(getString(R.string.admob_interestial_ads));
        m7.e adRequest = new m7.e.a().f();
        interstitialAd.h(adRequest);
        interstitialAd.i(new c() {
            @Override
            public void f() {
                // interstitialCount is reset to 0 on each doneLayout click. In that case this
                // callback runs the same picker launch that the click handler runs when no ad is
                // ready.
                if (interstitialCount == 0) {
                    pausePlayback();
                    loadVideoDuration();


                    // Allows one image per started two seconds, rounding up: for 25 s, 25 / 2 =
                    // 12, and the odd remainder raises it to 13; for 24 s it stays 12.
                    int imageMax = (int) videoDurationSeconds / 2;
                    if (videoDurationSeconds % 2 != 0) {
                        imageMax = imageMax + 1;
                    }
                    // Sets the level by length: 23 to 25 s gives 5, 26 to 28 s gives 6, 29 s or
                    // more gives 7. For example, 27 s gives 6.
                    if (videoDurationSeconds >= 23 && videoDurationSeconds <= 25) {
                        imageLimitLevel = 5;
                    } else if (videoDurationSeconds >= 26 && videoDurationSeconds <= 28) {
                        imageLimitLevel = 6;
                    } else if (videoDurationSeconds >= 29) {
                        imageLimitLevel = 7;
                    }

                    Intent intent = new Intent(ProgressActivity.this, PickImageActivity.class);
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", imageMax);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 3);
                    // The result comes back through onActivityResult under the same request code,
                    // PickImageActivity.v0. The minimum of 3 photos is fixed and does not depend
                    // on the duration.
                    startActivityForResult(intent, PickImageActivity.v0);
                }
            }

            @Override
            public void k() {
            }

            @Override
            public void m() {
            }
        });
        return interstitialAd;
    }

    private void noOpSetup() {
    }

    /**
     * Fills the dialog's my_template view once the ad arrives and hides the dAdText placeholder.
     * dialogBackground is passed as a style value, so the ad uses whatever that field holds at
     * that moment.
     */
    private void loadNativeAd(Dialog dialog) {
        new d.a(this, getResources().getString(R.string.admob_ad_unit_id)).f(new n_2.a() {
                    @Override
                    public void b(n_2 nativeAd) {
                        dc.a styles = new dc.a.a_2().f(dialogBackground).a();
                        TemplateView template = dialog.findViewById(R.id.my_template);
                        TextView v = dialog.findViewById(R.id.dAdText);
                        v.setVisibility(View.GONE);
                        template.setVisibility(View.VISIBLE);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                }).a()
                .c(new m7.e.a().f());
    }

    /**
     * Replaces any child of adContainer with a new banner view and sizes it from buildAdSize. Both
     * listener callbacks hide the dAdText placeholder, so it disappears whether the banner loads
     * or fails.
     */
    private void setupBannerAd() {
        bannerAdView = new h_2(this);
        bannerAdView.setAdUnitId(getString(R.string.admob_banner_ads));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        f_2 adSize = buildAdSize();
        bannerAdView.setAdSize(adSize);
        m7.e adRequest = new m7.e.a().f();
        bannerAdView.c(adRequest);
        bannerAdView.setAdListener(new c() {
            @Override
            public void h(m7.n_2 error) {
                View v = findViewById(R.id.dAdText);
                v.setVisibility(View.GONE);
            }

            @Override
            public void k() {
                View v = findViewById(R.id.dAdText);
                v.setVisibility(View.GONE);
            }
        });
    }

    private void pausePlayback() {
        exoPlayer.Y(false);
        exoPlayer.m();
    }

    /**
     * Inflates the tooltip layout, puts the string and the size into its first child, then passes
     * it to showTooltip with the same anchor and options.
     */
    public static void showTooltipWithText(Activity activity,
                                           @NonNull View anchor,
                                           @StringRes int textResource,
                                           int position, boolean textRight, int round, boolean arrow, int w, int h, int delay) {
        ViewGroup root1 = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.tooltip_textview, null);
        TextView textView = (TextView) root1.getChildAt(0);
        textView.setText(textResource);
        textView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        showTooltip(activity, anchor, root1, position, textRight, round, arrow, delay);
    }

    public static void showTooltip(Activity activity,
                                   @NonNull View anchor,
                                   @NonNull View root,
                                   int position, boolean textRight, int round, boolean arrow, int delay) {

        // The same dimension is used for both size values given to the builder, together with the
        // primary colour, and the tooltip is attached over the activity's content view.
        int minSize =
                activity.getResources().getDimensionPixelSize(R.dimen.tip_dimen_regular);
        new sc.b.c(activity)
                .s(anchor, position)
                .t(new sc.c(round, 500, arrow))
                .u(textRight)
                .v(delay)
                .z(root)
                .F(new sc.b.f_2(minSize, minSize,
                        activity.getResources().getColor(R.color.colorPrimary)))
                .B(activity.findViewById(android.R.id.content))
                .A(true).C();
    }

    /**
     * The listener updates the UI through three callbacks. i shows a failure toast. j receives a
     * percentage: it hides the download button, shows progressLayout and writes the number into
     * textView. k hides the progress, shows doneLayout with its hint and confirms with a toast.
     */
    private void downloadVideo(String videoLink, String videoPath, RelativeLayout progressLayout, RelativeLayout downloadLayout, TextView textView) {
        fc.c.l(videoLink, videoPath).n(new ic.f_2() {
            @Override
            public void i() {
                e().e();
                Toast.makeText(ProgressActivity.this, "Video Is Can't Download Try Agin", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void j(int i) {
                progressLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
                textView.setText(i + "%");
            }

            @Override
            public void k() {
                progressLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.VISIBLE);
                try {
                    // Wrapped in a try because the tooltip is built from an asynchronous callback;
                    // any failure is only logged, so the done button still appears.
                    showTooltipWithText(ProgressActivity.this, doneLayout, R.string.hint_done, 3, true, 4, false, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3000);

                } catch (Exception mE) {
                    mE.printStackTrace();
                }
                Toast.makeText(ProgressActivity.this, "Video is Downloaded", Toast.LENGTH_SHORT).show();
            }
        }).m(true)
                .u(1)
                .r(3, 200)
                .s();
    }

    /**
     * Posts a notification that opens VideoPlayActivity on the given path with KEY_NOTIFICATION
     * set. It always uses id 1001, so each new video replaces the previous notification.
     */
    private void showVideoReadyNotification(String videoPath) {
        NotificationCompat.Builder mBuilder;
        NotificationManager mNotificationManager;
        String NOTIFICATIONCHANNELID = "4565";
        // From API 26 a channel is required before notifying, so the channel "4565" is created
        // here each time; creating one that already exists is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent appIntent = new Intent(this, VideoPlayActivity.class);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            appIntent.putExtra("KEY_NOTIFICATION", true);
            appIntent.putExtra("videourl", videoPath);

            String mainNotificationText = "Video is create successfully.";
            String titleText = getResources().getString(R.string.app_name);
            NotificationChannel mNotificationChannel =
                    new NotificationChannel(NOTIFICATIONCHANNELID, titleText,
                            NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mNotificationChannel.enableLights(true);

            mNotificationChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
            // FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT, which newer Android versions
            // require; UPDATE_CURRENT puts the latest videourl extra into a pending intent that
            // already exists.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            mBuilder =
                    new NotificationCompat.Builder(this, NOTIFICATIONCHANNELID)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentText(mainNotificationText)
                            .setPriority(NotificationCompat.PRIORITY_LOW)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);
        } else {
            Intent appIntent = new Intent(this, VideoPlayActivity.class);
            appIntent.putExtra("KEY_NOTIFICATION", true);
            appIntent.putExtra("videourl", videoPath);

            String mainNotificationText = "Video is create successfully.";

            // On this older-API branch the activity finishes here, before the notification is
            // built, so openVideoRunnable later runs against an activity that is already
            // finishing.
            finish();

            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(mainNotificationText)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                    .setSmallIcon(getLauncherIconRes())
                    .setContentIntent(PendingIntent.getActivity(this,
                            0, appIntent, PendingIntent.FLAG_CANCEL_CURRENT))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(getResources().getString(R.string.app_name))
                            .bigText(mainNotificationText));
        }
        mNotificationManager.notify(/*notification id*/1001, mBuilder.build());
    }

    /**
     * Deletes only .jpg and .png files directly inside the img_temp folder; subfolders and other
     * files stay. A missing folder or a null listing is skipped without error.
     */
    private void deleteTempImageFiles() {
        String temporaryPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name) + "/img_temp";
        File path = new File(temporaryPath);
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Uses the last time= match on the line: "time=00:00:12.50" with a 25 s duration gives (0*3600
     * + 0*60 + 12.5) * 100 / 25 = 50. A line with "time=" but no full match gives 0, which is also
     * stored in lastProgress.
     */
    private int parseProgress(String line) {
        Matcher matcher = Pattern.compile(timeRegex).matcher(line);
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            int currentProgress = 0;
            int videoDuration = (int) videoDurationSeconds;

            while (matcher.find()) {
                String group = matcher.group();
                String value = group.substring(group.lastIndexOf('=') + 1);
                String[] time = value.split(":");

                //Progress calculate using Hour, Minute And Second
                currentProgress = (int) ((Float.valueOf(time[0]) * 3600 +
                        Float.valueOf(time[1]) * 60
                        + Float.valueOf(time[2])) * 100 / videoDuration);
            }
            lastProgress = currentProgress;
            return currentProgress;

        }

        //If unable to parse progress return last progress;
        return lastProgress;
    }

    /**
     * Calling ffmpeg library
     */
    private void runFfmpeg(final String[] command) {
        // The duration is reloaded so that the length passed to yb.d matches the file that the
        // command reads.
        loadVideoDuration();
        new yb.d(this, (int) videoDurationSeconds)
                .a(this, command, new ac.c() {
                    @Override
                    public void a() {
                        // Success path: the temp images are removed first, then the notification
                        // is posted, and the file is scanned so the media store lists it. After
                        // that, openVideoRunnable is queued.
                        deleteTempImageFiles();
                        showVideoReadyNotification(videoPath);
                        File file = new File(videoPath);

                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"mp4"}, null);
                        handler.postDelayed(openVideoRunnable, 500);
                    }

                    @Override
                    public void c(String outputLine) {
                        // Replaces each raw output line with a percentage from parseProgress
                        // before it is shown in the dialog title, so titleText must already exist.
                        outputLine = "Processing Video " + parseProgress(outputLine) + " %";
                        titleText.setText(outputLine);
                    }

                    @Override
                    public void d(Context context) {
                        try {
                            Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        }
                        finish();
                    }
                });
    }

    /**
     * Converts the container width to dp for an adaptive banner size. Before layout the width is
     * 0, so the screen width is used instead; for example 1080 px at density 2.75 gives 392 dp.
     * This is why setupBannerAd is posted to adContainer.
     */
    private f_2 buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return f_2.b(this, adWidth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PickImageActivity.v0) {
            // The shared list tb.c.b is cleared and then replaced by the picker's result. An empty
            // or missing result returns early and does not start the service.
            tb.c.b.clear();
            tb.c.b = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
            if (null == tb.c.b || tb.c.b.isEmpty()) {
                return;
            }

            myApplication = MyApplication.c();
            MyApplication.v = 1280;
            MyApplication.w = 720;
            loadVideoDuration();
            // Integer half of the duration, rounded down: 25 s gives 12. This differs from the
            // picker's imageMax, which rounds up to 13.
            MyApplication.u = (int) videoDurationSeconds / 2;
            Intent videoService = new Intent(getApplicationContext(), Imageanimation_Service.class);
            // The theme from myApplication.b() goes to Imageanimation_Service under
            // "selected_theme"; the values set just above are stored in static MyApplication
            // fields before the service starts.
            videoService.putExtra("selected_theme", myApplication.b());
            startService(videoService);
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is paused even when leaving is then blocked. Back is refused while
        // imagesProcessing or videoProcessing is true.
        pausePlayback();
        if (imagesProcessing)
            Toast.makeText(currentActivity, "Please wait Images is in Process", Toast.LENGTH_SHORT).show();
        else if (videoProcessing)
            Toast.makeText(currentActivity, "Please wait Video is in Process", Toast.LENGTH_SHORT).show();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        // Stored before any other setup so that static access and the back-press toasts have an
        // instance to use.
        currentActivity = ProgressActivity.this;
        adContainer = findViewById(R.id.ad_view_container);
        backButton = findViewById(R.id.back);
        downloadLayout = findViewById(R.id.dDownload);
        progressLayout = findViewById(R.id.dVideo_progress);
        percentageText = findViewById(R.id.dSetPercentage);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewText = findViewById(R.id.dVideo_view);

        downloadText = findViewById(R.id.dVideo_Download);
        doneLayout = findViewById(R.id.done);
        pathText = findViewById(R.id.dVideo_path);
        playerView = findViewById(R.id.exo_player_view);
        videoProcessing = false;
        imagesProcessing = false;
        try {
            ob.b.e(this, qb.a.g(), ob.b.g, new ob.b.e() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                }
            });
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        // If the file is already on disk, the download step is skipped and the user is pointed at
        // doneLayout; otherwise the download button and its hint are shown.
        if (new File(ob.b.c_3).exists()) {
            downloadLayout.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);
            showTooltipWithText(ProgressActivity.this, doneLayout, R.string.hint_done, 3, true, 4, false, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3000);

        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);
            showTooltipWithText(ProgressActivity.this, downloadLayout, R.string.hint_download, 3, true, 4, false, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3000);

        }

        // Posted so that it runs after the first layout pass, when adContainer has a measured
        // width for buildAdSize.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupBannerAd();
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ob.b.e(ProgressActivity.this, qb.a.a(), ob.b.g, new ob.b.e() {
                        @Override
                        public void a() {
                        }

                        @Override
                        public void b() {
                        }
                    });
                } catch (Exception mE) {
                    mE.printStackTrace();
                }
                // Checks ob.b.d before downloading and shows a toast instead when it returns
                // false.
                if (!ob.b.d(ProgressActivity.this)) {
                    Toast.makeText(ProgressActivity.this, "Cheack Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    downloadVideo(ob.b.i, ob.b.c_3, progressLayout, downloadLayout, percentageText);
                }
            }
        });

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialCount = 0;
                pausePlayback();
                // Shows the interstitial only if the object exists and f() returns true; otherwise
                // the picker opens at once with the same limits as the ad callback.
                if (null != interstitialAd && interstitialAd.f()) {
                    interstitialAd.o();
                } else {
                    pausePlayback();
                    loadVideoDuration();
                    int imageMax = (int) videoDurationSeconds / 2;
                    if (videoDurationSeconds % 2 != 0) {
                        imageMax = imageMax + 1;
                    }

                    if (videoDurationSeconds >= 23 && videoDurationSeconds <= 25) {
                        imageLimitLevel = 5;
                    } else if (videoDurationSeconds >= 26 && videoDurationSeconds <= 28) {
                        imageLimitLevel = 6;
                    } else if (videoDurationSeconds >= 29) {
                        imageLimitLevel = 7;
                    }
                    Intent intent = new Intent(ProgressActivity.this, PickImageActivity.class);
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", imageMax);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 3);
                    startActivityForResult(intent, PickImageActivity.v0);
                }
            }
        });
        appFolderName = getResources().getString(R.string.app_name);
        // Folders are created with mkdir, one level at a time, so appDir must exist before
        // img_temp, video_temp and video are made inside it.
        appDir = new File(Environment.getExternalStorageDirectory(), appFolderName);

        if (!appDir.exists()) {
            appDir.mkdir();
        }
        System.gc();
        // Starts clearing old temp images on a background thread behind a modal dialog;
        // deleteTempImageFiles does nothing if img_temp does not exist yet.
        showLoadingDialog();
        // The watermark is copied into internal storage because ffmpeg needs a file path, not an
        // asset stream.
        copyWatermarkAsset();

        imageTempDir = new File(appDir, "img_temp");

        if (!imageTempDir.exists()) {
            imageTempDir.mkdir();
        }
        videoTempDir = new File(appDir, "video_temp");
        if (!videoTempDir.exists()) {
            videoTempDir.mkdir();
        }
        videoDir = new File(appDir, "video");
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }
        tempFileName = "/temp.jpg";
        externalStorageState = Environment.getExternalStorageState();
        // tempFile lives on external storage only when it is mounted; otherwise it falls back to
        // the app's internal files folder.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState))
            tempFile = new File(Environment.getExternalStorageDirectory(), tempFileName);
        else
            tempFile = new File(getFilesDir(), tempFileName);
        try {

            u_2 bandwidthMeter = new u_2();
            exoPlayer = e0_2.o(this, new i_2(new c7.e.d(bandwidthMeter)));
            // Spaces are encoded as %20 so the string parses as a URI for the player's media
            // source.
            Uri videoURL = Uri.parse(ob.b.d_3.replace(" ", "%20"));
            y_2 dataSourceFactory = new y_2("exoplayer_video");
            n5.f_2 extractorsFactory = new n5.f_2();
            a0_2 mediaSource = new a0_2(videoURL, dataSourceFactory, extractorsFactory, null,
                    null);
            playerView.requestFocus();
            playerView.setPlayer(exoPlayer);
            exoPlayer.l0(mediaSource);
            exoPlayer.Y(true);
        } catch (Exception e) {
            e.toString();
        }
        pathText.setText(ob.b.e);
        downloadText.setText(ob.b.f);
        viewText.setText(ob.b.h);
        // The interstitial is requested last, after all views exist, because its callback uses the
        // player and starts the picker.
        createInterstitialAd();
    }

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.a();
        }
        this.exoPlayer.a();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.d();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerAdView != null) {
            bannerAdView.e();
        }
        super.onResume();
    }

    /**
     * Runs deleteTempImageFiles in doInBackground; the dialog is created in onPreExecute on the
     * main thread and dismissed in onPostExecute, and setCancelable(false) blocks the screen until
     * the work ends.
     */
    public void showLoadingDialog() {
        new AsyncTask<Void, Void, Void>() {

            public ProgressDialog progressDialog;

            @Override
            public Void doInBackground(Void... params) {
                deleteTempImageFiles();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(ProgressActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }.execute();
    }

    /**
     * Opens the full-screen progress dialog for stage 1 of 2 and binds titleText and
     * progressCountText, which later progress updates write to. It must run before
     * updateImageProgress, startProcessingTask or the ffmpeg callbacks.
     */
    public void showProcessDialog() {
        imageDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setContentView(R.layout.image_create_dialog);
        imageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        titleText = imageDialog.findViewById(R.id.dSetTilte);
        progressCountText = imageDialog.findViewById(R.id.dProgressCount);
        progressCountText.setText("Process Running" + " (1/2)");
        titleText.setText("Processing Images 0% ");
        imageDialog.setCancelable(false);
        imageDialog.show();
        playerView.B();
        loadNativeAd(imageDialog);
        pausePlayback();
    }

    /**
     * Safe to call from any thread because the update runs on the UI thread. It also sets
     * imagesProcessing, which makes onBackPressed refuse to leave.
     */
    public void updateImageProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleText.setText("Processing Images " + progress + " %");
                imagesProcessing = true;
            }
        });
    }

    /**
     * Does nothing unless the process dialog is showing. The task is created and started on the UI
     * thread, as AsyncTask requires.
     */
    public void startProcessingTask() {
        if (imageDialog != null && imageDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ProcessVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }

    /**
     * Copies the asset only when the target file is missing, so it runs once per install. Errors
     * are logged and no file is written.
     */
    public void copyWatermarkAsset() {
        String fileName = "/watermark.png";

        String newFileName = getFilesDir().getAbsolutePath() + fileName;
        AssetManager aManager = getApplicationContext().getAssets();
        InputStream in = null;
        OutputStream out = null;
        File outFile;

        outFile = new File(newFileName);//create a new file that will hold my data

        if (!outFile.exists()) {
            try {
                //open the input file
                in = aManager.open("watermark.png");
                out = new FileOutputStream(outFile);

                byte[] buffer = new byte[in.available()];

                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);

                out.close();
                in.close();
            } catch (FileNotFoundException fnfe1) {
                fnfe1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second stage: it builds the ffmpeg argument list from the rendered images, the file at
     * ob.b.c_3 and the watermark, then starts the encode.
     */
    public class ProcessVideoTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public void onPreExecute() {
            progressCountText.setText("Process Running" + " (2/2)");
        }

        @Override
        @SuppressLint("SdCardPath")
        public Void doInBackground(Void... params) {
            imageTempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/img_temp/";
            // The output name comes from the current time, down to the second, in
            // day_month_year_hour_minute_second order; two renders within the same second would
            // get the same path, and -y overwrites it.
            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
            String outputFileName = sdf.format(Calendar.getInstance().getTime());
            videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/video/video_" + outputFileName + ".mp4";
            // Arguments are joined with '&' and split again below, so no path or filter value may
            // contain '&'. -y overwrites output, and -framerate 10 reads the image sequence at ten
            // frames per second.
            String blankCommand = "-y&-framerate&10&-i&";
            // Sequence pattern with two-digit numbering, myPic00.jpg, myPic01.jpg and so on, which
            // must match the names written into img_temp.
            String imagePath = imageTempPath + "myPic%02d.jpg&-i&";
            String audioPath = ob.b.c_3 + "&-i&";
            String watermarkPath = getFilesDir() + "/watermark.png&-filter_complex&";
            // The filter keys out black in input 1's video and overlays it on the image sequence,
            // then places the next input, the watermark, at 10,10. The output takes that video and
            // the audio of input 1, encoded with libx264 at CRF 25.
            String filterCommand = "[1:v]colorkey=0x000000:0.5:0.5[colorOverlay];[0:v][colorOverlay]overlay[output];[output]overlay=10:10[getout]&-map&[getout]&-map&1:a&-c:v&libx264&-crf&25&-preset&superfast&";
            // -t caps the output at the loaded duration in whole seconds, so the video is trimmed
            // to the length of the file at ob.b.c_3.
            String durationCommand = "-t&" + videoDurationSeconds + "&";
            String createvideoCommand = blankCommand + imagePath + audioPath + watermarkPath + filterCommand + durationCommand + videoPath;

            String[] command = createvideoCommand.split("&");
            if (command.length != 0) {
                runFfmpeg(command);
            } else
                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
