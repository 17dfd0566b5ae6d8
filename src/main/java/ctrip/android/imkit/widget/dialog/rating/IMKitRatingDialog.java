/*
 * The rating dialog of a customer-service chat, shown at the bottom of the page: the rated agent
 * or robot, a 1 to 5 score, the tags configured for the chosen score, whether the problem was
 * solved, and a suggestion. Submitting sends the rating and tells the OnRateListener; closing the
 * dialog without submitting tells it the rating was cancelled.
 */
package ctrip.android.imkit.widget.dialog.rating;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.IMKitRatingInfoModel;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.ai.Status;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * The dialog's views are built in code; the SubmitRateModel passed in is changed in place (agent
 * id, message id, score, solved answer), so the caller's object sees what the user chose.
 */
public class IMKitRatingDialog extends Dialog {

    /**
     * Bundles the rated user, the submit model and the isEbk flag for callers of getParams().
     */
    public static class IMKitRatingDialogParams {
        private final IMKitRateDialog.ServiceUser serviceUser;
        private final IMKitRateDialog.SubmitRateModel submitRateModel;
        private final boolean isEbk;

        public IMKitRatingDialogParams(IMKitRateDialog.ServiceUser serviceUser, IMKitRateDialog.SubmitRateModel submitRateModel, boolean isEbk) {
            this.serviceUser = serviceUser;
            this.submitRateModel = submitRateModel;
            this.isEbk = isEbk;
        }

        public IMKitRateDialog.ServiceUser getServiceUser() {
            return serviceUser;
        }

        public IMKitRateDialog.SubmitRateModel getSubmitRateModel() {
            return submitRateModel;
        }

        public boolean isEbk() {
            return isEbk;
        }
    }

    /**
     * Fields are copied from the SubmitRateModel in submit(); the header comes from the client
     * manager when the request is created.
     */
    public static class SubmitScoreRequest extends IMHttpRequest {
        public String gid;
        public String sessionId;
        public String worksheetId;
        public String messageId;
        public String agentId;
        public int bizType;
        public int scoreType;
        public int score;
        public int solved;
        public String triggerSource;
        public Map<String, String> feedback;

        public SubmitScoreRequest() {
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/submitScore";
        }
    }

    public static class SubmitScoreResponse extends IMHttpResponse {
        /**
         * submit() counts the rating as saved only when this status has code 0.
         */
        public Status status;
    }

    private final IMKitRatingDialogParams params;
    private final IMKitRatingInfoModel ratingInfo;
    private final IMKitRateDialog.OnRateListener listener;
    private final LinearLayout scoreRow;
    private final LinearLayout tagLayout;
    private final TextView hintView;
    private final CheckBox solvedBox;
    private final EditText suggestion;
    /**
     * Values of the tags ticked for the current score; cleared whenever the score changes.
     */
    private final List<String> checkedTags = new ArrayList<>();
    /**
     * Set after a successful submit, so the dismissal that follows does not report a cancel.
     */
    private boolean submitted;
    /**
     * True while the request is in flight; a second submit is ignored and a dismissal does not
     * report a cancel meanwhile.
     */
    private boolean submitting;

    public IMKitRatingDialog(Context context, IMKitRateDialog.ServiceUser user, IMMessage originMsg, int score, IMKitRatingInfoModel agentRating,
                             IMKitRatingInfoModel robotRating, IMKitRateDialog.SubmitRateModel submitRateModel,
                             IMKitRateDialog.OnRateListener listener, boolean isEbk) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Agent and message ids are filled only where the caller left them null.
        if (submitRateModel.agentId == null && user != null) {
            submitRateModel.agentId = user.uid;
        }
        if (submitRateModel.messageId == null && originMsg != null) {
            submitRateModel.messageId = originMsg.getMessageId();
        }
        submitRateModel.score = score;
        this.params = new IMKitRatingDialogParams(user, submitRateModel, isEbk);
        // A robot is rated with the robot configuration, anyone else or a null user with the agent
        // configuration.
        this.ratingInfo = user != null && user.isBot ? robotRating : agentRating;
        this.listener = listener;

