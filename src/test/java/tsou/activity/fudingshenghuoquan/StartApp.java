/*
 * Manual run of the app under Robolectric with native graphics, against whatever server
 * TsouConfig.BASE_URL names. It drains loads as HomePageTest does, prints the text of every
 * visible TextView depth first and saves the decor view as a PNG. It asserts nothing, so it fails
 * only if something throws.
 */
package tsou.activity.fudingshenghuoquan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app against the server at TsouConfig.BASE_URL: prints the texts shown, writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        PausedExecutorService bg = new PausedExecutorService();
        // Must come before the activity starts, so its loads queue on bg.
        ShadowPausedAsyncTask.overrideExecutor(bg);
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        HomePageTest.settle(bg);
        print(screen);
        // Uses the decor view's laid-out size; the file goes under target, relative to the working
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown skips text inside hidden views, such as a hidden weather layout.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition also stops at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
