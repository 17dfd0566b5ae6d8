package ctrip.android.feedback.model;

import java.io.Serializable;

/**
 * An extra entry on the common feedback form ("customEntries" in the feedback model JSON): its
 * title, subtitle and the page it opens. Carried inside the Serializable CommonFeedbackModel.
 */
public class CTFeedbackCustomEntranceModel implements Serializable {
    public String title;
    public String subTitle;
    public String jumpUrl;
}
