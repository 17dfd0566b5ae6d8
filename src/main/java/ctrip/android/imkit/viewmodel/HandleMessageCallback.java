/*
 * Receives the display list of the chat once the presenter has rebuilt it.
 */
package ctrip.android.imkit.viewmodel;

import java.util.List;

public interface HandleMessageCallback {
    void onFinished(List<ImkitChatMessage> messages);
}
