/*
 * Shows only a back button, visible when ExtraHasBack is true.
 */
package tsou.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/** Stand-in for the camera QR scanner (no camera here): a plain screen whose back button, if asked for, closes it. */
public class MipcaActivityCapture extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button back = new Button(this);
        back.setText("返回");
        back.setVisibility(getIntent().getBooleanExtra("ExtraHasBack", false) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> finish());
        setContentView(back);
    }
}
