package app.errors;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The one path by which error reports and feedback reach the report server. The server's URL is
 * the setting report.url (a system property); a post that cannot be sent is dropped.
 */
public final class ErrorReporter {
    public static final String serverUrl = System.getProperty("report.url", "https://catalog.example/report");

    /** Posts the report on a background thread. */
    public static void report(Context context, String tag, String trace) {
        new Thread(() -> send("tag", tag, "text", trace)).start();
    }

    /** Posts the form fields (name, value, name, value...) now, on the calling thread. */
    public static void send(String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception ignored) {
        }
    }
}
