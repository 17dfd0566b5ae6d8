/*
 * Tap on an extra entrance button that a chat page adds to the input bar's extension panel
 * (addExtendButton: invoice, send order ...).
 */
package ctrip.android.imkit.extend;

import android.view.View;

public interface ChatExtendViewListener {
    void onClick(View view);
}
