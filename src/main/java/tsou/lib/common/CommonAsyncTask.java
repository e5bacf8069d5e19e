/*
 * Holds loads that several views share, each built on Async with the context given at
 * construction.
 */
package tsou.lib.common;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/** The loads that the views share. */
public class CommonAsyncTask {
    private final Context mContext;

    public CommonAsyncTask(Context context) {
        mContext = context;
    }

    /** Loads the ads (of the type, when given) into the layout; an empty answer is a failure. */
    public void taskInitAD(final ADLayout adLayout, String type,
                           final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        // A null type asks for all ads; see ServersPort.AD_List.
        new Async<List<ADBean>>(mContext, ServersPort.getInstance().AD_List(type),
                new TypeToken<List<ADBean>>() {
                }.getType(), (status, list, loadedFrom) -> {
            AsyncResult<ADBean> result = new AsyncResult<>();
            result.list = list;
            // A failed load (null) and an empty list both report FAIL without touching the layout,
            // since ADLayout.show takes the index modulo the list size and would throw on zero.
            if (list == null || list.isEmpty()) {
                listener.onResult(AsyncResult.ResultType.FAIL, result, loadedFrom);
                return;
            }
            // The layout is filled before the listener runs, so the listener sees the ads already
            // shown.
            adLayout.setADs(list);
            listener.onResult(status, result, loadedFrom);
        }).execute();
    }
}
