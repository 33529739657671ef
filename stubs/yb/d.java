/*
 * ffmpeg's error output is merged into its standard output, so its log lines reach c(line) too. A
 * failure to start the process, or an interrupt, counts as a failure.
 */
package yb;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the FFmpeg library: runs Debian's ffmpeg with the arguments on a background
 * thread, passing each line it prints to c(line), then a() on exit 0, else d(context), all on
 * the main thread.
 */
public class d {
    private final Activity activity;

    public d(Activity activity, int seconds) {
        this.activity = activity;
    }

    public void a(final Context context, String[] args, final ac.c callback) {
        final List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        new Thread(new Runnable() {
            @Override
            public void run() {
                int exitCode;
                try {
                    Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader output = new BufferedReader(new InputStreamReader(ffmpeg.getInputStream()));
                    for (String line; (line = output.readLine()) != null; ) {
                        final String outputLine = line;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.c(outputLine);
                            }
                        });
                    }
                    exitCode = ffmpeg.waitFor();
                } catch (IOException | InterruptedException e) {
                    exitCode = -1;
                }
                final boolean success = exitCode == 0;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.a();
                        } else {
                            callback.d(context);
                        }
                    }
                });
            }
        }).start();
    }
}
