/*
 * Single shared request helper; getInstance ignores its context and always returns the same
 * instance.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import luki.base.AppException;

/** The app's requests to its server. */
public class Protocol {
    private static final Protocol instance = new Protocol();

    public static Protocol getInstance(Context context) {
        return instance;
    }

    /** GETs the URL and returns the body as text. */
    public String getJsonData(String url) throws AppException {
        // Reads the whole body as UTF-8 and closes the stream on every path; any I/O error,
        // including the one an HTTP 404 raises here, becomes AppException.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AppException(e);
        }
    }
}
