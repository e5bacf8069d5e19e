/*
 * Image view that loads a bitmap on a background AsyncTask and sets it on the main thread. Each
 * call starts a fresh load, so with overlapping calls the last to finish wins; a failed load
 * leaves the current image unchanged.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import tsou.lib.config.TsouConfig;

/** An image view that loads its image from a URL, or a path on the server, in the background. */
public class XImageView extends ImageView {
    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(final String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Resolving against BASE_URL accepts either a full URL or a server path: logo
                // "qing" becomes BASE_URL + "qing".
                try (InputStream in = new URL(new URL(TsouConfig.BASE_URL), url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Any failure, such as a bad URL or an unreachable server, yields null.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Also null when the bytes don't decode as an image.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
