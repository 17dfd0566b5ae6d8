/*
 * The user tapped an emotion to send.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.widget.emoji.GifEmotionItemInfo;

public class EmotionSendEvent {

    public GifEmotionItemInfo emotion;

    public EmotionSendEvent(GifEmotionItemInfo emotion) {
        this.emotion = emotion;
    }
}
