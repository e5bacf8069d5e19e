/*
 * Holder handed to views' attachData; the shown callers set only list.
 */
package tsou.lib.bean;

import java.util.List;

/** What a load brought: its message and its list. */
public class AsyncResult<T> {
    public enum ResultType {
        SUCCESS, FAIL
    }

    public String msg;
    public List<T> list;
}
