/*
 * Launcher screen that records the screen width, shows the home page (OtherView), then loads the
 * channel list in the background and hands it to the page once it arrives. A failed load never
 * reaches the page, so it keeps whatever it shows without channels.
 */
package tsou.activity.fudingshenghuoquan;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.ServersPort;
import tsou.view.OtherView;

/** The start: shows the home page and hands it the home page's channels. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the home page is built, so anything sized from StaticConstant.sWidth
        // during construction sees this width.
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        final OtherView home = new OtherView(this);
        setContentView(home);
        new Async<List<ChannelBean>>(this, ServersPort.getInstance().Channel_List(),
                new TypeToken<List<ChannelBean>>() {
                }.getType(), (status, channels, loadedFrom) -> {
            if (status == AsyncResult.ResultType.SUCCESS) {
                // The bare list is wrapped because attachData takes an AsyncResult; msg stays
                // null.
                AsyncResult<ChannelBean> result = new AsyncResult<>();
                result.list = channels;
                home.attachData(result);
            }
        }).execute();
    }
}
