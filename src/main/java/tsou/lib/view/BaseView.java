/*
 * Base page view. The constructor creates the shared loader, has the subclass build mContainer in
 * initView, then adds it as the first child. Data arrives later through attachData, which hands it
 * to onDataAttached and swallows its exceptions.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/** A page: shows the mContainer that initView makes, and takes its data through attachData. */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        mCommonAsyncTask = new CommonAsyncTask(context);
        // initView runs inside the superclass constructor, before subclass field initializers, so
        // it cannot rely on those fields; it must set mContainer, or addView receives null.
        initView();
        addView(mContainer);
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> c) throws Exception;

    public void attachData(AsyncResult<? extends TsouBean> c) {
        // Any exception from the subclass is printed and dropped, so bad data leaves the page as
        // it was.
        try {
            onDataAttached(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected View inflate(int layout, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(layout, root);
    }

    protected void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * Empty by default; subclasses override it to handle clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
