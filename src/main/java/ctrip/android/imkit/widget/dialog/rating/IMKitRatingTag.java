/*
 * One rating tag the user can tick (e.g. "fast reply"), as configured for a score.
 */
package ctrip.android.imkit.widget.dialog.rating;

public class IMKitRatingTag {

    private final String tagValue;

    public IMKitRatingTag(String tagValue) {
        this.tagValue = tagValue;
    }

    public String getTagValue() {
        return tagValue;
    }
}
