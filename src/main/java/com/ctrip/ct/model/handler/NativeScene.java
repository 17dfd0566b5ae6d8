/*
 * Supplies factory methods that each build a fresh MessageHandler, which turns one incoming
 * interaction into a native action: opening a map or car-service screen, posting a login event,
 * showing an image gallery, opening the remittance page, or picking and uploading several images.
 * Each execute first calls super.execute, reads the payload from interactionData, usually turns it
 * back into JSON, and reports through finishHandler with a ResponseStatusCode. Most handlers
 * finish before execute returns. The multi-image handler returns null and finishes later from an
 * EventBus callback, so it keeps its loading view and its bus registration inside its own
 * anonymous instance.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.imageloader.imagepicker.event.DisplayLoadingView;
import com.ctrip.ct.imageloader.imagepicker.event.OnUploadFinish;
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean;
import com.ctrip.ct.model.dto.ImageUploadResponse;
import com.ctrip.ct.imageloader.imagepicker.model.MultiImagePickDto;
import com.ctrip.ct.imageloader.imagepicker.ui.ImagePickerActivity;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.map.hotelmap.HotelLocationActivity;
import com.ctrip.ct.model.dto.ExhibitionObject;
import com.ctrip.ct.model.dto.PickupLocationBean;
import com.ctrip.ct.model.dto.Rect;
import com.ctrip.ct.model.dto.UploadMultiResult;
import com.ctrip.ct.model.event.LoginEvent;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.ride.CarServiceActivity;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.ui.widget.CorpPicExhibitionView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeScene {

    /**
     * Builds the bundle for HotelLocationActivity. The whole payload goes in as GPSInfo, and
     * title, navigationType, callBackMethod and mapType are copied only when their keys exist.
     * Missing or null coordinates are rejected with Error before any navigation.
     */
    public static MessageHandler map() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();

                CorpActivityNavigator navigator = CorpActivityNavigator.getInstance();
                Bundle bundle = new Bundle();

                String data = JsonUtils.toJson(interactionData.getData());
                CtripActionLogUtil.logDevTrace("o_corp_hotel_location_data", data);
                bundle.putString("GPSInfo", data);
                // This default is used when the payload has no navigationType key. It still
                // reaches the navigation model through NavigationType.valueOf, but it is not
                // written into the bundle.
                int navigationType = 1;


                try {
                    // The payload is parsed a second time as a JSON object. If it is not an
                    // object, the constructor throws JSONException and the catch below reports
                    // Error.
                    JSONObject jsonObject = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                    CorpLog.d("Location", JsonUtils.toJson(interactionData));
                    if (jsonObject.has("title"))
                        bundle.putString("title", jsonObject.optString("title"));
                    if (jsonObject.has("navigationType")) {
                        navigationType = jsonObject.optInt("navigationType");
                        bundle.putInt("navigationType", navigationType);
                    }
                    if (jsonObject.has("callBackMethod"))
                        bundle.putString("callBackMethod", jsonObject.optString("callBackMethod"));
                    if (jsonObject.has("mapType"))
                        bundle.putInt("mapType", jsonObject.optInt("mapType"));

                    // optString gives an empty string for an absent key. For example,
                    // {"latitude":31.2} has no longitude, so the handler ends with Error and opens
                    // nothing.
                    if (TextUtils.isEmpty(jsonObject.optString("longitude")) || TextUtils.isEmpty(jsonObject.optString("latitude"))) {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }
                    // a JSON null coordinate comes through optString as the text "null"
                    if (jsonObject.optString("longitude").equals("null") || jsonObject.optString("latitude").equals("null")) {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }

                    // Navigation is dispatched only after both coordinate checks pass, so Success
                    // below always follows a dispatch.
                    navigator.dispatchNavigation(new ActNavigationModel(HotelLocationActivity.class, bundle, NavigationType.valueOf(navigationType)));

                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }

                return finishHandler(ResponseStatusCode.Success, null);
            }

        };
    }

    /**
     * The raw payload is forwarded as a JSON string with type 2, without validation.
     * pickup_location instead passes a parsed parcelable to the same activity.
     */
    public static MessageHandler easyride_map() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();

                String data = JsonUtils.toJson(interactionData.getData());

                Bundle bundle = new Bundle();
                bundle.putString("KEY_EXTRA_DATA", data);
                bundle.putInt("KEY_EXTRA_TYPE", 2);

                ActNavigationModel actNavigationModel = new ActNavigationModel(CarServiceActivity.class, bundle, NavigationType.push);
                CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);

                CorpLog.d("progress_Map", JsonUtils.toJson(interactionData));

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler image_picker() {
        // No handler is built here; whatever CorpCameraNavigator.genInstance returns is handed
        // back.
        return CorpCameraNavigator.genInstance();
    }

    public static MessageHandler login() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();

                // Only posts a LoginEvent, so Success here means the event was posted, not that a
                // login completed.
                EventBus.getDefault().post(new LoginEvent());
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler photo_gallery() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                // A null payload, or one whose text form is empty, ends with Illegal before any
                // parsing.
                if (interactionData.getData() == null || TextUtils.isEmpty(interactionData.getData().toString())) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                // The offset rectangle is converted in place from dip to pixels, so the exhibitor
                // receives pixel values in the same object.
                ExhibitionObject exhibitionObject = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), ExhibitionObject.class);
                Rect rect = exhibitionObject.getOffset();
                rect.setHeight(ConvertUtils.dipToPx(rect.getHeight()));
                rect.setWidth(ConvertUtils.dipToPx(rect.getWidth()));
                rect.setLeft(ConvertUtils.dipToPx(rect.getLeft()));
                rect.setTop(ConvertUtils.dipToPx(rect.getTop()));

                // The gallery is shown only when the current activity is a BaseCorpActivity.
                // Otherwise nothing appears, but Success is still reported.
                if (CorpEngine.currentActivity() instanceof BaseCorpActivity) {
                    CorpPicExhibitionView.showExhibitor((BaseCorpActivity) CorpEngine.currentActivity(), exhibitionObject);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler pickup_location() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                if (interactionData.getData() == null || TextUtils.isEmpty(interactionData.getData().toString())) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                // The payload becomes a PickupLocationBean. Its type selects KEY_EXTRA_TYPE, with
                // 0 used when fromJson yields null.
                PickupLocationBean dto = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), PickupLocationBean.class);

                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_EXTRA_DATA", dto);
                bundle.putInt("KEY_EXTRA_TYPE", dto != null ? dto.getType() : 0);

                ActNavigationModel actNavigationModel = new ActNavigationModel(CarServiceActivity.class, bundle, NavigationType.push);
                CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler remittance_info() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();

                // Routes by path through ARouter. The outcome of navigation is not checked before
                // reporting Success.
                ARouter.getInstance().build("/Business/RemittanceInfoActivity").navigation();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler upload_multiple_images() {
        return new MessageHandler() {
            // Holds the overlay created by showLoading so that hideLoading can dismiss it when the
            // upload finishes.
            public CTLoadingView loadingView;

            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();

                // The permission callback decides the outcome, so execute returns null instead of
                // finishing. The result reaches the caller later through finishHandler.
                PermissionUtil.requestPermissions((FragmentActivity) CorpEngine.currentActivity(), 1, 256, (isGranted, deniedPermissionList) -> {
                    launchImagePicker(isGranted, deniedPermissionList);
                });

                return null;
            }

            // Runs inside the permission callback. A refusal ends with Deny, and the payload is
            // checked only after permission is granted.
            private void launchImagePicker(boolean isGranted, List list) {
                if (isGranted) {
                    if (interactionData.getData() == null || TextUtils.isEmpty(interactionData.getData().toString())) {
                        finishHandler(ResponseStatusCode.Illegal, null);
                        return;
                    }
                    // Registers this instance so the two @Subscribe methods receive the picker's
                    // events. The guard is needed because EventBus throws if the same subscriber
                    // registers twice.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }

                    MultiImagePickDto dto = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), MultiImagePickDto.class);
                    Intent intent = new Intent(CorpEngine.currentActivity(), ImagePickerActivity.class);
                    intent.putExtra("EXTRA_KEY_INIT_DATA", dto);
                    CorpEngine.currentActivity().startActivity(intent);
                } else {
                    finishHandler(ResponseStatusCode.Deny, null);
                }
            }

            private void showLoading(Activity activity) {
                // The overlay is attached to the activity's content view, so it covers the page
                // content.
                loadingView = new CTLoadingView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content), activity, null);
                loadingView.updateLoading(true, true);
            }

            private void hideLoading() {
                if (loadingView != null) {
                    loadingView.updateLoading(false, false);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void displayLoadingView(DisplayLoadingView displayLoadingView) {
                // The overlay goes on the current web activity, which may not be the activity that
                // launched the picker. Nothing is shown when there is none.
                Activity currentActivity = CorpEngine.currentWebActivity();
                if (currentActivity != null) {
                    ThreadUtils.runOnUIThread(() -> showLoading(currentActivity));
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void uploadFinish(OnUploadFinish event) {
                ThreadUtils.runOnUIThread(() -> hideLoading());

                // Unregisters before reporting, so this handler answers once. A later
                // OnUploadFinish is not delivered to it.
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }

                int fail = event.getFailCount();
                ArrayList<ImageUploadBean> urlList = event.getPicList();
                // An empty list gives Cancel when nothing failed and Fail otherwise; for example,
                // 0 pictures with 2 failures ends with Fail. Any uploaded picture gives Success.
                // For example, 3 uploaded and 1 failed sends 3 entries with failCount 1.
                if (urlList.size() == 0) {
                    if (fail == 0) {
                        finishHandler(ResponseStatusCode.Cancel, null);
                    } else {
                        finishHandler(ResponseStatusCode.Fail, null);
                    }
                } else {
                    UploadMultiResult result = new UploadMultiResult();
                    List<ImageUploadResponse> responseList = new ArrayList<>();
                    // Only each picture's filename and URL are copied into the response, in list
                    // order.
                    for (ImageUploadBean u: urlList) {
                        ImageUploadResponse tmpRes = new ImageUploadResponse();
                        tmpRes.setName(u.getFilename());
                        tmpRes.setUrl(u.getUrl());
                        responseList.add(tmpRes);
                    }
                    result.setUrls(responseList);
                    result.setFailCount(fail);
                    finishHandler(ResponseStatusCode.Success, result);
                }
            }
        };
    }
}
