/*
 * A download is skipped when the file already exists unless m(true) was called, yet k() is still
 * reported. Each failed attempt waits retryDelayMs before the next, and i() runs after retries + 1
 * failures. j(percent) is posted only when the percentage has risen by at least progressStep, and
 * it stays at 0 when the server sends no length.
 */
package fc;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the downloader library: an HTTP download to a file on a background thread, with
 * progress, retries, and completion or failure, each reported on the main thread.
 */
public class c {
    private final String url;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ic.f_2 listener;
    private boolean overwrite;
    private int progressStep = 1;
    private int retries;
    private int retryDelayMs;
    private volatile boolean cancelled;

    private c(String url, String path) {
        this.url = url;
        this.file = new File(path);
    }

    public static c l(String url, String path) {
        return new c(url, path);
    }

    public c n(ic.f_2 listener) {
        this.listener = listener;
        listener.task = this;
        return this;
    }

    public c m(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public c u(int progressStep) {
        this.progressStep = progressStep;
        return this;
    }

    public c r(int retries, int retryDelayMs) {
        this.retries = retries;
        this.retryDelayMs = retryDelayMs;
        return this;
    }

    /** Cancels the download and deletes what it wrote. */
    public void e() {
        cancelled = true;
        file.delete();
    }

    public void s() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; attempt <= retries && !cancelled; attempt++) {
                    try {
                        if (attempt > 0) {
                            Thread.sleep(retryDelayMs);
                        }
                        if (overwrite || !file.exists()) {
                            download();
                        }
                        if (!cancelled) {
                            mainHandler.post(listener::k);
                        }
                        return;
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mainHandler.post(listener::i);
            }
        }).start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            long length = connection.getContentLengthLong();
            long written = 0;
            int reported = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int read; !cancelled && (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    written += read;
                    int percent = length > 0 ? (int) (written * 100 / length) : 0;
                    if (percent >= reported + progressStep) {
                        reported = percent;
                        mainHandler.post(() -> listener.j(percent));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
