/*
 * Gets the intent a pay activity receives in onNewIntent.
 */
package ctrip.android.pay.foundation.listener;

import android.content.Intent;

public interface NewIntentListener {

    void onNewIntent(Intent intent);
}
