/*
 * Receives the result of a Soter task.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public interface SoterProcessCallback<T> {
    void onResult(T result);
}
