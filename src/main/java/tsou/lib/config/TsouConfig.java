/*
 * Mutable static settings read at each use, so tests can point BASE_URL at their own server.
 */
package tsou.lib.config;

import android.view.Gravity;

/** The app's settings. */
public class TsouConfig {
    /** The server that every URL is built on. */
    public static String BASE_URL = "http://127.0.0.1:3000/";
    /** The city whose weather the home page shows. */
    public static String CITY = "fuding";

    public static boolean AD_COMPATIBLE = true;
    public static boolean AD_HAS_TITLE = true;
    public static boolean AD_HAS_POINTS = true;
    public static boolean AD_NAV_ABLE = true;
    /**
     * Gravity flags combined with | place the ad points at the bottom right.
     */
    public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
    public static boolean AD_AUTO_SCROLL = true;
}
