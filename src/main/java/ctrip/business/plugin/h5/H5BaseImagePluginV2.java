/*
 * Bridges JavaScript calls from a hybrid web page to native image upload, video upload and Base64
 * image reading. uploadImages maps the call's argument dictionary onto Params, turns that into
 * uploader options and an extra config, and hands them to CtripFileUploader. Each per-file
 * progress result is broadcast on the event center and sent to the page under "upload_image". The
 * final list goes back to the call's own callback tag. Upload results become ImageResult objects
 * before JSON serialization, and every page callback in the two upload paths is posted through
 * mHandler.
 */
package ctrip.business.plugin.h5;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.task.BaseImagePluginTask;
import ctrip.business.plugin.task.UploadVideoPluginTask;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * hy框架的图片插件
 */
@ProguardKeep
public class H5BaseImagePluginV2 extends H5Plugin {
	public String TAG = "Image_a";

	public H5BaseImagePluginV2() {
	}

	@JavascriptInterface
	public void uploadImages(String params) {
		// When ASMUtils returns a handler for this key and index, the whole call is forwarded to
		// it with the same arguments and the body below does not run; every method and callback
		// here begins with the same check under its own index.
		if (ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 1) != null) {
			ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 1)
					.accessFunc(1, new Object[] { params }, this);
			return;
		}
		// Kept final because the callback tag is read from this command later, inside the
		// asynchronous upload callbacks.
		final H5URLCommand command = new H5URLCommand(params);
		JSONObject jsonObject = command.getArgumentsDict();

		// Without an argument dictionary nothing is uploaded and the page gets no callback.
		if (null != jsonObject) {
			// JsonUtils fills Params by field name, so the page must send "options" and "images"
			// keys.
			Params paramsEntity = JsonUtils.parse(jsonObject.toString(),
					Params.class);

			CtripFileUploader fileUploader = new CtripFileUploader();
			// parseOptions yields one ImageUploadOption per image item, in order; parseExtraConfig
			// carries only isConcurrent.
			fileUploader.uploadImageFileList(paramsEntity.parseOptions(),
					paramsEntity.parseExtraConfig(),
					new CtripFileUploader.UploadFileListCallBack() {

						@Override
						public void complete(
								final ArrayList<CtripFileUploader.UploadResultInfo> resultInfos) {
							if (ASMUtils.getInterface("f6fe5dd1c8f187b18a33e5b3f12879c6", 2) != null) {
								ASMUtils.getInterface("f6fe5dd1c8f187b18a33e5b3f12879c6", 2)
										.accessFunc(2, new Object[] { resultInfos }, this);
								return;
							}
							// A null result list still produces a callback, with an empty "images"
							// array.
							List<ImageResult> resultList = new ArrayList<>();
							if (resultInfos != null) {
								for (CtripFileUploader.UploadResultInfo resultInfo : resultInfos) {
									resultList.add(translateImageResult(resultInfo));
								}
							}

							// If serialization throws, the exception is printed and an empty JSON
							// object is still sent to the page.
							final JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.putOpt("images", new JSONArray(
										JsonUtils.toJson(resultList)));

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Posting to mHandler makes callBackToH5 run on the handler's thread,
							// whatever thread the uploader calls back on.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (ASMUtils.getInterface("ec70eba2ab36b67d1b636906764c7f2a", 1) != null) {
										ASMUtils.getInterface("ec70eba2ab36b67d1b636906764c7f2a", 1)
												.accessFunc(1, new Object[0], this);
										return;
									}
									// The final result uses the tag of the originating call, so
									// the page can match it to its request.
									callBackToH5(command.getCallbackTagName(),
											jsonObject);

								}
							});
						}

						@Override
						public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
							if (ASMUtils.getInterface("f6fe5dd1c8f187b18a33e5b3f12879c6", 1) != null) {
								ASMUtils.getInterface("f6fe5dd1c8f187b18a33e5b3f12879c6", 1)
										.accessFunc(1, new Object[] { uploadResultInfo }, this);
								return;
							}
							// Each progress result is reported twice: broadcast to event center
							// listeners, then pushed to the page below.
							sendImageUploadProcessMessage(uploadResultInfo);

							ImageResult imageResult = translateImageResult(uploadResultInfo);

							final JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.putOpt("image", new JSONObject(
										JsonUtils.toJson(imageResult)));

							} catch (JSONException e) {
								e.printStackTrace();
							}
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (ASMUtils.getInterface("8f5bb1ddbbb539c917008b6968310ac2", 1) != null) {
										ASMUtils.getInterface("8f5bb1ddbbb539c917008b6968310ac2", 1)
												.accessFunc(1, new Object[0], this);
										return;
									}
									// Progress goes out under the fixed tag "upload_image", not
									// the call's own tag, so the page must listen on that name.
									callBackToH5("upload_image", jsonObject);

								}
							});

						}
					});

		}
	}

	/**
	 * 发送上传进度消息
	 */
	public static void sendImageUploadProcessMessage(
			CtripFileUploader.UploadResultInfo uploadResultInfo) {
		if (ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 4) != null) {
			ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 4)
					.accessFunc(4, new Object[] { uploadResultInfo }, null);
			return;
		}
		// A null result is dropped here, whereas translateImageResult would return an empty
		// ImageResult.
		if (uploadResultInfo == null) {
			return;
		}

		ImageResult imageResult = translateImageResult(uploadResultInfo);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("image",
					new JSONObject(JsonUtils.toJson(imageResult)));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Listeners on UPLOAD_FILE_PROCESS_MSG_TAG receive {"image": {...}} with the same fields
		// the page gets.
		CtripEventCenter.getInstance().sendMessage(UPLOAD_FILE_PROCESS_MSG_TAG,
				jsonObject);

	}

	public static final String UPLOAD_FILE_PROCESS_MSG_TAG = "upload_file_process_msg_tag";

	/**
	 * Copies only success, remote URL, local path and uploaded file name; latitude and longitude
	 * stay 0.0 and imageBase64 stays null. It never returns null: for null input it returns a
	 * fresh ImageResult with success false and null strings.
	 */
	public static ImageResult translateImageResult(
			CtripFileUploader.UploadResultInfo uploadResultInfo) {
		if (ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 6) != null) {
			return (ImageResult) ASMUtils.getInterface(
					"689706b1a5d1a428eaf410934b5f5335", 6).accessFunc(6,
					new Object[] { uploadResultInfo }, null);
		}
		ImageResult imageResult = new ImageResult();
		if (uploadResultInfo == null) {
			return imageResult;
		}
		imageResult.success = uploadResultInfo.uploadResult;
		imageResult.remoteUrl = uploadResultInfo.remoteFilePath;
		imageResult.localPath = uploadResultInfo.localFilePath;
		imageResult.uploadedFileName = uploadResultInfo.remoteFileName;
		return imageResult;
	}

	/**
	 * Reads the whole file into memory and encodes it as one unbroken Base64 line (NO_WRAP), so
	 * every 3 bytes become 4 characters, e.g. a 6-byte file gives 8 characters. Returns null when
	 * readBinaryFromFile gives null or encoding throws.
	 */
	public static String imageToBase64Str(String path) {
		if (ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 5) != null) {
			return (String) ASMUtils.getInterface(
					"689706b1a5d1a428eaf410934b5f5335", 5).accessFunc(5,
					new Object[] { path }, null);
		}
		byte[] data = FileUtil.readBinaryFromFile(path);
		String base64Str = null;
		if (data != null) {
			try {
				base64Str = Base64.encodeToString(data, Base64.NO_WRAP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return base64Str;
	}

	@ProguardKeep
	public static class Params {
		public ImageOptions options;
		public List<ImageItem> images;

		/**
		 * Without options the returned config keeps its own defaults.
		 */
		public CtripFileUploader.ExtraConfig parseExtraConfig() {
			if (ASMUtils.getInterface("c7c651ea4bec51d22f350d22d4340c13", 2) != null) {
				return (CtripFileUploader.ExtraConfig) ASMUtils
						.getInterface("c7c651ea4bec51d22f350d22d4340c13", 2)
						.accessFunc(2, new Object[0], this);
			}
			CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
			if (options != null) {
				extraConfig.isConcurrent = options.isConcurrent;
			}

			return extraConfig;
		}

		/**
		 * Builds one upload option per image item, keeping list order; a null images list gives an
		 * empty list, not null.
		 */
		public List<CtripFileUploader.ImageUploadOption> parseOptions() {
			if (ASMUtils.getInterface("c7c651ea4bec51d22f350d22d4340c13", 1) != null) {
				return (List<CtripFileUploader.ImageUploadOption>) ASMUtils
						.getInterface("c7c651ea4bec51d22f350d22d4340c13", 1)
						.accessFunc(1, new Object[0], this);
			}
			// This local list shadows the options field for the rest of the method.
			List<CtripFileUploader.ImageUploadOption> options = new ArrayList<>();
			if (images != null) {
				for (ImageItem imageItem : images) {
					CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
					option.channel = imageItem.channelName;
					option.filePath = imageItem.imagePath;
					option.isPublic = imageItem.isPublic;

					// Without params, maxSize, needExif and isNeedOriginalImage keep the option's
					// defaults.
					if (null != imageItem.params) {
						// The (int) cast keeps only the low 32 bits, so a maxSize beyond the int
						// range arrives changed.
						option.maxSize = (int) imageItem.params.maxSize;
						option.needExif = imageItem.params.reserveExif;
						option.isNeedOriginalImage = imageItem.params.isNeedOriginalImage;
					}

					options.add(option);
				}
			}
			return options;

		}
	}

	@ProguardKeep
	public static class ImageItem {
		public String imagePath;// 文件路径

		public String channelName;// 业务线

		public boolean isPublic;

		public ItemParams params;// 一些配置参数

	}

	@ProguardKeep
	public static class ImageOptions {
		public boolean stopAfterSingleFailed;// 某个失败后是否停止上传

		public boolean isConcurrent;// 是否是并行上传
	}

	@ProguardKeep
	public static class ItemParams {
		public boolean reserveExif;// 是否保存exif信息

		public long maxSize;// 图片的最大尺寸

		public boolean isNeedOriginalImage;// 是否需要原图
	}

	@ProguardKeep
	public static class ImageResult {
		public String localPath;// 本地文件路径

		public String remoteUrl;// 远程路径

		public double latitude;// 纬度

		public boolean success;// 是否成功

		public String imageBase64;// 图片的Base64编码

		public double longitude;// 经度

		public String uploadedFileName;// 上传后的文件名
	}

	@JavascriptInterface
	public void uploadVideos(String params) {
		if (ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 2) != null) {
			ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 2)
					.accessFunc(2, new Object[] { params }, this);
			return;
		}
		final H5URLCommand command = new H5URLCommand(params);
		JSONObject jsonObject = command.getArgumentsDict();
		if (null == jsonObject) {
			return;
		}

		UploadVideoPluginTask.VideoUploadParams videoUploadParams = JsonUtils.parse(
				jsonObject.toString(), UploadVideoPluginTask.VideoUploadParams.class);
		UploadVideoPluginTask.uploadVideoWork(videoUploadParams,
				InvokFromPlatform.HYBRID, new UploadVideoPluginTask.UploadVideoCallback() {

					@Override
					public void onUploadVideoResult(JSONObject result) {
						if (ASMUtils.getInterface("661cef584826c99171fe76b4e866a1d2", 1) != null) {
							ASMUtils.getInterface("661cef584826c99171fe76b4e866a1d2", 1)
									.accessFunc(1, new Object[] { result }, this);
							return;
						}
						// Copied into a final local so the Runnable below can capture it.
						final JSONObject jsonObject = result;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (ASMUtils.getInterface("225fd6ddaea3eda8f9d102fa3a5e5369", 1) != null) {
									ASMUtils.getInterface("225fd6ddaea3eda8f9d102fa3a5e5369", 1)
											.accessFunc(1, new Object[0], this);
									return;
								}
								callBackToH5(command.getCallbackTagName(),
										jsonObject);

							}
						});
					}

				});

	}

	@JavascriptInterface
	public void imageToBase64(String paramsJson) {
		if (ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 3) != null) {
			ASMUtils.getInterface("689706b1a5d1a428eaf410934b5f5335", 3)
					.accessFunc(3, new Object[] { paramsJson }, this);
			return;
		}
		H5URLCommand command = new H5URLCommand(paramsJson);
		JSONObject jsonObject = command.getArgumentsDict();
		JSONObject result = null;
		try {
			// A null dictionary passes a null path to the task. A missing "filePath" key makes
			// getString throw, leaving result null, and the page still gets a callback carrying
			// null.
			result = BaseImagePluginTask.getImageToBase64JSONObject(
					jsonObject != null ? jsonObject.getString("filePath") : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBackToH5(command.getCallbackTagName(), result);
	}

}
