/*
 * Builds request URLs by appending paths to TsouConfig.BASE_URL, read afresh on each call.
 */
package tsou.lib.util;

import tsou.lib.config.TsouConfig;

/** The URLs the app loads, on TsouConfig.BASE_URL. */
public class ServersPort {
    private static final ServersPort instance = new ServersPort();

    public static ServersPort getInstance() {
        return instance;
    }

    public String Channel_List() {
        return TsouConfig.BASE_URL + "channels";
    }

    public String AD_List(String type) {
        // A null type gives BASE_URL + "ads"; type company gives "ads?type=company", with the
        // value appended as is.
        return TsouConfig.BASE_URL + "ads" + (type == null ? "" : "?type=" + type);
    }

    public String Company_List(String id, int size) {
        // id 97148 with size 6 gives "companies?chid=97148&_limit=6", the exact path HomePageTest
        // serves.
        return TsouConfig.BASE_URL + "companies?chid=" + id + "&_limit=" + size;
    }

    public String Weather(String city) {
        return TsouConfig.BASE_URL + "weather/" + city;
    }
}
