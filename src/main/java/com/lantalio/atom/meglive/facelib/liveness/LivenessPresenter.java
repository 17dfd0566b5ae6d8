/*
 * Runs a face liveness check on a camera preview and reports each outcome as a JSON string. The
 * caller calls preDetect first. That asks for permissions, sets up the request and tools, and
 * starts a background warranty task. doWarrantyResult then opens the camera and the Detector and
 * reports through PreCallBack. The caller then calls startDetect, which feeds preview frames to
 * the Detector. Its callbacks check pose and face quality, step through the requested actions with
 * a countdown per step, and finally either send a check request or process the images locally. The
 * Activity's lifecycle, permission and result events must be passed to the matching methods here.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.TextureView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.lantalio.atom.meglive.facelib.R;
import com.lantalio.atom.meglive.facelib.camera.CameraOrientation;
import com.lantalio.atom.meglive.facelib.camera.CameraTool;
import com.lantalio.atom.meglive.facelib.config.SdkConfig;
import com.lantalio.atom.meglive.facelib.network.CheckFaceRequest;
import com.lantalio.atom.meglive.facelib.network.base.NetworkMessage;
import com.lantalio.atom.meglive.facelib.network.base.NetworkResultListener;
import com.lantalio.atom.meglive.facelib.network.model.CheckFaceResult;
import com.lantalio.atom.meglive.facelib.network.model.FaceImageData;
import com.lantalio.atom.meglive.facelib.util.DataHolder;
import com.lantalio.atom.meglive.facelib.util.FaceLibLog;
import com.lantalio.atom.meglive.facelib.util.LicenseHelper;
import com.lantalio.atom.meglive.facelib.util.MediaPlayerTool;
import com.lantalio.atom.meglive.facelib.util.OnPermissionListener;
import com.lantalio.atom.meglive.facelib.util.PermissionHelper;
import com.lantalio.atom.meglive.facelib.util.SensorTool;
import com.lantalio.atom.meglive.facelib.util.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LivenessPresenter extends NetworkResultListener implements Camera.PreviewCallback, Detector.DetectionListener, OnPermissionListener {
    private static final String TAG = "LivenessPresenter";
    private static final String CHECK_FACE = "CheckFaceResult";
    private static final int TIME_COUNT_DOWN = 10;
    /**
     * Failed actions allowed in a row: the fourth consecutive failure ends detection.
     */
    private static final int MAX_FAIL_DETECT = 3;
    /**
     * Error codes to collect before they are flushed as one detection log entry.
     */
    private static final int MAX_ERROR_SIZE = 50;
    /**
     * A quality or occlusion prompt is shown only after more than this many frames have been
     * counted since the last prompt.
     */
    private static final int MAX_FAIL_FRAME = 10;
    private String token;
    private String actions;
    private String ext;
    private String checkFaceUrl;
    private Builder mBuilder;
    private Context mContext;
    CheckFaceRequest mRequest;
    private CameraTool mCameraTool;
    private Camera mCamera;
    private Detector mDetector;
    private SensorTool mSensorTool;
    private MediaPlayerTool mMediaPlayerTool;
    DetectCallback mDetectionCallback;
    private PreCallBack mPreCallBack;
    private PermissionHelper mPermissionHelper;
    private FaceQualityManager mFaceQualityManager;

    private CountDownTimer mCountDownTimer;
    private SimpleDialog mSimpleDialog;
    /**
     * Set by onDestroy. Network and detector callbacks check it and return early once the page is
     * going away.
     */
    boolean isFinishing = false;
    /**
     * Index into the action list of the action now being performed. It is reset by
     * initDetectSession and advanced on each success.
     */
    private int mDetectActionStep = 0;
    /**
     * Consecutive failed actions. It is cleared whenever an action succeeds.
     */
    private int mFailNum = 0;
    /**
     * Frames counted by faceOcclusion since the last prompt. It throttles prompts so they appear
     * about every eleventh frame.
     */
    private int mFailFrame;

    /**
     * False until the face first passes the quality check. The first pass starts the action
     * session, and later passes only refresh the prompt.
     */
    private boolean isHandleStart = false;
    private PromptHelper mDetectionUIHelper;

    /**
     * Read from the "skipVerify" bundle value "1". When set, no check request is sent and the
     * images are processed locally.
     */
    private boolean skipVerify = false;
    /**
     * True between onPause and onResume. startDetect and doWarrantyResult ignore calls while it is
     * set.
     */
    private boolean pageUnshow = false;

    /**
     * Positive error codes collected by addFaceErrorLog until the flush threshold is reached.
     */
    private List<Integer> mErrorList = new ArrayList<>();

    public LivenessPresenter(Builder builder) {
        mBuilder = builder;
    }

    final void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void startTimer(int second) {
        // stopTimer nulls the field, so a fresh DetectTimer is always created and the old
        // countdown can never keep running next to it.
        stopTimer();

        if (mCountDownTimer == null) {
            mCountDownTimer = new DetectTimer(this, second * 1000);
        }
        mCountDownTimer.start();
    }

    /**
     * Pushes the prompts for the new action, restarts the countdown, and plays audio. The first
     * step plays the action's own sound. Later steps play a "well done" sound followed by the
     * action cue.
     */
    private void changeType(Detector.DetectionType type, int second) {
        if (mDetectionCallback != null) {
            mDetectionCallback.onPromptStepChange(mDetectionUIHelper.getPrompt(type), mDetectionUIHelper.getHintPrompt(type), type);
        }

        startTimer(second);

        if (mMediaPlayerTool != null) {
            if (mDetectActionStep == 0) {
                mMediaPlayerTool.playSound(MediaPlayerTool.getSoundRes(type));
            } else {
                mMediaPlayerTool.playSound(R.raw.well_done);
                mMediaPlayerTool.playAction(type);
            }
        }
    }

    private SimpleDialog getSimpleDialog() {
        // Dismisses any previous dialog first, so only one dialog is on screen at a time.
        if(mSimpleDialog != null) {
            mSimpleDialog.dismissAllowingStateLoss();
            mSimpleDialog = null;
        }
        mSimpleDialog = new SimpleDialog();
        return mSimpleDialog;
    }

    final String handleResult(String code, String message, CheckFaceResult.ResultData data) {
        return handleResult(code, message, data, null);
    }

    /**
     * Builds the CheckFaceResult JSON returned to callers. It also flushes any pending error
     * codes, because a threshold of 1 logs whatever is in mErrorList.
     */
    final String handleResult(String code, String message,
                                       CheckFaceResult.ResultData data, List<FaceImageData> images) {
        addFaceErrorLog(-1, 1);

        CheckFaceResult result = new CheckFaceResult();
        result.returnCode = code;
        result.returnMessage = message;
        if (data != null) {
            result.data = data;
        }
        // Images are stored in DataHolder under the token rather than put into the JSON. The data
        // object is created if needed and given a marker string in faceDataClazz.
        if (images != null) {
            DataHolder.getInstance().saveFaceImage(token, images);
            if (data == null) {
                data = new CheckFaceResult.ResultData();
            }
            data.faceDataClazz = "com.lantalio.atom.meglive.facelib.util.DataHolder_getFaceImage";
            result.data = data;
        }

        return JSON.toJSONString(result);
    }

    private Activity getActivity() {
        return (Activity) mContext;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Opens the camera and aligns its display orientation with the Activity. The
     * FaceQualityManager is created only here, so faceOcclusion must not run before a successful
     * open.
     */
    private boolean openCamera() {
        mCamera = mCameraTool.open();
        if (mCamera != null) {
            Activity activity = (Activity) mContext;
            int orientation = CameraOrientation.getDisplayOrientation(activity);

            Camera camera = mCamera;
            if (camera != null) {
                camera.setDisplayOrientation(orientation);
            }

            mFaceQualityManager = new FaceQualityManager(0.5F, 0.5F);
            mFaceQualityManager.faceMaxSizeRatioThreshold = 0.55F;

            return true;
        } else {
            return false;
        }
    }

    private void handleImageData() {
        // Runs on the shared thread pool. ImageDataCallback receives the result and passes it back
        // to this presenter.
        new ImageDataTask(mContext, mDetector, new ImageDataCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    /**
     * Packs the detector's delta and images into the request and sends it.
     */
    private void requestCheckFace() {
        // With skipVerify set, nothing is sent. This also covers the failure report from
        // onDetectionFailed.
        if (skipVerify) {
            return;
        }
        FaceIDDataStruct faceIDDataStruct = mDetector.getFaceIDDataStruct();
        HashMap imageMap = null;
        if (faceIDDataStruct != null) {
            mRequest.delta = faceIDDataStruct.delta;
            imageMap = (HashMap) faceIDDataStruct.images;
            StringBuffer imageBuffer = new StringBuffer();
            StringBuffer actionBuffer = new StringBuffer();
            // Layout of images: best, env, then each action image, all comma separated. Action
            // keys are assumed to be image_action1 up to size minus 2. For example, a map holding
            // best, env, action1 and action2 has size 4, so i runs over 1 and 2.
            if (imageMap != null && imageMap.size() > 0) {
                imageBuffer.append(Base64.encodeToString((byte[]) imageMap.get("image_best"), Base64.NO_WRAP));
                imageBuffer.append(",");
                imageBuffer.append(Base64.encodeToString((byte[]) imageMap.get("image_env"), Base64.NO_WRAP));
                imageBuffer.append(",");
                for (int i = 1; i < imageMap.keySet().size() - 1; i++) {
                    byte[] actionImage = (byte[]) imageMap.get("image_action" + i);
                    if (actionImage != null) {
                        actionBuffer.append(Base64.encodeToString(actionImage, Base64.NO_WRAP));
                        actionBuffer.append(",");
                    }
                }
                if (!TextUtils.isEmpty(actionBuffer)) {
                    // drop the trailing comma
                    imageBuffer.append(actionBuffer.replace(actionBuffer.length() - 1, actionBuffer.length(), ""));
                }
            }
            mRequest.images = imageBuffer.toString().trim();
        }
        // A successful check stops the countdown and notifies the UI. It also prefixes the actions
        // with best and env, with underscores turned into commas. For example, "blink_mouth"
        // becomes "best,env,blink,mouth".
        if ("checkFace".equals(mRequest.type)) {
            stopTimer();
            if (mDetectionCallback != null) {
                mDetectionCallback.onIdentityStart();
            }
            mRequest.actions = "best,env," + mRequest.actions.replaceAll("_", ",");
        } else if ("livingIdenFail".equals(mRequest.type)) {
            mRequest.setFailedImages(imageMap);
        }
        mRequest.send(this, CHECK_FACE);
    }

    private void onDetectFailed() {
        if (mDetectionCallback != null) {
            mDetectionCallback.onDetectFinish(handleResult("4", mContext.getString(R.string.facelib_detection_failed), null));
        }
    }

    /**
     * Starts a new action sequence from the first action. It does nothing without an open camera,
     * because there is nothing to detect on.
     */
    private void initDetectSession() {
        if (mCamera == null) {
            return;
        }

        mDetectionUIHelper.setActions(mRequest.actions);

        mDetectActionStep = 0;
        mDetector.reset();

        if (mDetectionUIHelper.getActionCount() > 0) {
            mDetector.changeDetectionType(mDetectionUIHelper.getAction(0));
        }

    }

    /**
     * Called each time the face passes the quality check. Only the first call starts the session
     * and the countdown. Later calls just restore the current action's hint prompt.
     */
    private void handleStepStart() {
        if (isHandleStart) {
            onPromptChange("");
        } else {
            isHandleStart = true;
            initDetectSession();
            if (mDetectionUIHelper.getActionCount() > 0) {
                changeType(mDetectionUIHelper.getAction(0), TIME_COUNT_DOWN);
            }
        }
    }

    /**
     * Takes the success flag of the warranty task started by megliveWarranty. On success it opens
     * the camera, then creates the Detector, and initDetector reports readiness. Code 8 means the
     * camera could not open. Code 3 means the warranty failed.
     */
    final void doWarrantyResult(boolean success) {
        if (isFinishing || pageUnshow) {
            return;
        }
        if (success) {
            if (openCamera()) {
                initDetector();
            } else {
                FaceLibLog.log(mContext, token, "FaceSDK_Camera_Error");
                String message = mContext.getString(R.string.facelib_error_camera_failed);

                mPreCallBack.onPreFinish(false, handleResult("8", message, null));
            }
        } else {
            if (mPreCallBack != null) {
                mPreCallBack.onPreFinish(false, handleResult("3", "授权没通过", null));
            }
        }
    }

    /**
     * An empty error list means the face is usable and the action step can begin. Otherwise only
     * the first error is shown, and only when the frame throttle has passed. Its ordinal is kept
     * for the detection log.
     */
    private void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> errorList) {
        if (errorList == null || errorList.size() == 0) {
            handleStepStart();
        } else {
            FaceQualityManager.FaceQualityErrorType errorType = errorList.get(0);
            String prompt = mDetectionUIHelper.getPrompt(errorType);

            if (mFailFrame > MAX_FAIL_FRAME) {
                mFailFrame = 0;
                addFaceErrorLog(errorType.ordinal(), MAX_ERROR_SIZE);
                onPromptChange(prompt);
            }
        }

    }

    /**
     * Counts every frame it receives. A value above 0.5 for either eye or the mouth is treated as
     * occlusion, which stops processing of that frame. If both are occluded, the mouth code 12
     * replaces the eye code 11. Frames without occlusion go on to the face quality check.
     */
    private void faceOcclusion(DetectionFrame frame) {
        mFailFrame++;
        if (frame != null) {
            FaceInfo faceInfo = frame.getFaceInfo();
            if (faceInfo != null) {
                float leftEyeOcclusion = faceInfo.eyeLeftOcclusion;
                if (leftEyeOcclusion > 0.5 || faceInfo.eyeRightOcclusion > 0.5 || faceInfo.mouthOcclusion > 0.5) {
                    if (mFailFrame > MAX_FAIL_FRAME) {
                        mFailFrame = 0;
                        int errorType = -1;
                        if (leftEyeOcclusion > 0.5 || faceInfo.eyeRightOcclusion > 0.5) {
                            errorType = 11;
                        }
                        if (faceInfo.mouthOcclusion > 0.5) {
                            errorType = 12;
                        }
                        addFaceErrorLog(errorType, MAX_ERROR_SIZE);
                        onPromptChange(mDetectionUIHelper.getPrompt(faceInfo));
                    }
                    return;
                }
            }

            faceInfoChecker(mFaceQualityManager.feedFrame(frame));
        }
    }

    /**
     * An empty prompt falls back to the current action's hint. Once the session has started, the
     * given text moves into the hint slot and the main slot shows the action prompt. Before that,
     * the text is the main prompt and the hint is empty.
     */
    private void onPromptChange(String prompt) {
        Detector.DetectionType type = mDetector.getCurDetectType();
        if (TextUtils.isEmpty(prompt)) {
            prompt = mDetectionUIHelper.getHintPrompt(type);
        }
        String hintPrompt;
        if (isHandleStart) {
            hintPrompt = prompt;
            prompt = mDetectionUIHelper.getPrompt(type);
        } else{
            hintPrompt = "";
        }
        if (mDetectionCallback != null) {
            mDetectionCallback.onPromptStepChange(prompt, hintPrompt, type);
        }
    }

    private void initDetector() {
        DetectionConfig config = new DetectionConfig.Builder().build();

        mDetector = new Detector(mContext, config);
        // The license comes from LicenseHelper. A failed init is reported as code 4, the same code
        // as a generic detection failure.
        if (!mDetector.init(mContext, LicenseHelper.getLicense(mContext), "")) {
            String message = mContext.getString(R.string.facelib_detection_failed);
            mPreCallBack.onPreFinish(false, handleResult("4", message, null));
        } else {
            mPreCallBack.onPreFinish(true, null);
        }
    }

    /**
     * Runs after permissions are granted. The tools are created first, because the request fields
     * are set on the CheckFaceRequest made in initTools.
     */
    private void initAndStart() {
        initTools(mContext);

        SdkConfig.setDebug(mBuilder.isDebug);
        SdkConfig.setCheckFaceUrl(checkFaceUrl);
        mRequest.token = token;
        mRequest.actions = actions;
        mRequest.ext = ext;

        megliveWarranty();
    }

    private void initTools(Context context) {
        mCameraTool = CameraTool.getInstance(context);
        mRequest = new CheckFaceRequest();
        mSensorTool = new SensorTool(context);
        mMediaPlayerTool = new MediaPlayerTool(context);
        mDetectionUIHelper = new PromptHelper(context);
        mDetectionUIHelper.setActions(actions);
    }

    private void megliveWarranty() {
        // Each call creates a new single-thread executor for the warranty task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new WarrantyTask(mContext, new WarrantyCallback(this)).executeOnExecutor(executor, new Void[0]);
        executor.shutdown();
    }

    public static String getVersion() {
        return "1.1.0";
    }

    /**
     * Only the first call goes ahead, because the callback is kept until onDestroy clears it.
     * Context, view and bundle are all required. A missing token or actions gives code 1, and a
     * missing checkFaceUrl gives code 9. Otherwise it asks for permissions, and
     * onPermissionSuccess or onPermissionCancel continues the flow.
     */
    public void preDetect(PreCallBack preCallBack) {
        if (mPreCallBack != null) {
            return;
        }

        mPreCallBack = preCallBack;

        mPreCallBack.onPreStart();
        if (mBuilder != null && mBuilder.context != null
                && mBuilder.textureView != null
                && mBuilder.bundle != null) {

            Bundle bundle = mBuilder.bundle;

            mContext = mBuilder.context;
            token = bundle.getString("token");
            actions = bundle.getString("actions");
            checkFaceUrl = bundle.getString("checkFaceUrl");
            skipVerify = "1".equals(bundle.getString("skipVerify", "0"));
            ext = bundle.getString("ext");

            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(actions)) {
                mPreCallBack.onPreFinish(false, handleResult("1", "缺少必要参数", null));
            } else {
                if (TextUtils.isEmpty(checkFaceUrl)) {
                    mPreCallBack.onPreFinish(false, handleResult("9", "请传入请求地址", null));
                } else {
                    if (mPermissionHelper == null) {
                        mPermissionHelper = new PermissionHelper((Activity) mBuilder.context, token, skipVerify, this);
                    }
                    mPermissionHelper.requestPermission();
                }
            }
        } else {
            mPreCallBack.onPreFinish(false, handleResult("1", "缺少必要参数", null));
        }
    }

    /**
     * Needs the Detector made by initDetector. A missing Detector, or an exception while starting
     * the preview, ends the session with code 4 through onDetectFailed.
     */
    public void startDetect(DetectCallback callback) {
        if(pageUnshow || isFinishing) {
            return;
        }
        mDetectionCallback = callback;
        mDetectionCallback.onDetectStart();
        if (mDetector != null) {
            mDetector.setDetectionListener(this);

            try {
                mCameraTool.startPreview(mBuilder.textureView.getSurfaceTexture(), this);
                return;
            } catch (Exception e) {
            }
        }
        onDetectFailed();
    }

    public void onResume() {
        // A detection that was already started is treated as broken after a pause, because onPause
        // released the camera. The dialog offers only an exit.
        if(pageUnshow && !isFinishing && mDetectionCallback != null) {
            getSimpleDialog()
                    .setMessage(mContext.getString(R.string.facelib_error_detect_break))
                    .setNegativeButton(mContext.getString(R.string.facelib_dialog_exit), new ExitClickListener(this))
                    .show(getActivity().getFragmentManager());
        }
        pageUnshow = false;
    }

    /**
     * Releases the camera and stops sound and the timer, so nothing runs while the page is hidden.
     */
    public void onPause() {
        if(mCameraTool != null) {
            mCameraTool.release();
        }
        if(mMediaPlayerTool != null) {
            mMediaPlayerTool.stop();
        }
        stopTimer();
        pageUnshow = true;
    }

    public void onDestroy() {
        // The flag is set before anything is released, so callbacks that arrive late return early.
        // Both callbacks are dropped at the end, so no further results are delivered.
        isFinishing = true;
        stopTimer();

        if (mDetector != null) {
            mDetector.release();
        }

        if (mCameraTool != null) {
            mCameraTool.release();
        }

        if (mSensorTool != null) {
            mSensorTool.release();
        }

        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.stop();
        }

        mDetectionCallback = null;
        mPreCallBack = null;
    }

    /**
     * Logs the close and returns code 8 with a cancel message.
     */
    public String onBackPressed() {
        FaceLibLog.log(mContext, token, "FaceSDK_Close");
        return handleResult("8", "用户取消", null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPermissionHelper != null) {
            // Only this request code triggers a new permission request.
            if (202 == requestCode) {
                mPermissionHelper.requestPermission();
            }
        }
    }

    public static class Builder {
        /**
         * Debug defaults to true unless isDebugEnv(false) is called. The value is passed to
         * SdkConfig in initAndStart.
         */
        private boolean isDebug = true;
        private Bundle bundle;
        private TextureView textureView;
        private Context context;

        public LivenessPresenter build() {
            return new LivenessPresenter(this);
        }

        public Builder isDebugEnv(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder params(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder view(TextureView textureView) {
            this.textureView = textureView;
            return this;
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }
    }

    /**
     * Returns the collected codes joined by commas, such as "11,12,11", once there are at least
     * the given number of them. Otherwise it returns null. The parameter shadows the class
     * constant.
     */
    private String getTypeString(int MAX_ERROR_SIZE) {
        String typeString = null;
        if (mErrorList.size() >= MAX_ERROR_SIZE) {
            Iterator<Integer> it = mErrorList.iterator();
            StringBuilder sb = new StringBuilder();
            while (true) {
                sb.append(it.next());

                if (!it.hasNext()) {
                    typeString = sb.toString();
                    break;
                }

                sb.append(',');
            }
        }
        return typeString;
    }

    /**
     * Codes of 0 or below are not stored, so -1 only triggers a flush check. After a flush the
     * list is cleared and the joined codes are logged under "errorList".
     */
    private void addFaceErrorLog(int errorType, int MAX_ERROR_SIZE) {
        if (errorType > 0) {
            mErrorList.add(errorType);
        }

        String typeString = getTypeString(MAX_ERROR_SIZE);

        if (!TextUtils.isEmpty(typeString)) {
            mErrorList.clear();
            JSONObject object = new JSONObject();
            object.put("errorList", typeString);
            FaceLibLog.log(mContext, token, "FaceSDK_Detection", object.toString());
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkMessage msg) {
        if(isFinishing) {
            return;
        }
        // Only the response to a "checkFace" request is reported. A "livingIdenFail" response is
        // ignored, because onDetectionFailed has already returned its result. A body that parses
        // to null, or does not parse, is reported as code 6.
        if (msg.type.equals(CHECK_FACE)) {
            if ("checkFace".equals(mRequest.type)) {
                CheckFaceResult result = null;
                try {
                    result = JSON.parseObject(msg.body, CheckFaceResult.class);
                } catch (Exception e) {
                }
                if (mDetectionCallback != null) {
                    if (result != null) {
                        mDetectionCallback.onDetectFinish(handleResult(result.returnCode, result.returnMessage, result.data));
                    } else {
                        String message = "服务器异常";

                        mDetectionCallback.onDetectFinish(
                                handleResult("6", message, null));
                    }
                }
            }
        }

    }

    @Override
    public void onNetError(NetworkMessage msg) {
        if(isFinishing) {
            return;
        }
        // Offers to retry the same message or cancel. There is no finishing check in the dialog
        // itself.
        getSimpleDialog()
                .setMessage(mContext.getString(R.string.facelib_error_network))
                .setPositiveButton(mContext.getString(R.string.facelib_dialog_retry), new RetryClickListener(this, msg))
                .setNegativeButton(mContext.getString(R.string.facelib_dialog_cancel), new CancelClickListener(this))
                .show(getActivity().getFragmentManager());
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType type) {
        if(isFinishing) {
            return;
        }

        // The first three failures in a row only restart the current action and its countdown. The
        // fourth failure maps the failure type to a result code and message, sends a failure
        // report, and ends detection. Types without a case get code 4.
        if(++mFailNum > MAX_FAIL_DETECT) {


            int msgResId = R.string.facelib_detection_failed;
            String resultCode;
            switch (type) {
                case ACTIONBLEND:
                    msgResId = R.string.facelib_detection_failed_action_blend;
                    resultCode = "10";
                    break;
                case FACELOSTNOTCONTINUOUS:
                    resultCode = "13";
                    break;
                case TIMEOUT:
                    msgResId = R.string.facelib_detection_failed_timeout;
                    resultCode = "12";
                    break;
                case MASK:
                    resultCode = "16";
                    break;
                case FACENOTCONTINUOUS:
                    resultCode = "15";
                    break;
                case TOOMANYFACELOST:
                    resultCode = "14";
                    break;
                case NOTVIDEO:
                    msgResId = R.string.facelib_detection_failed_not_video;
                    resultCode = "11";
                    break;
                default:
                    resultCode = "4";
                    break;
            }
            mRequest.type = "livingIdenFail";
            mRequest.setFailedType(type);
            requestCheckFace();

            if (mDetectionCallback != null) {
                mDetectionCallback.onDetectFinish(handleResult(resultCode, mContext.getString(msgResId), null));
            }
        } else {
            mDetector.resetAction();
            startTimer(TIME_COUNT_DOWN);
        }
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        if(isFinishing) {
            return mDetector.getCurDetectType();
        }

        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.playBeep();
        }

        mFailNum = 0;
        mDetectActionStep++;

        if (mDetectActionStep >= mDetectionUIHelper.getActionCount()) {
            mCameraTool.release();

            if (skipVerify) {
                handleImageData();
            } else {
                mRequest.type = "checkFace";
                requestCheckFace();
            }
        } else {
            Detector.DetectionType type = mDetectionUIHelper.getAction(mDetectActionStep);
            changeType(type, TIME_COUNT_DOWN);
        }

        if (mDetectActionStep >= mDetectionUIHelper.getActionCount()) {
            return Detector.DetectionType.DONE;
        }

        return mDetectionUIHelper.getAction(mDetectActionStep);
    }

    @Override
    public void onPermissionCancel() {
        if(mPreCallBack != null) {
            mPreCallBack.onCancel();
        }
    }

    @Override
    public void onPermissionSuccess() {
        initAndStart();
    }

    @Override
    public void onFrameDetected(long l, DetectionFrame detectionFrame) {
        if(isFinishing) {
            return;
        }

        // Frames are analysed only when SensorTool reports an angle of at least 7 or isVertical is
        // true. Otherwise the user is told to hold the phone upright and the frame is skipped.
        if (mSensorTool.angle >= 7 || mSensorTool.isVertical()) {
            faceOcclusion(detectionFrame);
        } else {
            if (mDetectionCallback != null) {
                Detector.DetectionType type = mDetector.getCurDetectType();
                String name1 = mContext.getString(R.string.facelib_keep_phone_vertical);
                String name2 = mDetectionUIHelper.getHintPrompt(type);
                mDetectionCallback.onPromptStepChange(name1, name2, type);
            }
        }

    }

    @Override
    public void onPreviewFrame(byte[] bytesData, Camera camera) {
        try {
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            int width = previewSize.width;
            int height = previewSize.height;

            Activity activity = (Activity) mContext;
            // Detection expects the inverse of the display rotation. For example, a display
            // orientation of 90 gives 270.
            int orientation = 360 - CameraOrientation.getDisplayOrientation(activity);
            mDetector.doDetection(bytesData, width, height, orientation);
        } catch (Exception e) {
            onDetectFailed();
        }

    }
}
