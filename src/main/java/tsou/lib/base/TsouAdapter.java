/*
 * Base list adapter backed by the caller's list: count, item and id come straight from it, and
 * subclasses supply getView.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter over the list it is given; subclasses make the views. */
public abstract class TsouAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected String mType;
    protected String mTypeName;

    public TsouAdapter(Context context, List<T> list) {
        // The list is kept by reference, so later changes by its owner show on the next getCount;
        // a null list makes getCount throw.
        mList = list;
    }

    /**
     * Returns this so the call can chain after the constructor.
     */
    public TsouAdapter<T> setType(String type, String typeName) {
        mType = type;
        mTypeName = typeName;
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }
}
