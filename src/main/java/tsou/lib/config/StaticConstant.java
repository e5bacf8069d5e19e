/*
 * Holds process-wide values shared through static fields.
 */
package tsou.lib.config;

public class StaticConstant {
    /** The screen's width in pixels; the start sets it. */
    public static int sWidth;
}
