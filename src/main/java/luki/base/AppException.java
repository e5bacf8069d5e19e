/*
 * Wraps a server request's I/O failure as one checked exception for callers.
 */
package luki.base;

/** A failed request to the server. */
public class AppException extends Exception {
    public AppException(Throwable cause) {
        super(cause);
    }
}
