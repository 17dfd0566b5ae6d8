/*
 * Builds and submits user feedback reports and uploads screenshot images through one shared
 * instance. sendFeedBack fills the caller's FeedBackRequestModel with device, app, page and
 * location details, posts it to the submitFeedback REST method, and reports the result through
 * FeedBackListener. sendScreenShotImage is separate: it checks the local screenshot file,
 * recompresses it in place, then hands it to the multipart image upload, which reports through the
 * caller's ImageUploadCallback. Neither call keeps state in the manager between calls, but
 * sendFeedBack reads global state from CorpConfig and CorpEngine at the moment it runs.
 */
package ct.feedback.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.imageloader.imagepicker.ImageUploadUtil;
import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback;
import com.ctrip.ct.map.hotelmap.HotelLocationActivity;
import com.ctrip.ct.map.location.BaiduLocationManager;
import com.ctrip.ct.map.location.MBDLocationListener;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.ride.view.EasyRideFragment;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.ImageUtils;
import com.google.gson.annotations.SerializedName;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.clientinfo.ClientID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CtripFeedBackManager {

  /**
   * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
   * instance written by another thread.
   */
  private static volatile CtripFeedBackManager feedBackManager;

  /**
   * Exactly one of the two methods is called per sendFeedBack call, once the HTTP callback fires.
   */
  public interface FeedBackListener{
    void onSuccess();

    void onFailed();
  }

  /**
   * Serialized request body for submitFeedback; the caller sets user fields such as remark or
   * question, and sendFeedBack overwrites the device, page and location fields before sending.
   */
  public static class FeedBackRequestModel {
    // 操作系统名称
    @SerializedName("oSName")
    public String oSName = "";
    //操作系统版本
    @SerializedName("oSVersion")
    public String oSVersion = "";
    //ClientID
    @SerializedName("clientID")
    public String clientID = "";
    //客户端版本
    @SerializedName("clientVersion")
    public String clientVersion = "";
    //EMail
    @SerializedName("email")
    public String email = "";
    /**
     * Every field defaults to an empty string rather than null, so anything left unset is sent as
     * "".
     */
    @SerializedName("feedbackID")
    public String feedbackID = "";
    // 截图路径
    @SerializedName("imageUrl")
    public String imageUrl = "";
    // 截图
    @SerializedName("images")
    public List<String> images = new ArrayList<>();
    @SerializedName("mobilePhone")
    public String mobilePhone = "";
    @SerializedName("pageID")
    public String pageID = "";
    @SerializedName("remark")
    public String remark = "";
    @SerializedName("sourceID")
    public String sourceID = "";
    @SerializedName("submitFrom")
    public String submitFrom = "";
    @SerializedName("systemCode")
    public String systemCode = "32";
    @SerializedName("userID")
    public String userID = "";
    // 纬度
    @SerializedName("latitude")
    public String latitude = "";
    // 经度
    @SerializedName("longitude")
    public String longitude = "";
    // 定位国家
    @SerializedName("locationType")
    public String locationType = "";
    // 城市id
    @SerializedName("cityId")
    public String cityId = "";
    // 城市
    @SerializedName("cityName")
    public String cityName = "";
    /**
     * Default page type, kept only when sendFeedBack finds no IM, location or EasyRide page; see
     * the siteType branch there.
     */
    @SerializedName("siteType")
    public String siteType = "WebView";
    /**
     * Fixed when the model is created, not when it is sent: Config.CURRENT_LANGUAGE "CHS" or "chs"
     * gives "zh-CN", and any other value, including "cht", gives "en-US".
     */
    @SerializedName("language")
    public String language = Config.CURRENT_LANGUAGE.equalsIgnoreCase("chs") ? "zh-CN" : "en-US";
    @SerializedName("clientIP")
    public String clientIP = "";
    @SerializedName("userAgent")
    public String userAgent = "";
    @SerializedName("uRL")
    public String uRL = "";
    @SerializedName("wirelessType")
    public String wirelessType = "";
    @SerializedName("webViewVersion")
    public String webViewVersion = "";
    // 记录时间yyyy-MM-dd HH:mm:ss
    @SerializedName("mobilePhoneDateTime")
    public String mobilePhoneDateTime = "";

    @SerializedName("question")
    public String question = "";
  }

  /**
   * Private so that getInstance is the only way to obtain the manager.
   */
  private CtripFeedBackManager(){

  }

  /**
   * Encodes the bitmap as JPEG at quality 100; a failure while closing the in-memory stream is
   * only logged, and the bytes already written are still returned.
   */
  private byte[] bmpToByteArray(Bitmap bitmap) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
    byte[] byteArray = os.toByteArray();
    try {
      os.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return byteArray;
  }

  /**
   * Lazily creates the single instance with double-checked locking: the lock is taken only while
   * the instance is still null, and the inner check stops two racing threads from each creating
   * one.
   */
  public static CtripFeedBackManager getInstance() {
    if (feedBackManager == null) {
      synchronized (CtripFeedBackManager.class) {
        if (feedBackManager == null) {
          feedBackManager = new CtripFeedBackManager();
        }
      }

    }
    return feedBackManager;
  }

  /**
   * Rewrites the screenshot file in place with a smaller re-encoded copy. If decoding returns
   * null, the file is left unchanged and the caller still uploads the original. An IOException
   * during the write is only logged, and the file may then be partly written.
   */
  private void qualityCompress(File file){
    Bitmap bitmap = ImageUtils.getBitmap(file.getAbsolutePath(), 2);
    if(bitmap == null){
      return;
    }

    try(FileOutputStream fos = new FileOutputStream(file)){
      fos.write(ImageUtils.bmpToByteArray(bitmap,false));
      fos.flush();
    }catch (IOException e){
      e.printStackTrace();
    }
  }

  /**
   * Both arguments must be non-null, because the model is written to directly and the listener is
   * called without a check.
   */
  public void sendFeedBack(FeedBackRequestModel feedBackRequestModel, FeedBackListener feedBackListener){

    // Starts location updates as a side effect; the coordinates sent below come from
    // CorpConfig.bdLocation as it stands when this method runs.
    BaiduLocationManager.getInstance().setMBDLocationListener(new MBDLocationListener());
    BaiduLocationManager.getInstance().start();

    feedBackRequestModel.oSName = "Android";
    feedBackRequestModel.oSVersion = DeviceUtils.getReleaseVersion();
    feedBackRequestModel.clientID = ClientID.getClientID();
    feedBackRequestModel.clientVersion = DeviceUtils.getVersionName(CorpConfig.appContext);
    feedBackRequestModel.clientIP = DeviceUtils.getIPAddress();
    feedBackRequestModel.userAgent = AppUtils.getCommonUA();
    feedBackRequestModel.mobilePhoneDateTime = ConvertUtils.toDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    Activity activity = CorpActivityNavigator.getInstance().currentActivity();

    // Page type precedence: an IM page wins, then the hotel location activity, then the current
    // web activity's fragment. A web fragment keeps "WebView" and gets its URL, an EasyRide
    // fragment gets "EasyRide", and anything else keeps the default with an empty URL.
    if (CorpConfig.isIMPage) {
      feedBackRequestModel.siteType = "IM";
    } else if (activity instanceof HotelLocationActivity) {
      feedBackRequestModel.siteType = "Location";
    } else {
      BaseCorpActivity baseActivity = CorpEngine.currentWebActivity();
      if (baseActivity != null) {
        Fragment fragment = baseActivity.currentView();
        if (fragment instanceof IWebFragmentListener) {
          IWebFragmentListener iWebView = CorpEngine.getInstance().currentWebView();
          if (iWebView != null) {
            feedBackRequestModel.uRL = iWebView.getUrl();
          } else {
            // With a web fragment on screen but no current web view, falls back to the URL
            // recorded in CorpConfig.loadingUrl.
            feedBackRequestModel.uRL = CorpConfig.loadingUrl;
          }
        } else if (fragment instanceof EasyRideFragment) {
          feedBackRequestModel.siteType = "EasyRide";
        }
      }
    }

    feedBackRequestModel.wirelessType = DeviceUtils.getNetWorkType();
    feedBackRequestModel.webViewVersion = CorpConfig.webViewVersion;
    // 获取定位信息
    double longitude = 0;
    double latitude = 0;
    String locationType = "中国";
    if (CorpConfig.bdLocation != null) {
      latitude = CorpConfig.bdLocation.getLatitude();
      longitude = CorpConfig.bdLocation.getLongitude();
      locationType = CorpConfig.bdLocation.getCountry();
    }
    feedBackRequestModel.latitude = "" + latitude;
    feedBackRequestModel.longitude = "" + longitude;
    feedBackRequestModel.locationType = locationType;

    // Posts the model to the submitFeedback method of the mobileFeedService4j REST service; the
    // outcome only ever reaches the listener.
    HttpUtils.requestRestApi("mobileFeedService4j", "submitFeedback", feedBackRequestModel, new CTHTTPCallback<JSONObject>() {

      @Override
      public void onError(CTHTTPError ctError) {
        feedBackListener.onFailed();
      }

      @Override
      public void onResponse(CTHTTPResponse<JSONObject> response) {
        // Success needs all four: a response, HTTP 200, a parsed body and a true "Result" flag. A
        // missing "Result" reads as false under fastjson's getBooleanValue, so it counts as
        // failure.
        if (response != null && response.statusCode == 200 && response.responseBean != null && response.responseBean.getBooleanValue("Result")) {
          feedBackListener.onSuccess();
        } else {
          feedBackListener.onFailed();
        }
      }
    });
  }

  /**
   * callback.onFailure is called synchronously for an empty path or a missing file; otherwise the
   * file is compressed before the upload, so the server receives the recompressed bytes.
   */
  public void sendScreenShotImage(String localScreenShotPath, ImageUploadCallback callback) {
    if(TextUtils.isEmpty(localScreenShotPath)){
      callback.onFailure();
    }else{
      File file = new File(localScreenShotPath);
      if(!file.exists()){
        callback.onFailure();
      }else{
        qualityCompress(file);
        ImageUploadUtil.uploadMultiPartForSingleImage(file, callback);
      }
    }
  }
}
