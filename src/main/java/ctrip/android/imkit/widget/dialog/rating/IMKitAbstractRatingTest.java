/*
 * Builds and drives the body of a rating dialog: a solved/unsolved radio pair, a favorite toggle
 * backed by HTTP requests, pooled tag chips inside FlexboxLayouts, and a free-text suggestion box,
 * whose state is packed into a string map for submission. The constructor inflates the layout,
 * then runs init (view lookup, sizes, listeners), the subclass's initView, and setData, in that
 * order. Score changes arrive through onScoreChanged, which decides which sections are shown.
 * Chips removed from a flex layout go into a cache that getOrCreateTag reuses. The pending
 * favorite-check handle is kept so onDismiss can cancel it.
 */
package ctrip.android.imkit.widget.dialog.rating;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.widget.CheckableTextView;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.FavoriteAPI;
import ctrip.android.imlib.sdk.implus.ai.Status;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class IMKitAbstractRatingTest implements IMKitRatingTest {

    public static final int POSITIVE_DESC_DIVIDER = 4;
    /**
     * Scores strictly above 3 count as positive: 4 and 5 show the solved row and can show the
     * favorite button.
     */
    public static final int POSITIVE_SCORE_DIVIDER = 3;


    /**
     * Values sent in AddFavoriteRequest and compared with CheckFavoriteResponse.isFavorite; a
     * click sends the opposite of the button's current checked state.
     */
    private final int RATE_FAVORITE_NO = 0;
    private final int RATE_FAVORITE_YES = 1;

    private Context mContext;
    private View mView;
    private int mPaddingHorizontal;
    private int mPaddingVertical;
    private int mRightMargin;

    /**
     * Set to true the first time either solved radio button changes; the shown code never sets it
     * back to false.
     */
    private boolean mSolvedButtonSelected = false;
    private IMKitRatingEventChannel mEventChannel;
    private IMKitRatingDialog.IMKitRatingDialogParams mDialogParams;


    private View mContentLayout;
    /**
     * Detached tag chips waiting for reuse, filled by fillTag and recycleFlexTag and drained by
     * getOrCreateTag.
     */
    private ArrayList<CheckableTextView> mTagViewsCache;
    private View mSolvedLayout;
    private LinearLayout mTagLayout;



    private IMEditText mSuggestionEdittext;
    /**
     * One map reused by every getUserFeedback call, so keys written by an earlier call stay unless
     * they are overwritten.
     */
    private HashMap<String, String> mUserFeedback;
    private int mBottomMargin;
    private FlexboxLayout.LayoutParams mTagLayoutParams;
    private int mOtherIconPadding;
    private StateListDrawable mOtherTagIcon;


    //收藏
    private LinearLayout mCollectLayout;
    private CheckableTextView mCollectTextView;
    /**
     * Original margins of the solved row, saved by setData before it zeroes the top margin;
     * onScoreChanged restores the top one.
     */
    private int mSolvedLayoutTopMargin;
    private int mSolvedLayoutBottomMargin;


    /**
     * Handle of the in-flight favorite check; it is cleared when the response arrives and is
     * cancelled by onDismiss if still set.
     */
    private String mRatingCollectRequestHandle;

    /**
     * init must run before initView so subclasses can use the cached sizes, tag layout params and
     * views, and setData runs last because it depends on all of them.
     */
    public IMKitAbstractRatingTest(Context context, IMKitRatingEventChannel channel, IMKitRatingDialog.IMKitRatingDialogParams params) {
        mContext = context;
        mEventChannel = channel;
        mDialogParams = params;
        mView = LayoutInflater.from(context).inflate(getTestViewId(), null);
        init(mView);
        initView(mView);
        setData(params);
    }

    @Override
    public void setData(IMKitRatingDialog.IMKitRatingDialogParams params) {
        mDialogParams = params;

        //top padding.
        int topPadding = getTopPadding();
        mView.setPadding(0, topPadding, 0, 0);

        // A customer-side dialog (not a supplier) that needs a favorite starts with the whole test
        // view hidden and only the content layout marked visible. Every other case hides the
        // content layout, shows the test view and pulls the solved row up by zeroing its top
        // margin.
        if (!params.getServiceUser().isSupplier && params.getSubmitRateModel().needFavorite) {
            getTestView().setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);

        } else {
            mContentLayout.setVisibility(View.GONE);
            getTestView().setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSolvedLayout.getLayoutParams();
            mSolvedLayoutBottomMargin = layoutParams.bottomMargin;
            mSolvedLayoutTopMargin = layoutParams.topMargin;
            // The margin is changed in place, and onScoreChanged puts the saved value back once a
            // score is picked.
            layoutParams.topMargin = 0;
        }
        // Every setData call issues a new favorite-check request for non-bot, non-supplier agents.
        isFavorite();
    }


    @Override
    public View getTestView() {
        return mView;
    }

    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public HashMap<String, String> getUserFeedback() {
        IMKitRateDialog.SubmitRateModel model = getDialogParams().getSubmitRateModel();
        // solved is a nullable flag: no choice yet gives "0", yes gives "Y", no gives "N". For
        // example, score 4 with "no" selected yields solved=N and score=4.
        if (model.solved == null) {
            mUserFeedback.put("solved", "0");
        } else {
            if (model.solved) {
                mUserFeedback.put("solved", "Y");
            } else {
                mUserFeedback.put("solved", "N");
            }
        }

        mUserFeedback.put("score", "" + model.score);
        // Subclasses add their tag entries here, before the free-text input is written under
        // "input".
        buildUserSelectTags(mUserFeedback);
        mUserFeedback.put("input", mSuggestionEdittext.getText().toString());
        return mUserFeedback;
    }

    public abstract void buildUserSelectTags(HashMap<String, String> mUserFeedback);

    public HashMap<String, String> getUserOperationContainer() {
        return mUserFeedback;
    }

    public int getTestViewId() {
        return R.layout.imkit_include_rating_test;
    }

    @Override
    public void onScoreChanged(int score) {
        // The test view is shown for any score, undoing the hidden start that setData uses for
        // customer dialogs.
        getTestView().setVisibility(View.VISIBLE);
        if (mDialogParams.getSubmitRateModel().needFavorite) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
        // Only the top margin is restored; the saved bottom margin serves only as a signal that
        // margins were saved.
        if (mSolvedLayoutBottomMargin > 0 || mSolvedLayoutTopMargin > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSolvedLayout.getLayoutParams();
            layoutParams.topMargin = mSolvedLayoutTopMargin;
            mSolvedLayout.setLayoutParams(layoutParams);
        }

        IMKitRateDialog.ServiceUser serviceUser = getDialogParams().getServiceUser();

        // The favorite button needs all four conditions. For example, score 4 from a human,
        // non-supplier agent outside EBK shows it, while score 3 or a bot agent hides it.
        if (!getDialogParams().isEbk() && !serviceUser.isBot && !serviceUser.isSupplier && score > POSITIVE_SCORE_DIVIDER) { //显示收藏按钮
            mCollectLayout.setVisibility(View.VISIBLE);
        } else {
            mCollectLayout.setVisibility(View.GONE);
        }

        if (score > POSITIVE_SCORE_DIVIDER) {
            getSolvedLayout().setVisibility(View.VISIBLE);
        } else {
            // For low scores, suppliers keep the solved row visible; every other user has it
            // hidden.
            if (!serviceUser.isSupplier) {
                getSolvedLayout().setVisibility(View.GONE);
            }
        }
        // Score 5 gets the five-score guidance hint, and scores 1 to 4 get the other hint.
        if (score > 4) {
            mSuggestionEdittext.setHint(R.string.key_im_servicechat_rate_5scoreguidance);
        } else {
            mSuggestionEdittext.setHint(R.string.key_im_servicechat_rate_otherscoreguidance);
        }
        // The input is cleared and hidden on every score change; it comes back only when the
        // "other" tag is checked.
        mSuggestionEdittext.setText("");
        mSuggestionEdittext.setVisibility(View.GONE);
    }

    public void broadRatingEvent() {
        if (mEventChannel != null) {
            mEventChannel.onRatingStateChanged();
        }
    }

    public IMKitRatingEventChannel getEventChannel() {
        return mEventChannel;
    }

    /**
     * All existing chips are first moved into the cache. An empty or null list then hides the
     * whole test view, not just the flex layout. Otherwise one chip is placed per tag, in list
     * order.
     */
    public void fillTag(final FlexboxLayout flexWrapLayout, final List<IMKitRatingTag> tags) {
        while (flexWrapLayout.getChildCount() > 0) {
            CheckableTextView textView = (CheckableTextView) flexWrapLayout.getChildAt(0);
            flexWrapLayout.removeViewAt(0);
            mTagViewsCache.add(textView);
        }
        if (tags == null || tags.size() == 0) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
        for (int i = 0; i < tags.size(); ++i) {
            IMKitRatingTag tag = tags.get(i);
            getOrCreateTag(flexWrapLayout, tag.getTagValue());
        }
    }


    /**
     * A reused chip is reset so nothing carries over from its last use: it is unchecked, untagged
     * (so getUserSelectTags counts it again), has no listeners and no icon. It keeps the
     * background and padding set by createTagItem.
     */
    public CheckableTextView getOrCreateTag(FlexboxLayout flexWrapLayout, String text) {
        CheckableTextView view;
        if (mTagViewsCache.size() > 0) {
            view = mTagViewsCache.remove(0);
            view.setText(text);
            view.setChecked(false);
            view.setCompoundDrawablePadding(0);
            view.setTag(null);
            view.clearListener();
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            flexWrapLayout.addView(view, mTagLayoutParams);
        } else {
            view = createTagItem(flexWrapLayout, text);
        }
        return view;
    }

    public void addOtherTag(FlexboxLayout flexWrapLayout) {
        // The checked/unchecked icon pair is built once and shared by every "other" chip this
        // instance creates.
        if (mOtherTagIcon == null) {
            mOtherTagIcon = new StateListDrawable();
            Resources resources = flexWrapLayout.getContext().getResources();
            mOtherTagIcon.addState(new int[]{android.R.attr.state_checked}, resources.getDrawable(R.drawable.imkit_rating_other_close));
            mOtherTagIcon.addState(new int[]{}, resources.getDrawable(R.drawable.imkit_rating_other_default));
            mOtherIconPadding = DensityUtils.dp2px(getContext(), 6);
        }
        CheckableTextView otherTagItem = getOrCreateTag(flexWrapLayout, IMTextUtil.getString(mContext, R.string.imkit_other));
        // The non-null tag marks this chip as "other", so getUserSelectTags skips its text.
        otherTagItem.setTag("other");
        otherTagItem.setCompoundDrawablePadding(mOtherIconPadding);
        otherTagItem.setCompoundDrawablesWithIntrinsicBounds(null, null, mOtherTagIcon, null);
        // Checking "other" shows the suggestion box, and unchecking it hides and clears the box.
        otherTagItem.addOnCheckChangeListener(new CheckableTextView.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(CheckableTextView view, boolean checked) {
                setSuggestionEditTextVisible(checked);
            }
        });
    }

    public void setSuggestionEditTextVisible(boolean visible) {
        mSuggestionEdittext.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding also clears the text, so getUserFeedback never submits input that the user can no
        // longer see.
        if (mSuggestionEdittext.getVisibility() == View.GONE) {
            mSuggestionEdittext.setText("");
        }
    }

    /**
     * Every child is assumed to be a CheckableTextView; the cast fails on any other child type.
     */
    public void recycleFlexTag(FlexboxLayout flexboxLayout) {
        while (flexboxLayout.getChildCount() > 0) {
            View textView = flexboxLayout.getChildAt(0);
            flexboxLayout.removeViewAt(0);
            mTagViewsCache.add((CheckableTextView) textView);
        }
    }

    /**
     * Each checked chip whose tag is null is appended with a trailing comma. For example, checked
     * chips "A" and "B" plus a checked "other" produce "A,B,".
     */
    public void getUserSelectTags(StringBuilder builder, FlexboxLayout flexboxLayout) {
        int count = flexboxLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            CheckableTextView textView = (CheckableTextView) flexboxLayout.getChildAt(i);
            if (textView.isChecked() && textView.getTag() == null) {
                builder.append(textView.getText().toString());
                builder.append(",");
            }
        }
    }

    /**
     * The text colour comes from a colour state list, so the chip's colour follows its checked
     * state.
     */
    private CheckableTextView createTagItem(FlexboxLayout flexLayout, String text) {
        Context context = flexLayout.getContext();
        CheckableTextView tagItem = new CheckableTextView(context);
        tagItem.setBackgroundResource(R.drawable.imkit_selector_rating_solved);
        tagItem.setText(text);
        tagItem.setTextColor(context.getResources().getColorStateList(R.color.imkit_chat_rating_solved_item));
        tagItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        tagItem.setTextSize(13);
        flexLayout.addView(tagItem, mTagLayoutParams);
        return tagItem;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The collect button was made unclickable before this call and is re-enabled on any outcome.
     * The view is updated and the action logged only when the response status code is 0.
     */
    private void addFavorite(final String agentId, final int isCollect) {
        IMHttpClientManager.instance()
                .sendRequest(new FavoriteAPI.AddFavoriteRequest(agentId, isCollect), FavoriteAPI
                        .AddFavoriteResponse.class, new IMResultCallBack<FavoriteAPI.AddFavoriteResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, FavoriteAPI.AddFavoriteResponse result, Exception exception) {
                        mCollectTextView.setClickable(true);
                        if (errorCode == ErrorCode.SUCCESS && result != null) {
                            Status status = result.status;
                            if (status != null && status.code == 0) {
                                updateFavoriteView(isCollect);
                                // Adding (isCollect 1) logs "o_implus_collection", and removing
                                // (0) logs "c_implus_collection".
                                logFavAction((isCollect == 1 ? "o_implus_collection" : "c_implus_collection"));
                            }
                        }
                    }
                });
    }

    private void logFavAction(final String logCode) {
        // The log call runs on the network thread instead of the caller's thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                IMActionLogUtil.logCode(logCode, null);
            }
        });
    }

    /**
     * Chips get 12dp horizontal and 6dp vertical padding, and a shared layout params object with a
     * 6dp left margin and an 8dp bottom margin.
     */
    public void init(View contentView) {
        Context context = contentView.getContext();

        mTagViewsCache = new ArrayList<>();
        mUserFeedback = new HashMap<>();
        mPaddingVertical = DensityUtils.dp2px(context, 6);
        mPaddingHorizontal = DensityUtils.dp2px(context, 12);
        mRightMargin = DensityUtils.dp2px(context, 6);
        mBottomMargin = DensityUtils.dp2px(context, 8);
        mTagLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        mTagLayoutParams.leftMargin = mRightMargin;
        mTagLayoutParams.bottomMargin = mBottomMargin;
        mSuggestionEdittext = contentView.findViewById(R.id.rate_suggestions);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSuggestionEdittext.getLayoutParams();
        // The suggestion box's top margin comes from an overridable method, which returns 10dp by
        // default.
        layoutParams.topMargin = getSuggestionTopMargin();
        mSuggestionEdittext.setLayoutParams(layoutParams);
        mSolvedLayout = contentView.findViewById(R.id.rg_solved);
        mContentLayout = contentView.findViewById(R.id.ll_content);
        //收藏
        mCollectTextView = contentView.findViewById(R.id.tv_collect);
        mCollectLayout = contentView.findViewById(R.id.ll_rate_collect);
        mCollectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until the request's callback re-enables it, so
                // repeated taps cannot stack requests.
                view.setClickable(false);
                try {
                    // A checked button means the agent is already a favorite, so a click sends NO
                    // to remove it; an unchecked button sends YES.
                    addFavorite(getDialogParams().getSubmitRateModel().agentId, mCollectTextView.isChecked() ? RATE_FAVORITE_NO : RATE_FAVORITE_YES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mTagLayout = contentView.findViewById(R.id.ll_tag);
        initProblemButton(contentView);
    }

    public int getSuggestionTopMargin() {
        return DensityUtils.dp2px(getContext(), 10);
    }

    public abstract void initView(View contentView);

    /**
     * 问题解决按钮
     */
    private void initProblemButton(View contentView) {
        // Screens at 360 dpi or above draw the icons at a target density of 240, and all others at
        // 160. For example, a 480 dpi device uses 240, and a 320 dpi device uses 160.
        int mipmapId = contentView.getResources().getDisplayMetrics().densityDpi;
        int targetDensity = 160;

        if (mipmapId >= 360) {
            targetDensity = 240;
        }

        RadioButton rbLikeButton = contentView.findViewById(R.id.rb_solution_yes);
        RadioButton rbDisLikeButton = contentView.findViewById(R.id.rb_solution_no);

        StateListDrawable likeTagDrawable = new StateListDrawable();
        StateListDrawable dislikeTagDrawable = new StateListDrawable();

        Resources resources = getContext().getResources();

        // The casts require these drawables to be bitmap resources; setTargetDensity then controls
        // their drawn size.
        BitmapDrawable likeChecked = (BitmapDrawable) resources.getDrawable((R.drawable.imkit_translate_like_pressed));
        likeChecked.setTargetDensity(targetDensity);
        likeTagDrawable.addState(new int[]{android.R.attr.state_checked}, likeChecked);

        BitmapDrawable likeDefault = (BitmapDrawable) resources.getDrawable((R.drawable.imkit_translate_like_normal));
        likeDefault.setTargetDensity(targetDensity);
        likeTagDrawable.addState(new int[]{}, likeDefault);

        BitmapDrawable unlikeChecked = (BitmapDrawable) resources.getDrawable((R.drawable.imkit_translate_unlike_pressed));
        unlikeChecked.setTargetDensity(targetDensity);
        dislikeTagDrawable.addState(new int[]{android.R.attr.state_checked}, unlikeChecked);

        BitmapDrawable unlikeDefault = (BitmapDrawable) resources.getDrawable((R.drawable.imkit_translate_unlike_normal));
        unlikeDefault.setTargetDensity(targetDensity);
        dislikeTagDrawable.addState(new int[]{}, unlikeDefault);

        rbLikeButton.setCompoundDrawablesWithIntrinsicBounds(likeTagDrawable, null, null, null);
        rbDisLikeButton.setCompoundDrawablesWithIntrinsicBounds(dislikeTagDrawable, null, null, null);

        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event is broadcast on both check and uncheck, so switching between the two
                // buttons can broadcast more than once; the model changes only for the newly
                // checked button.
                onSolvedButtonChanged();
                if (isChecked) {
                    IMKitRateDialog.SubmitRateModel submitRateModel = getDialogParams().getSubmitRateModel();
                    if (buttonView.getId() == R.id.rb_solution_yes) {
                        submitRateModel.solved = true;
                        // solvedCode is 1 for solved and 2 for unsolved, and it is set alongside
                        // the boolean.
                        submitRateModel.solvedCode = 1;
                    } else {
                        submitRateModel.solvedCode = 2;
                        submitRateModel.solved = false;
                    }
                }
            }
        };

        rbDisLikeButton.setOnCheckedChangeListener(checkedChangeListener);
        rbLikeButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * The subclass or dialog learns of the change through the event channel, if one was supplied.
     */
    public void onSolvedButtonChanged() {
        mSolvedButtonSelected = true;
        broadRatingEvent();
    }

    private void showContentLayout() {
        if (getDialogParams().getServiceUser().isSupplier) {
            if (mSolvedButtonSelected && getDialogParams().getSubmitRateModel().score > 0 && mDialogParams.getSubmitRateModel().needFavorite) {
                mContentLayout.setVisibility(View.VISIBLE);
            }
        } else if (mDialogParams.getSubmitRateModel().needFavorite) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bots and suppliers never query the favorite state, so their collect button keeps its layout
     * default.
     */
    private void isFavorite() {
        IMKitRateDialog.ServiceUser serviceUser = getDialogParams().getServiceUser();
        if (!serviceUser.isBot && !serviceUser.isSupplier) {
            String agentId = getDialogParams().getSubmitRateModel().agentId;
            final String[] requestHandle = new String[1];
            mRatingCollectRequestHandle = requestHandle[0] = IMHttpClientManager.instance()
                    .sendRequest(new FavoriteAPI.CheckFavoriteRequest(agentId), FavoriteAPI.CheckFavoriteResponse.class, new IMResultCallBack<FavoriteAPI.CheckFavoriteResponse>() {
                        @Override
                        public void onResult(ErrorCode errorCode, FavoriteAPI.CheckFavoriteResponse result, Exception exception) {
                            // The handle is cleared before the result is checked, so onDismiss
                            // will not try to cancel a request that has already finished. A newer
                            // request's handle is left in place.
                            if (requestHandle[0] != null && requestHandle[0].equals(mRatingCollectRequestHandle)) {
                                mRatingCollectRequestHandle = null;
                            }
                            if (errorCode == ErrorCode.SUCCESS && result != null) {
                                Status status = result.status;
                                if (status != null && status.code == 0) {
                                    updateFavoriteView(result.isFavorite);
                                }
                            }
                        }
                    });
        }
    }

    private void updateFavoriteView(int isFavorite) {
        // Results that arrive while the channel reports not ready are dropped and leave the button
        // unchanged.
        if (getEventChannel().isReady()) {
            if (isFavorite == RATE_FAVORITE_YES) {
                mCollectTextView.setChecked(true);
                mCollectTextView.setText(IMTextUtil.getString(R.string.key_im_servicechat_favorite_favorited));
            } else {
                mCollectTextView.setChecked(false);
                mCollectTextView.setText(IMTextUtil.getString(R.string.key_im_servicechat_favorite_thisagent));
            }
        }
    }

    /**
     * The input is returned as a String snapshot of the current text.
     */
    public CharSequence getSuggestionInput() {
        return mSuggestionEdittext.getText().toString();
    }

    public View getSolvedLayout() {
        return mSolvedLayout;
    }

    public LinearLayout getTagLayout() {
        return mTagLayout;
    }

    public IMKitRatingDialog.IMKitRatingDialogParams getDialogParams() {
        return mDialogParams;
    }

    @Override
    public void onDismiss() {
        // Only the favorite-check request is cancelled; add/remove favorite requests are not
        // tracked.
        if (!StringUtil.isEmpty(mRatingCollectRequestHandle)) {
            IMHttpClientManager.instance().cancelRequest(mRatingCollectRequestHandle);
        }
    }

    /**
     * No top padding is added by default; setData applies whatever this returns.
     */
    public int getTopPadding() {
        return 0;
    }

}
