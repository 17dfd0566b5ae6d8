/*
 * Callback that receives the emoticon a user tapped in a grid or row.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon;

import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;

public interface OnEmoticonClickListener {
    void onEmoticonClick(Emoticon emoticon);
}
