/*
 * The queue notice of the AI chat (waiting for an agent). getWaitingTip builds its text: the
 * server's message, then the people ahead and the minutes to wait, the numbers highlighted.
 */
package ctrip.android.imkit.widget.chat;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatWaitingMessageHolder {

    public static final int HIGHLIGHT_COLOR = Color.parseColor("#FF0086F6");

    /**
     * waitingTime is in seconds; it is rounded up to whole minutes. Numbers of zero or less are
     * left out.
     */
    public static SpannableString getWaitingTip(String message, int waitingHumanNum, int waitingTime) {
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(message)
                ? BaseContextUtil.getApplicationContext().getString(R.string.imkit_ai_waiting_in_queue) : message);
        String people = null;
        String minutes = null;
        if (waitingHumanNum > 0) {
            people = String.valueOf(waitingHumanNum);
            text.append('\n').append(BaseContextUtil.getApplicationContext().getString(R.string.imkit_ai_waiting_people, people));
        }
        if (waitingTime > 0) {
            minutes = String.valueOf(waitingTime / 60 + (waitingTime % 60 > 0 ? 1 : 0));
            text.append('\n').append(BaseContextUtil.getApplicationContext().getString(R.string.imkit_ai_agent_waiting_time, minutes));
        }
        SpannableString tip = new SpannableString(text);
        int from = TextUtils.isEmpty(message) ? 0 : message.length();
        for (String number : new String[]{people, minutes}) {
            if (number == null) {
                continue;
            }
            int index = text.indexOf(number, from);
            if (index >= 0) {
                tip.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = index + number.length();
            }
        }
        return tip;
    }
}
