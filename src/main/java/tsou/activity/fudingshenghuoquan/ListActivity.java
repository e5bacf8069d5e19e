/*
 * Shows only the title of the channel passed under the "channel" extra, as a single text view.
 */
package tsou.activity.fudingshenghuoquan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ChannelBean;

/** A channel's list screen. */
public class ListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Needs a ChannelBean under "channel", which Skip.skipToListActivity puts there.
        text.setText(((ChannelBean) getIntent().getSerializableExtra("channel")).getTitle());
        setContentView(text);
    }
}
