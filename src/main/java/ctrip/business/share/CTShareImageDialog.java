/*
 * Shows a saved image full screen in a transparent dialog with a five-column grid of share targets
 * below it, and routes the user's choice to a WeChat, Sina Weibo or QQ share, an album save, or a
 * cancel. The image path arrives in the arguments during onCreate, and onCreateView decodes that
 * file, sizes the image to the screen width and wires the close button and grid clicks. Both
 * handlers report through the static shareResultListener, record the choice in the shared
 * CTShare.dictionary, log it and dismiss. onStart stretches the dialog window to match its parent.
 */
package ctrip.business.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;

/**
 * The dialog is a DialogFragment, so it is shown through a FragmentManager and its window only
 * exists once onStart runs.
 */
public class CTShareImageDialog extends DialogFragment {

	/**
	 * recyclerLayout holds the grid, and its measured height is copied onto belowImageView after
	 * layout.
	 */
	private LinearLayout recyclerLayout;
	private RelativeLayout belowImageView;
	private RecyclerView recyclerGrid;
	private CTShareRecyclerAdapter shareRecyclerAdapter;
	/**
	 * The column count is used by both the GridLayoutManager and the spacing decoration, so the
	 * two always agree.
	 */
	private int spanSize = 5;
	private Bitmap bitmap = null;
	private String imagePath;

