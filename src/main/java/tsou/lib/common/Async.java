/*
 * Generic one-shot loader: doInBackground fetches the URL through Protocol and parses the body
 * with Gson into the given Type, then onPostExecute reports on the main thread. Any failure,
 * network or parse, becomes a null result, reported as FAIL; every run reports exactly once, and
 * always with LoadedFrom.NETWORK. Each instance can execute only once, as AsyncTask requires.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;

/** The one background load: GETs a URL, reads its JSON as the given type and reports on the main thread. */
public class Async<T> extends AsyncTask<Void, Void, T> {
    public enum LoadedFrom {
        NETWORK
    }

    public interface TaskStatusListener<T> {
        void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
    }

    private final Context mContext;
    private final String mUrl;
    private final Type mType;
    private final TaskStatusListener<T> mListener;

    public Async(Context context, String url, Type type, TaskStatusListener<T> listener) {
        mContext = context;
        mUrl = url;
        mType = type;
        mListener = listener;
    }

    @Override
    protected T doInBackground(Void... params) {
        try {
            // An empty body makes Gson return null, which also ends up as FAIL.
            return new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(mUrl), mType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // A JSON null reads as FAIL too, while an empty list still counts as SUCCESS.
        mListener.onResult(result == null ? AsyncResult.ResultType.FAIL : AsyncResult.ResultType.SUCCESS,
                result, LoadedFrom.NETWORK);
    }
}
