/*
 * Base of the centred notice rows of the chat (cards and notices not sent by a person): the row's
 * own layout inflated full width, and the context it was made in.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ctrip.android.imlib.sdk.model.IMMessageContent;

public abstract class BaseChatNoticeMessageHolder<T extends IMMessageContent> extends BaseChatHolder<T> {

    public final Context context;

    public BaseChatNoticeMessageHolder(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false));
        this.context = context;
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