	/**
	 * These static fields are read by the close and item handlers, so they must be assigned before
	 * either fires, and every instance of the dialog shares them.
	 */
	public static CTShare.CTShareType shareTypeEnum;
	public static CTShare.CTShareResultListener shareResultListener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When ASMUtils returns an interface for this key and index, the call goes to accessFunc
		// and the body below is skipped; the same guard opens each method here.
		if (ASMUtils.getInterface("000c75372f994cbceaea7509b93804e4", 1) != null) {
			ASMUtils.getInterface("000c75372f994cbceaea7509b93804e4", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		// Without an "ImagePath" argument imagePath stays null, so no image is decoded and shares
		// receive a null path.
		if (getArguments() != null) {
			imagePath = getArguments().getString("ImagePath");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (ASMUtils.getInterface("000c75372f994cbceaea7509b93804e4", 2) != null) {
			return (View) ASMUtils.getInterface("000c75372f994cbceaea7509b93804e4", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
		}

		View view  = inflater.inflate(R.layout.share_sdk_full_screen_image_layout,null);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


		ImageView imageView = (ImageView)view.findViewById(R.id.share_sdk_full_screen_image);
		// A missing or undecodable file leaves the ImageView at its layout size with no bitmap.
		if (!CTUtil.emptyOrNull(imagePath) && new File(imagePath).exists()) {
			bitmap = BitmapFactory.decodeFile(imagePath);

			if (bitmap != null) {
				WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int bitmapOriginalHeight = bitmap.getHeight();
				int bitmapOriginalWidth = bitmap.getWidth();
				// The image keeps its aspect ratio at full screen width: a 500x1000 bitmap on a
				// 1080px screen gives 2.0 and a height of 2160px.
				float heightMultipleWidth = bitmapOriginalHeight / (float)bitmapOriginalWidth;
				int height = (int)(width * heightMultipleWidth);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				params.width = width;//参数单位是px
				params.height =  height;
				imageView.setLayoutParams(params);
				imageView.setImageBitmap(bitmap);
			}
		}

		recyclerLayout =(LinearLayout)view.findViewById(R.id.share_sdk_recyclerView_layout);
		belowImageView = (RelativeLayout)view.findViewById(R.id.share_sdk_below_image_view);
		// This is posted so that it runs after layout, when recyclerLayout has a real height; read
		// any earlier, that height would still be 0.
		recyclerLayout.post(new Runnable() {
			@Override
			public void run() {
				if (ASMUtils.getInterface("9fd2613dea8692326b247f3e6606bc2d", 1) != null) {
					ASMUtils.getInterface("9fd2613dea8692326b247f3e6606bc2d", 1).accessFunc(1, new Object[]{}, this);
					return;
				}
				// belowImageView is made as tall as the grid area, presumably so the image can
				// scroll clear of the grid that overlaps it.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) belowImageView.getLayoutParams();
				params.height = recyclerLayout.getHeight();
				belowImageView.setLayoutParams(params);
				belowImageView.requestLayout();
			}
		});


		view.findViewById(R.id.share_sdk_image_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ASMUtils.getInterface("4f5458ecb50eccdc16aef05443de4aa4", 1) != null) {
					ASMUtils.getInterface("4f5458ecb50eccdc16aef05443de4aa4", 1).accessFunc(1, new Object[]{v}, this);
					return;
				}
				// Closing is reported as a cancel both to the trace log and to the listener before
				// the dialog goes away.
				CTShare.dictionary.put("shareType",CTShare.CTShareType.CTShareTypeCancel.getName());
				UBTLogUtil.logTrace("c_buildpic_operation_click", CTShare.dictionary);
				if (shareResultListener != null) {
					shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum, getString(R.string.share_sdk_cancel));
				}
				dismiss();
			}
		});
		recyclerGrid = (RecyclerView) view.findViewById(R.id.share_sdk_image_recycler);
		// 2. Set layoutManager
		GridLayoutManager layoutManager =
				new GridLayoutManager(getActivity(), spanSize, GridLayoutManager.VERTICAL, false);
		recyclerGrid.setLayoutManager(layoutManager);
		// Ten dip of spacing is converted to pixels for the current density, for example 30px at
		// density 3.
		recyclerGrid.addItemDecoration(new CTShareGridSpacingItemDecoration(spanSize, CTUtil.getPixelFromDip(getResources().getDisplayMetrics(), 10.0F), true));
		// 3. Call setHasFixedSize
		recyclerGrid.setHasFixedSize(true);
		// 4. Add the adapter
		shareRecyclerAdapter = new CTShareRecyclerAdapter(
				getActivity(), 4111, 2, null, true
		);
		shareRecyclerAdapter.setOnItemClickListener(new CTShareRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view) {
				if (ASMUtils.getInterface("3de9cdf5dd0b80ee600aa5fa9624b74e", 1) != null) {
					ASMUtils.getInterface("3de9cdf5dd0b80ee600aa5fa9624b74e", 1).accessFunc(1, new Object[]{view}, this);
					return;
				}
				// Only the image path is filled in, so each target shares the image alone.
				CTShareModel shareModel = new CTShareModel("","","",imagePath);
				CTShare.CTShareType shareType;
				// The share type is read from the tapped view's tag; an untagged view falls
				// through to the default branch and only logs and dismisses.
				if (view.getTag(R.id.share_type) != null) {
					shareType = (CTShare.CTShareType) view.getTag(R.id.share_type);
				}else{
					shareType = CTShare.CTShareType.CTShareTypeNone;
				}
				switch (shareType) {
					case CTShareTypeWeixinFriend:
					case CTShareTypeWeixinCircle:{
						if (shareType == CTShare.CTShareType.CTShareTypeWeixinFriend) {
							CTShare.dictionary.put("shareType",shareType.getName());
						}else{
							CTShare.dictionary.put("shareType",CTShare.CTShareType.CTShareTypeWeixinCircle.getName());
						}
						// The entry activity handles the result callback, so it receives the type
						// and listener as statics before the share starts.
						WXBaseEntryActivity.shareTypeEnum = shareType;
						WXBaseEntryActivity.shareResultListener = shareResultListener;
						WXBaseEntryActivity.isShowResultToast = shareModel.isShowResultToast();
						CTShareUtil.getInstance().shareToWeiXin(shareModel,shareType == CTShare.CTShareType.CTShareTypeWeixinCircle);
					}
						break;
					case CTShareTypeSinaWeibo:{
						CTShare.dictionary.put("shareType",CTShare.CTShareType.CTShareTypeSinaWeibo.getName());
						// The Weibo entry activity is given only the listener and not the share
						// type.
						WBSinaEntryActivity.shareResultListener = shareResultListener;
						CTShareUtil.getInstance().shareToSinaWB(shareModel);
					}
						break;
					case CTShareTypeQQ:{
						CTShare.dictionary.put("shareType",CTShare.CTShareType.CTShareTypeQQ.getName());
			            TencentEntryActivity.shareTypeEnum = shareType;
						TencentEntryActivity.shareResultListener = shareResultListener;
						CTShareUtil.getInstance().shareToQQ(shareModel);
					}
						break;
					case CTShareTypeBuildPic:{
						// The save-picture choice is logged under its own name rather than the
						// enum name.
						CTShare.dictionary.put("shareType","CTShareTypeSavePic");
						// The album file name carries the current millisecond time, so repeated
						// saves get distinct names. On failure only a toast is shown and the
						// listener is not called.
						boolean success = CTUtil.saveImageToSysAlbum(getActivity(),"Share"+System.currentTimeMillis(),imagePath);
						if (success) {
							CTUtil.showToast(getActivity(),"已保存至相册");
							if (shareResultListener != null) {
								shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess,shareType,"已保存到相册");
							}

						}else{
							CTUtil.showToast(getActivity(),"保存失败");
						}
					}
						break;
					default:
						break;

				}
				// Every path logs and dismisses, whether the share succeeded, failed or hit the
				// default branch.
				UBTLogUtil.logTrace("c_buildpic_operation_click", CTShare.dictionary);
				dismiss();
			}
		});
		recyclerGrid.setAdapter(shareRecyclerAdapter);
		return view;
	}


	@Override
	public void onStart() {
		if (ASMUtils.getInterface("000c75372f994cbceaea7509b93804e4", 3) != null) {
			ASMUtils.getInterface("000c75372f994cbceaea7509b93804e4", 3).accessFunc(3, new Object[]{}, this);
			return;
		}
		super.onStart();
		Window window = getDialog().getWindow();
		// A transparent background removes the default dialog frame so the image layout fills the
		// window.
		window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share_sdk_transparent)));
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = window.getAttributes();
		// The window size has to be set here in onStart, because the dialog's window attributes
		// only take effect after it is created.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}

}
