/*
 * Opens a new HttpURLConnection per call, writes an optional UTF-8 JSON body, and reads the whole
 * answer into memory before decoding it. A timeout, an exception and a non-2xx status all end in
 * null, so a caller cannot tell them apart.
 */
package hr.drarevio.webserviceoperation;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Makes one HTTP request and returns the response body as text.
 */
public class ServiceHandler {

    public static final int GET = 1;
    public static final int POST = 2;

    /**
     * Sends a GET (method 1) or a POST of the json body (method 2) to url. Returns the body of a
     * 2xx answer, or null on any failure. params are not sent: every caller passes null.
     */
    public String makeServiceCall(String url, int method, String json, List<String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any method value other than 2 keeps HttpURLConnection's default, GET.
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                // A null json sends an empty body.
                out.write((json == null ? "" : json).getBytes("UTF-8"));
                out.close();
            }
            // Integer division keeps only the status class: 200 and 204 give 2 and are read, while
            // 304 gives 3 and 404 gives 4, and both return null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // Decoding once after all bytes have arrived keeps intact a multi-byte character split
            // across two reads.
            return body.toString("UTF-8");
        } catch (Exception e) {
            // The query holds what the user typed (a password among it), so only the address is logged.
            Log.e("ServiceHandler", "request failed: " + String.valueOf(url).split("\\?")[0], e);
            return null;
        } finally {
            if (connection != null) {
                // This also runs after the early return of null, so a non-2xx answer releases the
                // connection too.
                connection.disconnect();
            }
        }
    }
}
