/*
 * An announcement shown in the AI chat banner: text and the page it links to.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class AIAnnouncement {

    public String title;

    public String content;

    public String linkUrl;
}
