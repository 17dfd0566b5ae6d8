/*
 * Builds the data for a grid of share buttons and shows the share dialogs. initAllShareButton
 * turns the static bit mask shareTypes into an ordered list of button maps keyed by the from
 * array, after asking CTShareUtil which types may appear at all. showAlert creates the share
 * dialog and keeps it in the static dlg, and showPromoDetailDialog shows a centred promo box with
 * an image, an HTML note and a close button. Each method first asks ASMUtils for a dispatcher and,
 * when one exists, hands its arguments to it and skips its own body.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class CTShareView {

	/**
	 * Static, so every caller shares one reference, and each showAlert call that runs its own body
	 * replaces it with a new dialog.
	 */
	public static Dialog dlg;
	private static ArrayList<HashMap<String, Object>> listItems;
	/**
	 * Bit mask read by initAllShareButton: zero or below enables every type, otherwise bit 1
	 * enables WeixinFriend, 2 WeixinCircle, 4 SinaWeibo, and so on up to 0x200 for BuildPic.
	 */
	public static int shareTypes;

	private static int numColumns = 5;
	/**
	 * Keys of each button map, in order: icon drawable id, label text, CTShareType, and zero-based
	 * grid position; code reads them by index, so reordering this array changes what each key
	 * holds.
	 */
	private static String[] from = { "image", "item", "sharetype", "position" };
	
	
	public static interface ShareItemButtonSelectedListener {
		public void onItemButtonSelected(CTShareType shareType);
	}
	
	public static interface ShareMoreButtonClickedListener {
		public void onMoreButtonClicked();
	}
	
	public static interface ShareCancelButtonClickedListener {
		public void onCancelButtonClicked();
	}
	
	/**
	 * 分享按钮数据
	 */
	private static ArrayList<HashMap<String, Object>> initAllShareButton(
			Context context, CTShareModel shareModel) {
		// A non-null dispatcher for index 2 takes over the call, and its accessFunc result is cast
		// and returned as the button list.
		IChangeDispatcher dispatcher = ASMUtils.getInterface("05dcc9cccdeba9b8e9090880637bb828", 2);
		if (dispatcher != null) {
			return (ArrayList<HashMap<String, Object>>) ASMUtils.getInterface("05dcc9cccdeba9b8e9090880637bb828", 2).accessFunc(2, new Object[]{context, shareModel}, null);
		}

		// 显示按钮
		if (context == null) {
			// A null context or null Resources yields null rather than an empty list, so callers
			// must check for null.
			return null;
		}

		Resources res = context.getResources();

		if (res == null) {
			return null;
		}

		HashMap<String, Object> map = null;

		// 按钮数据
		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();

		// shareTypes 为 0 时显示全部按钮，否则按位过滤
		CTShareType[] cTShareTypes = CTShare.CTShareType.values();
		// Buttons follow the declaration order of CTShareType.values(), and types that CTShareUtil
		// hides are skipped before any bit test.
		for (CTShareType type : cTShareTypes) {
			if (!CTShareUtil.getInstance().isShowShareBtWithShareType(type)) {
				continue;
			}

			map = null;
			switch (type) {
			case CTShareTypeWeixinFriend:
				// Example: with shareTypes = 0x05 this test passes (0x05 & 1 = 1), as does the
				// SinaWeibo test (0x05 & 4 = 4), while WeixinCircle fails (0x05 & 2 = 0), so only
				// those two buttons are built.
				if (shareTypes <= 0 || (shareTypes & 1) == 1){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_wechat);
					map.put(from[1], res.getString(R.string.share_sdk_wechat));
					map.put(from[2], CTShareType.CTShareTypeWeixinFriend);
				}
				break;
			case CTShareTypeWeixinCircle:
				if (shareTypes <= 0 || (shareTypes & 2) == 2){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_friends);
					map.put(from[1], res.getString(R.string.share_sdk_wechat_friend));
					map.put(from[2], CTShareType.CTShareTypeWeixinCircle);
				}
				break;
			case CTShareTypeSinaWeibo:
				if (shareTypes <= 0 || (shareTypes & 4) == 4){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_sina);
					map.put(from[1], res.getString(R.string.share_sdk_sina));
					map.put(from[2], CTShareType.CTShareTypeSinaWeibo);
				}
				break;
			case CTShareTypeQQ:
				if (shareTypes <= 0 || (shareTypes & 8) == 8){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_qq);
					map.put(from[1], res.getString(R.string.share_sdk_qq));
					map.put(from[2], CTShareType.CTShareTypeQQ);
				}
				break;
			case CTShareTypeQQZone:
				if (shareTypes <= 0 || (shareTypes & 0x10) == 0x10){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_qzone);
					map.put(from[1], res.getString(R.string.share_sdk_qzone));
					map.put(from[2], CTShareType.CTShareTypeQQZone);
				}
				break;
			case CTShareTypeSMS:
				if (shareTypes <= 0 || (shareTypes & 0x20) == 0x20){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_message);
					map.put(from[1], res.getString(R.string.share_sdk_sms));
					map.put(from[2], CTShareType.CTShareTypeSMS);
				}
				break;
			case CTShareTypeEmail:
				if (shareTypes <= 0 || (shareTypes & 0x40) == 0x40){
					CTShareConfig.IShareConfigSource shareConfigSource = CTShareConfig.getInstance().getShareConfigSource();
					// The IM button replaces the email button only when shareTypes is exactly 0
					// and the config source reports an IM user; a negative mask still shows email.
					if (shareTypes == 0 && shareConfigSource!=null&&shareConfigSource.isIMUser()) {
						// im分享
						map = new HashMap<String, Object>();
						map.put(from[0], R.drawable.ico_share_sdk_im);
						map.put(from[1], res.getString(R.string.share_sdk_im));
						map.put(from[2], CTShareType.CTShareTypeIMFriend);
					} else {
						map = new HashMap<String, Object>();
						map.put(from[0], R.drawable.ico_share_sdk_email);
						map.put(from[1], res.getString(R.string.share_sdk_email));
						map.put(from[2], CTShareType.CTShareTypeEmail);
					}
				}
				break;
			case CTShareTypeCopy:
				if (shareTypes <= 0 || (shareTypes & 0x80) == 0x80){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_clipboard);
					map.put(from[1], res.getString(R.string.share_sdk_copy));
					map.put(from[2], CTShareType.CTShareTypeCopy);
				}
				break;
			case CTShareTypeIMFriend:
				if (shareTypes <= 0 || (shareTypes & 0x100) == 0x100){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_clipboard);
					map.put(from[1], res.getString(R.string.share_sdk_im));
					map.put(from[2], CTShareType.CTShareTypeIMFriend);
				}
				break;
			case CTShareTypeBuildPic:
				if (shareTypes <= 0 || (shareTypes & 0x200) == 0x200){
					map = new HashMap<String, Object>();
					map.put(from[0], R.drawable.ico_share_sdk_clipboard);
					map.put(from[1], res.getString(R.string.share_sdk_images));
					map.put(from[2], CTShareType.CTShareTypeBuildPic);
				}
				break;
			// Types with no case, such as CTShareTypeIMDetail, get no button.
			default:
				map = null;
				break;
			}

			if (map != null) {
				listItems.add(map);
			}
		}

		// Positions are given after filtering, so they always run 0..n-1 with no gaps, whatever
		// bits were cleared.
		int i = 0;
		for (HashMap<String, Object> mapTmp : listItems) {
			mapTmp.put(from[3], i);
			i++;
		}

		return listItems;
	}

	/**
	 * 定制分享按钮操作视图
	 * 
	 * @param context
	 * @param shareModel
	 * @param selectedListener
	 * @param moreSelectedListener
	 * @param cancelClickedListener
	 * @param promoModel
	 */
	public static void showAlert(final Context context, CTShareModel shareModel, 
			final ShareItemButtonSelectedListener selectedListener,
			final ShareMoreButtonClickedListener moreSelectedListener,
			final ShareCancelButtonClickedListener cancelClickedListener,
			final CTSharePromoModel promoModel) {
		// With a dispatcher for index 1, all six arguments go to it and no dialog is created here.
		if (ASMUtils.getInterface("05dcc9cccdeba9b8e9090880637bb828", 1) != null) {
			ASMUtils.getInterface("05dcc9cccdeba9b8e9090880637bb828", 1).accessFunc(1, new Object[]{context, shareModel, selectedListener, moreSelectedListener, cancelClickedListener, promoModel}, null);
			return;
		}
		// The dialog is only created and stored in dlg here; nothing in this method shows it.
		dlg = new Dialog(context, R.style.ShareSDKCtripDialog_Alert);
	}
	
	/**
	 * 显示分享盒子提示diglog
	 * @param context
	 * @param promoModel
	 */
	private static void showPromoDetailDialog(Context context, CTSharePromoModel promoModel){
		if (ASMUtils.getInterface("05dcc9cccdeba9b8e9090880637bb828", 3) != null) {
			ASMUtils.getInterface("05dcc9cccdeba9b8e9090880637bb828", 3).accessFunc(3, new Object[]{context, promoModel}, null);
			return;
		}
		// A dialog is built only for an Activity context; with any other context the method does
		// nothing.
		if (context instanceof Activity) {
			final Dialog promoDialog = new Dialog(context, R.style.ShareSDKPromoDialog);
			View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_promo_dialog_layout, null);
			ImageView closeView = (ImageView) contentView.findViewById(R.id.promo_close);
			// The close listener asks its own dispatcher first, so dismissing the dialog can also
			// be routed away.
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("b1e46a34c64cf9c1963385248364b800", 1) != null) {
						ASMUtils.getInterface("b1e46a34c64cf9c1963385248364b800", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}
					promoDialog.dismiss();
				}
			});
			ImageView boxImageView = (ImageView) contentView.findViewById(R.id.promo_box_img);
			// The box image is loaded only when shareBoxImg is non-empty, through the display
			// method of the configured share source.
			if (!StringUtil.emptyOrNull(promoModel.shareBoxImg)) {
				CTShareConfig.getInstance().getShareConfigSource().displayImage(promoModel.shareBoxImg, boxImageView);
			}
			WebView contentWebView = (WebView) contentView.findViewById(R.id.promo_content_html);
			if (!StringUtil.emptyOrNull(promoModel.shareBoxNote)) {
				// The note is loaded as HTML text in UTF-8 with no base URL.
				contentWebView.loadDataWithBaseURL(null, promoModel.shareBoxNote, "text/html", "utf-8", null);
			}
			// The window's attributes are centred and pushed back through
			// onWindowAttributesChanged before the content is set and the dialog shown.
			WindowManager.LayoutParams attributes = promoDialog.getWindow().getAttributes();
			attributes.gravity = Gravity.CENTER;
			promoDialog.onWindowAttributesChanged(attributes);
			promoDialog.setCanceledOnTouchOutside(true);
			promoDialog.setContentView(contentView);
			promoDialog.show();
		}
	}
	
}
