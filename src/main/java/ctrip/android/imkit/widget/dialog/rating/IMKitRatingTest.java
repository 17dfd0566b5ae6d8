/*
 * One variant of the rating dialog's body (tags, solved question, suggestion, favourite agent):
 * the dialog gives it the data and the score, and reads back what the user chose.
 */
package ctrip.android.imkit.widget.dialog.rating;

import android.view.View;

import java.util.HashMap;

public interface IMKitRatingTest {
    void setData(IMKitRatingDialog.IMKitRatingDialogParams params);

    View getTestView();

    boolean canSubmit();

    HashMap<String, String> getUserFeedback();

    void onScoreChanged(int score);

    void onDismiss();
}
