/*
 * Shows a small floating dialog with a screenshot thumbnail and two actions, open the common
 * feedback page or share the image, and closes itself seven seconds after it appears. setBitmap
 * supplies the thumbnail and onCreate displays it, so setBitmap has to be called before the dialog
 * is first shown. While the dialog is created it asks the server whether in-app chat is available,
 * and stores and broadcasts the chat URL for the feedback page. Showing starts the timer and a
 * slide-in animation. Dismissal recycles the thumbnail and, unless the screenshot file was handed
 * on or is missing, calls deleteImage on it.
 */
package ct.feedback.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.util.DeviceInfoUtil;
import com.ctrip.ibu.localization.Shark;

import ct.feedback.model.EnableIMResponse;
import ct.feedback.model.PageModel;

import ctrip.android.basebusiness.ui.anim.CtripSharkAnimation;
import ctrip.android.feedback.model.CommonFeedbackModel;
import ctrip.android.feedback.ui.CtripCommonFeedBackActivity;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CtripScreenShotDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

  /**
   * Stays "" unless the judgeCanUseIm response reports chat as available. Feedback opened before
   * that response arrives carries the empty value.
   */
  private String mChatUrl = "";
  private ImageView mImageView;
  private LinearLayout mTvFeedBack;
  private LinearLayout mTvShare;
  private String mFilePath;
  private PageModel mPageModel;
  /**
   * Original context, used to start activities and the share flow; mContext is the
   * language-wrapped copy, used for the broadcast and for deleteImage.
   */
  private Context mActContext;
  private Context mContext;
  private ImageView mShotBgTail;
  private Bitmap mBitmap;
  /**
   * Cleared when the screenshot path is passed to the feedback activity or the file is already
   * gone, so onDismiss then skips deleteImage. The share path leaves it true.
   */
  private boolean mNeedDeleteFile = true;

  public CtripScreenShotDialog(Context context, String FilePath, PageModel pageModel) {
    super(context, R.style.screen_shot_dialog);
    mActContext = context;
    mContext = MyContextWrapper.wrap(context, Config.CURRENT_LANGUAGE);
    mFilePath = FilePath;
    mPageModel = pageModel;
  }

  private boolean checkFileExist() {
    if (TextUtils.isEmpty(mFilePath)) {
      return false;
    } else {
      File file = new File(mFilePath);
      return file.exists();
    }
  }
  
  public static class Response{
    public EnableIMResponse Response;
  }

  /**
   * Decodes the full-size screenshot from disk for sharing, unlike the resized thumbnail held in
   * mBitmap. It locks on the dialog, as setBitmap does.
   */
  private synchronized Bitmap getBitmap(){
    return BitmapFactory.decodeFile(mFilePath);
  }
  
  @Override
  public void onClick(View v) {
    if (v != null) {
      // Cancels the auto-dismiss timer first, so it cannot close the dialog while the chosen
      // action runs.
      dismissTimer.cancel();
      int id = v.getId();
      // If the screenshot has vanished, both actions are dropped and the dialog just closes.
      if (!checkFileExist()) {
        mNeedDeleteFile = false;
        dismiss();
        return;
      }
      // feedBack
      if (id == R.id.tv_feedback || id == R.id.iv_thumbnail) {
        CommonFeedbackModel model = new CommonFeedbackModel();
        List<String> images = new ArrayList<>();
        images.add(mFilePath);
        model.imageUrls = images;
        model.pageId = mPageModel.getPageID();
        model.source = 2;
        // LinkedHashMap keeps insertion order, so the options appear as listed here: key 5
        // ("other") comes last although it is the smallest key, and 19 comes after 14.
        LinkedHashMap<Integer, String> questions = new LinkedHashMap<>();
        questions.put(10, Shark.getString("key.corp.feedback.function.issue"));
        questions.put(11, Shark.getString("key.corp.feedback.content.issue"));
        questions.put(12, Shark.getString("key.corp.feedback.description.issue"));
        questions.put(13, Shark.getString("key.corp.feedback.loading.issue"));
        questions.put(14, Shark.getString("key.corp.feedback.comment"));
        questions.put(19, Shark.getString("key.common.screenshot.pricedisadvantage"));
        questions.put(5, Shark.getString("key.corp.feedback.other.issue"));
        model.questions = questions;
        model.customerService = mChatUrl;
        Intent intent = new Intent(getContext(), CtripCommonFeedBackActivity.class);
        intent.putExtra("feedback_model", model);
        mActContext.startActivity(intent);
        // The slide-up transition is applied only when the stored context is an Activity;
        // otherwise the activity starts with the default transition.
        if(mActContext instanceof Activity){
          ((Activity)mActContext).overridePendingTransition(R.anim.common_push_up_in, 0);
        }
        mNeedDeleteFile = false;
        dismiss();
        CtripActionLogUtil.logDevTrace("c_corp_feedback_feedback", null);
      } else if (id == R.id.tv_share) {
        new ShareManager(mActContext).doCustomShare(new ShareManager.CTShareDataSourceListener() {
                                                      @Override
                                                      public ShareModel getShareModel(ShareType type) {
                                                          // The bitmap is decoded from mFilePath when the
                                                          // share flow asks for the model, not when the button
                                                          // is clicked.
                                                          return new ShareModel("", "", "", CtripScreenShotDialog.this.getBitmap());
                                                      }
                                                    },
                new ShareManager.CTShareResultListener() {
                  @Override
                  public void onShareResultBlock(ShareResult result, ShareType type, String jsonInfo) {}
                }, 75);
        CtripActionLogUtil.logDevTrace("c_corp_feedback_share", null);
        dismiss();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_shot_dialog);

    mShotBgTail = (ImageView) findViewById(R.id.shot_bg_tail);
    mImageView = (ImageView) findViewById(R.id.iv_thumbnail);
    mTvFeedBack = (LinearLayout) findViewById(R.id.tv_feedback);
    mTvShare = (LinearLayout) findViewById(R.id.tv_share);
    // The share button is shown only when the application package is one of the two ids listed;
    // every other build hides it.
    if (!CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct") &&
            !CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct.huaruntrip"))
      mTvShare.setVisibility(View.GONE);
    mTvFeedBack.setOnClickListener(this);
    mTvShare.setOnClickListener(this);
    mImageView.setOnClickListener(this);

    // Displays whatever setBitmap has stored so far; if it has not been called yet, mBitmap is
    // null and the thumbnail stays empty.
    mImageView.setImageBitmap(mBitmap);
    getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    
    setOnShowListener(this);
    setOnDismissListener(this);

    // Sent on every creation of the dialog. Errors are ignored, so mChatUrl keeps its previous
    // value.
    HttpUtils.requestRestApi("CorpMobileIMService", "judgeCanUseIm", new CTHTTPCallback<JSONObject>(){

      @Override
      public void onResponse(CTHTTPResponse<JSONObject> ctHTTPResponse) {
        if(ctHTTPResponse == null){
          return;
        }
        JSONObject response = ctHTTPResponse.responseBean;
        if(response == null){
          return;
        }

        JSONObject responseBody = response.getJSONObject("Response");
        // Only a true canUseIm replaces mChatUrl with imJumpUrl. The broadcast below is sent
        // whenever a body was parsed, even if the URL is still "".
        if(responseBody != null && responseBody.getBoolean("canUseIm")){
          mChatUrl = responseBody.getString("imJumpUrl");
        }
        Intent intent = new Intent();
        intent.setAction("ctrip.feedback.chatUrl");
        intent.putExtra("chatUrl", mChatUrl);
        // Broadcast as "ctrip.feedback.chatUrl" to the app's own receivers (the feedback pages register
        // FeedbackBroadcastReceiverHelper, not exported), so the feedback activity gets the chat URL
        // even after it has already opened with an empty one.
        mContext.sendBroadcast(intent);
      }

      @Override
      public void onError(CTHTTPError ctHttpError ) {

      }
    });
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Recycles the thumbnail and clears the reference, so the dialog no longer holds the pixels
    // after closing.
    if(mBitmap != null){
      mBitmap.recycle();
      mBitmap = null;
    }

    if(mNeedDeleteFile){
      deleteImage(mContext, mFilePath);
    }
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // The seven-second auto-close counts from when the dialog is shown, not from when it was
    // created.
    dismissTimer.start();
    // Slides the tail image in from 120 pixels to its right over 500 ms. setFillAfter keeps it at
    // the end position, and when the slide ends a 500 ms shake that rotates up to 10 degrees runs
    // on the same view.
    TranslateAnimation animation = new TranslateAnimation(120, 0, 0, 0);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setDuration(500);
    animation.setFillAfter(true);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        CtripSharkAnimation sharkAnimation = new CtripSharkAnimation(mShotBgTail, 500, 0);
        sharkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        sharkAnimation.setRotateDegree(10);
        mShotBgTail.startAnimation(sharkAnimation);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    mShotBgTail.startAnimation(animation);
  }

  /**
   * The interval equals the total time, so onTick does no work and onFinish fires once after 7000
   * ms. Any exception from the dismiss call is swallowed.
   */
  public CountDownTimer dismissTimer = new CountDownTimer(7000, 7000) {
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
      try {
        CtripScreenShotDialog.this.dismiss();
      } catch (Exception e) {

      }
    }
  };

  /**
   * Stores a copy scaled to 80 by 126 dp in pixels and then recycles the argument, so the caller
   * must not use the passed bitmap after this call.
   */
  public synchronized void setBitmap(Bitmap bitmap) {
    this.mBitmap = BitmapUtil.resizeBitmap(bitmap, DeviceInfoUtil.getPixelFromDip(80),
        DeviceInfoUtil.getPixelFromDip(126));
    bitmap.recycle();
  }

  private void deleteImage(Context context, final String filePath) {
  }
}
