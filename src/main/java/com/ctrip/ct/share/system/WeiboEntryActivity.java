/*
 * Shares a title, text, web page link and image to Weibo through the Weibo SDK and passes the
 * outcome to a static result listener. start puts the non-empty inputs into intent extras and
 * launches this activity. onCreate reads them back, fills in default static auth values, registers
 * with the SDK and, if the Weibo app is installed, calls shareToWeibo to build and send the
 * message. Returned intents reach doResultIntent, which calls the WbShareCallback methods. Each
 * callback notifies shareResultListener, may show a toast, and finishes. Every method first hands
 * the call to the patch dispatcher when one is returned.
 */
package com.ctrip.ct.share.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.foundation.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class WeiboEntryActivity extends FragmentActivity implements WbShareCallback {
	public static final String KEY_TITLE = "weiboo_share_title";
	public static final String KEY_CONTENT = "weiboo_share_content";
	public static final String KEY_WEBPAGE_URL = "weiboo_share_webpage_url";
	public static final String KEY_IMAGE_URL = "weiboo_share_image_url";
	public static final String KEY_IMAGE_BITMAP = "weiboo_share_image_bitmap";
	public static final String KEY_SHOW_RESULT_TOAST = "weiboo_show_result_toast";

	public static ShareType shareTypeEnum;
	private AuthInfo authInfo;
	/**
	 * Set only in onCreate. onNewIntent uses it without a null check, so it relies on onCreate
	 * having run first.
	 */
	private IWBAPI mWBAPI;
	private boolean isShowToast;
	public static ShareManager.CTShareResultListener shareResultListener;

	/**
	 * Each part is added only when present: text when content is non-empty, an image loaded from
	 * imageUrl when that is non-empty, and a web page when webpageUrl is non-empty. A message with
	 * none of these is still sent.
	 */
	private void shareToWeibo(String title, String content, String webpageUrl, String imageUrl, Bitmap imageBitmap) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 3) != null) {
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 3).accessFunc(3, new Object[]{title, content, webpageUrl, imageUrl, imageBitmap}, this);
			return;
		}
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		if (!StringUtil.emptyOrNull(content)) {
			TextObject textObject = getTextObj(content); // 设置分享的文本对象
			weiboMessage.textObject = textObject;
		}
		if (!StringUtil.emptyOrNull(imageUrl)) {
			ImageObject imageObject = getImageObjWithPath(imageUrl);
			weiboMessage.imageObject = imageObject;
		}
		boolean bWebPageUrl = !TextUtils.isEmpty(webpageUrl);
		if (null == imageBitmap && !TextUtils.isEmpty(imageUrl))
		{

		}
		if (bWebPageUrl) {
			//分享链接消息
			WebpageObject webpage = new WebpageObject();
			webpage.title = title;
			webpage.description = content;
			webpage.actionUrl = webpageUrl;
			// A new random UUID gives every shared page its own identify value.
			webpage.identify = UUID.randomUUID().toString();
			// imageBitmap is read only here, so without a web page URL it is ignored. Here it
			// becomes the page thumbnail as JPEG at quality 85.
			if (imageBitmap != null) {
				ByteArrayOutputStream stream = null;
				try {
					stream = new ByteArrayOutputStream();
					imageBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
					byte[] thumbData = stream.toByteArray();
					webpage.thumbData = thumbData;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (stream != null) {
							stream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			weiboMessage.mediaObject = webpage;
		}
		// No result comes back from this call. The outcome arrives later through onActivityResult
		// or onNewIntent and doResultIntent.
		mWBAPI.shareMessage(this, weiboMessage, false);
	}

	public static void start(@NonNull Context context, String weiboTitle, String weiboContent, String weiboWebpageUrl,
			String weiboImageUrl, Bitmap weiboImageBitmap, boolean isShowToast) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 1) != null) {
			// The boolean is boxed as a Byte of 1 or 0 for the dispatcher.
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 1).accessFunc(1, new Object[]{context, weiboTitle, weiboContent, weiboWebpageUrl, weiboImageUrl, weiboImageBitmap, new Byte(isShowToast ? (byte) 1 : (byte) 0)}, null);
			return;
		}
		// Empty strings and a null bitmap are left out of the intent, so onCreate reads them back
		// as null. The toast flag is always stored.
		Intent intent = new Intent(context, WeiboEntryActivity.class);
		if (!TextUtils.isEmpty(weiboTitle)) {
			intent.putExtra(KEY_TITLE, weiboTitle);
		}
		if (!TextUtils.isEmpty(weiboContent)) {
			intent.putExtra(KEY_CONTENT, weiboContent);
		}
		if (!TextUtils.isEmpty(weiboWebpageUrl)) {
			intent.putExtra(KEY_WEBPAGE_URL, weiboWebpageUrl);
		}
		if (!TextUtils.isEmpty(weiboImageUrl)) {
			intent.putExtra(KEY_IMAGE_URL, weiboImageUrl);
		}
		if (weiboImageBitmap != null) {
			// The bitmap is sent as a Parcelable extra and read back with getParcelableExtra in
			// onCreate.
			intent.putExtra(KEY_IMAGE_BITMAP, weiboImageBitmap);
		}
		intent.putExtra(KEY_SHOW_RESULT_TOAST, isShowToast);
		// NEW_TASK lets a context that is not an activity start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 创建图片消息对象。
	 *
	 * @return 图片消息对象。
	 */
	public ImageObject getImageObjWithBitmap(Bitmap bitmap) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 5) != null) {
			return (ImageObject) ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 5).accessFunc(5, new Object[]{bitmap}, this);
		}
		ImageObject imageObject = new ImageObject();

		imageObject.setImageData(bitmap);
		return imageObject;
	}

	public ImageObject getImageObjWithPath(String imagePath) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 6) != null) {
			return (ImageObject) ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 6).accessFunc(6, new Object[]{imagePath}, this);
		}
		ImageObject imgObj = new ImageObject();

		try {
			// createFromPath returns a plain Drawable, so the cast assumes a BitmapDrawable. If
			// the cast fails, the ClassCastException is logged and an ImageObject without image
			// data is returned.
			BitmapDrawable bmpDraw = (BitmapDrawable) BitmapDrawable.createFromPath(imagePath);
			if (bmpDraw != null) {
				imgObj.setImageData(bmpDraw.getBitmap());
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		return imgObj;
	}

	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	public TextObject getTextObj(String weibocontent) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 4) != null) {
			return (TextObject) ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 4).accessFunc(4, new Object[]{weibocontent}, this);
		}
		TextObject textObject = new TextObject();
		textObject.text = weibocontent;
		return textObject;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 11) != null) {
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 11).accessFunc(11, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (mWBAPI != null) {
			// 交由微博SDK统一处理返回结果
			mWBAPI.doResultIntent(data, this);
		}
	}

	@Override
	public void onCancel() {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 10) != null) {
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 10).accessFunc(10, new Object[0], this);
			return;
		}
		// Each callback notifies shareResultListener first, then shows a toast if enabled, then
		// finishes. The listener therefore hears the outcome even when no toast is shown.
		if (shareResultListener != null) {
			shareResultListener.onShareResultBlock(ShareResult.CTShareResultCancel, shareTypeEnum, getString(R.string.share_sdk_cancel));
		}
		if (this.isShowToast) {
			ShareUtil.showToast(this, getString(R.string.share_sdk_cancel));
		}
		finish();
	}

	@Override
	public void onComplete() {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 8) != null) {
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 8).accessFunc(8, new Object[0], this);
			return;
		}
		if (shareResultListener != null) {
			shareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess, shareTypeEnum, getString(R.string.share_sdk_success));
		}

		if (this.isShowToast) {
			ShareUtil.showToast(this, getString(R.string.share_sdk_success));
		}
		finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 2) != null) {
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		String weiboTitle = getIntent().getStringExtra(KEY_TITLE);
		String weiboContent = getIntent().getStringExtra(KEY_CONTENT);
		String weiboWebpageUrl = getIntent().getStringExtra(KEY_WEBPAGE_URL);
		String weiboImageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
		Bitmap weiboImageBitmap = getIntent().getParcelableExtra(KEY_IMAGE_BITMAP);
		// Defaults to true when the extra is absent, as in SMSEntryActivity.
		this.isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);
		// An empty static consumer key is replaced by one chosen by a case-insensitive match on
		// this app's package name. Because the field is static, the value stays for later
		// launches, and a key that is already set is never overwritten.
		if (TextUtils.isEmpty(WBSinaAuth.CONSUMER_KEY)) {
			if ("com.example.partner.app".equalsIgnoreCase(this.getPackageName())) {
				WBSinaAuth.CONSUMER_KEY = "YOUR_PARTNER_WEIBO_APP_KEY";
			} else {
				WBSinaAuth.CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
			}
		}
		if (TextUtils.isEmpty(WBSinaAuth.REDIRECTURL)) {
			WBSinaAuth.REDIRECTURL = "http://m.travel.example";
		}
		// The scope argument joins the listed permission names into one comma-separated string.
		authInfo = new AuthInfo(this, WBSinaAuth.CONSUMER_KEY, WBSinaAuth.REDIRECTURL,
				"email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write," + "statuses_to_me_read," + "follow_app_official_microblog,"
						+ "invitation_write");

		mWBAPI = WBAPIFactory.createWBAPI(this);
		mWBAPI.registerApp(this, authInfo);

		// If the Weibo app is not installed, a fixed toast is shown and the activity closes
		// without calling shareResultListener.
		if (mWBAPI.isWBAppInstalled()) {
			shareToWeibo(weiboTitle, weiboContent, weiboWebpageUrl, weiboImageUrl, weiboImageBitmap);
		} else {
			CTUtil.showToast(this, "未安装微博");
			finish();
		}
	}

	@Override
	public void onError(UiError uiError) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 9) != null) {
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 9).accessFunc(9, new Object[]{uiError}, this);
			return;
		}
		// The listener receives the SDK's own error message, while the toast uses a fixed failure
		// string.
		if (shareResultListener != null) {
			shareResultListener.onShareResultBlock(ShareResult.CTShareResultFail, shareTypeEnum, uiError.errorMessage);
		}
		if (this.isShowToast) {
			ShareUtil.showToast(this, getString(R.string.share_sdk_failure));
		}
		finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 7) != null) {
			ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa", 7).accessFunc(7, new Object[]{intent}, this);
			return;
		}
		super.onNewIntent(intent);
		// A result delivered as a new intent is passed to the SDK the same way as in
		// onActivityResult.
		mWBAPI.doResultIntent(intent, this);
	}

}
