/*
 * Static fields carry the template chosen on the list screen to later screens. d checks for a
 * connected network. e reports an action on a template to the server in the background and answers
 * through the nested e callback.
 */
package ob;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The template picked on the list screen, and the calls that tell the server about it.
 */
public class b {
    /** Local path of the downloaded video. */
    public static String c_3;
    /** Preview URL. */
    public static String d_3;
    /** Title. */
    public static String e;
    /** Downloads text. */
    public static String f;
    /** Template id. */
    public static String g;
    /** Views text. */
    public static String h;
    /** Download URL. */
    public static String i;

    /**
     * This nested type shares its name with the String field e; in the signature of method e, the
     * name resolves to this interface.
     */
    public interface e {
        void a();

        void b();
    }

    public static boolean d(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // False when there is no active network at all, as well as when the active one is not
        // connected.
        return network != null && network.isConnected();
    }

    /**
     * Posts id=<id> to url off the main thread, then calls back a() on success or b() on failure,
     * on the main thread.
     */
    public static void e(final Activity activity, final String url, final String id, final e callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        // The body is in form style: the id is URL-encoded, so a space in it
                        // becomes '+'.
                        out.write(("id=" + URLEncoder.encode(id, "UTF-8")).getBytes("UTF-8"));
                    }
                    // Only a 200 response counts as success; any other status, including other 2xx
                    // codes, leads to b().
                    sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    connection.disconnect();
                } catch (IOException ex) {
                    // Covers failures to connect, to write or to read the status, and a malformed
                    // url, which is also an IOException.
                    sent = false;
                }
                // Copied into a final local so the main-thread runnable can read it.
                final boolean success = sent;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.a();
                        } else {
                            callback.b();
                        }
                    }
                });
            }
        }).start();
    }
}