        int padding = DensityUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        // The configured title is used when present, else the user's name, else empty text.
        title.setText(ratingInfo != null && !TextUtils.isEmpty(ratingInfo.title) ? ratingInfo.title : (user != null ? user.name : ""));
        root.addView(title);
        scoreRow = new LinearLayout(context);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(scoreRow);
        hintView = new TextView(context);
        root.addView(hintView);
        tagLayout = new LinearLayout(context);
        tagLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(tagLayout);
        solvedBox = new CheckBox(context);
        solvedBox.setText("Solved");
        // The answer goes into the model only once the box is touched; until then it stays "no
        // answer" (solved null, code 0).
        solvedBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                params.getSubmitRateModel().solved = isChecked;
                params.getSubmitRateModel().solvedCode = isChecked ? 1 : 2;
            }
        });
        root.addView(solvedBox);
        suggestion = new EditText(context);
        root.addView(suggestion);
        TextView submit = new TextView(context);
        submit.setPadding(padding, padding, padding, padding);
        submit.setGravity(Gravity.CENTER);
        submit.setText("Submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        setContentView(root);
        // Five numbered stars; the star for score i is child i - 1 of scoreRow.
        for (int i = 1; i <= 5; i++) {
            final int value = i;
            TextView star = new TextView(context);
            star.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            star.setText(String.valueOf(i));
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectScore(value);
                }
            });
            scoreRow.addView(star);
        }
        // Applies the starting score; a score of 0 leaves every star gray.
        selectScore(score);
    }

    public IMKitRatingDialogParams getParams() {
        return params;
    }

    /**
     * Stars below the score turn orange and the rest gray; for score 3 children 0 to 2 are orange
     * and 3 and 4 gray.
     */
    private void selectScore(int score) {
        params.getSubmitRateModel().score = score;
        for (int i = 0; i < scoreRow.getChildCount(); i++) {
            ((TextView) scoreRow.getChildAt(i)).setTextColor(i < score ? 0xFFFF9800 : Color.GRAY);
        }
        // A new score shows its own tags, so earlier ticks are dropped together with the old
        // boxes.
        checkedTags.clear();
        tagLayout.removeAllViews();
        // The hint and the tags are looked up by the chosen score; a missing entry gives an empty
        // hint or no tags.
        String hint = ratingInfo != null && ratingInfo.scoreHints != null ? ratingInfo.scoreHints.get(score) : null;
        hintView.setText(hint == null ? "" : hint);
        List<IMKitRatingTag> tags = ratingInfo != null && ratingInfo.scoreTags != null ? ratingInfo.scoreTags.get(score) : null;
        if (tags == null) {
            return;
        }
        for (final IMKitRatingTag tag : tags) {
            CheckBox box = new CheckBox(getContext());
            box.setText(tag.getTagValue());
            box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedTags.add(tag.getTagValue());
                    } else {
                        checkedTags.remove(tag.getTagValue());
                    }
                }
            });
            tagLayout.addView(box);
        }
    }

    private void submit() {
        final IMKitRateDialog.SubmitRateModel model = params.getSubmitRateModel();
        // Nothing is sent without a score of at least 1 (for example, opened with 0 and no star
        // tapped) or while a request is in flight.
        if (model.score <= 0 || submitting) {
            return;
        }
        submitting = true;
        SubmitScoreRequest request = new SubmitScoreRequest();
        request.gid = model.groupId;
        request.sessionId = model.sessionId;
        request.worksheetId = model.workSheetId;
        request.messageId = model.messageId;
        request.agentId = model.agentId;
        request.bizType = model.bizType;
        // A null score type is sent as 0.
        request.scoreType = model.scoreType == null ? 0 : model.scoreType.value;
        request.score = model.score;
        // Sent as the code: 0 when the box was never touched, 1 solved, 2 not solved.
        request.solved = model.solvedCode;
        request.triggerSource = model.triggerSource;
        request.feedback = new HashMap<>();
        // Ticked tags are joined with commas, so ["Fast", "Polite"] gives "Fast,Polite" and no
        // ticks give an empty string.
        request.feedback.put("tags", TextUtils.join(",", checkedTags));
        request.feedback.put("input", suggestion.getText().toString());
        IMHttpClientManager.instance().sendRequest(request, SubmitScoreResponse.class, new IMResultCallBack<SubmitScoreResponse>() {
            @Override
            public void onResult(final ErrorCode errorCode, final SubmitScoreResponse response, Exception e) {
                // The result is handled on the UI thread because it dismisses the dialog.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so that after a failure the user can submit again.
                        submitting = false;
                        // Success needs both a SUCCESS error code and a response status with code
                        // 0.
                        boolean ok = errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0;
                        if (ok) {
                            // Set before dismiss() so the dismiss listener sees the rating as
                            // submitted and reports no cancel.
                            submitted = true;
                            dismiss();
                        }
                        if (listener != null) {
                            // On failure the dialog stays open and the listener gets FAILED with
                            // hasStar false; hasStar mirrors the success here.
                            listener.onSubmit(ok ? ErrorCode.SUCCESS : ErrorCode.FAILED, ok);
                        }
                    }
                });
            }
        });
    }

    /**
     * The cancel report is installed only here, so a dialog shown with plain show() never reports
     * a cancel.
     */
    public void showAtBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // Closing with no success and no request in flight counts as a cancel; closing
                // while a request runs reports nothing here, and the later result still reaches
                // onSubmit.
                if (!submitted && !submitting && listener != null) {
                    listener.onCancel();
                }
            }
        });
        show();
    }
}
