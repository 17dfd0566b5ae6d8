/*
 * Registers, once per process, the app-wide receivers of the IM part: MessageReceiver hears every
 * chat message the IM connection broadcasts (IMSDKConfig.ACTION_CHAT_MESSAGE) and shows it as an
 * in-app notice when no chat page is open.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import ctrip.android.imkit.receiver.MessageReceiver;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatReceiverManager {

    private static MessageReceiver messageReceiver;
    private static Context registeredContext;

    public static synchronized void registerReceivers() {
        Context context = BaseContextUtil.getApplicationContext();
        if (context == null || (messageReceiver != null && registeredContext == context)) {
            return;
        }
        registeredContext = context;
        messageReceiver = new MessageReceiver();
        ContextCompat.registerReceiver(context, messageReceiver, new IntentFilter(IMSDKConfig.ACTION_CHAT_MESSAGE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
