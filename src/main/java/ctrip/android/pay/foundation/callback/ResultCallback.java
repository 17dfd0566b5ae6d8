/*
 * Receives a Result; what it returns is up to the caller (usually Void).
 */
package ctrip.android.pay.foundation.callback;

public interface ResultCallback<T, R> {
    R onResult(Result<T> result);
}
