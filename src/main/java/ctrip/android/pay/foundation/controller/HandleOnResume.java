/*
 * Work a pay page queues to run once, the next time its activity resumes (after the user is back
 * from another app or page).
 */
package ctrip.android.pay.foundation.controller;

public interface HandleOnResume {
    void onResume();
}
