/*
 * Loads the configured city's weather once per call.
 */
package tsou.lib.util;

import android.content.Context;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;

public class WeatherUtil {
    public interface CallBack {
        void back(WeatherJsonBean wsj);
    }

    /** Loads the weather of TsouConfig.CITY; calls back only when it came. */
    public static void loadNewWeatherInfo(Context context, final CallBack callBack) {
        // Passing the class as the Type makes Async parse one object, not a list; on failure the
        // callback is never called, so the caller hears nothing.
        new Async<WeatherJsonBean>(context, ServersPort.getInstance().Weather(TsouConfig.CITY), WeatherJsonBean.class,
                (status, weather, loadedFrom) -> {
                    if (status == AsyncResult.ResultType.SUCCESS) {
                        callBack.back(weather);
                    }
                }).execute();
    }
}
