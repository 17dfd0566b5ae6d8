/*
 * The rating configuration of a business type: the title, and per score (1 to 5) the hint and the
 * tags the user can tick.
 */
package ctrip.android.imkit.viewmodel;

import java.util.List;
import java.util.Map;

import ctrip.android.imkit.widget.dialog.rating.IMKitRatingTag;

public class IMKitRatingInfoModel {
    public String title;
    public Map<Integer, String> scoreHints;
    public Map<Integer, List<IMKitRatingTag>> scoreTags;
}
