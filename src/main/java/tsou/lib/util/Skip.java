/*
 * Starts the list and company screens from a context, passing the chosen bean as a Serializable
 * extra that the target screen reads back.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.activity.fudingshenghuoquan.CompanyContentActivity;
import tsou.activity.fudingshenghuoquan.ListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

/** Opens the app's screens. */
public class Skip {
    private final Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    public void skipToListActivity(ChannelBean channel) {
        // The "channel" key must match the one ListActivity reads.
        mContext.startActivity(new Intent(mContext, ListActivity.class).putExtra("channel", channel));
    }

    public void skipToCompanyContentActivity(String id, String type, String page, String title, TsouBean bean,
                                             ImageListBean company) {
        // The company bean goes under "company", the key CompanyContentActivity reads.
        mContext.startActivity(new Intent(mContext, CompanyContentActivity.class).putExtra("id", id)
                .putExtra("type", type).putExtra("page", page).putExtra("title", title).putExtra("bean", bean)
                .putExtra("company", company));
    }
}
