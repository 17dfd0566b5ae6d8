/*
 * Connection progress: 1 connecting, 2 connected, 3 failed or disconnected.
 */
package ctrip.android.imlib.sdk.listener;

public interface IMConnectionStatusListener {

    void onChanged(int progress);
}
