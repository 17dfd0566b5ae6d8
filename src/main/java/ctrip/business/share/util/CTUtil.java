/*
 * Static helpers for the share feature: encoding, resizing and saving bitmaps, a share image
 * directory under the app's external files storage, hex MD5, network and package checks, URL host
 * matching and toasts. Every method first asks ASMUtils.getInterface for an object under this
 * class's key and the method's own index; when one exists, the arguments are boxed into an Object
 * array, passed to its accessFunc, and that result replaces the body. generatorFileName,
 * getShareRootPath and trimShareFile share the PREFIX_FILE_NAME convention, so the generated image
 * files are the ones the cleanup deletes. checkNetworkState caches a ConnectivityManager in a
 * static field on first use.
 */
package ctrip.business.share.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.share.R;
import ctrip.foundation.FoundationContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

/**
 * All members are static, and the only mutable state is conManager.
 */
public class CTUtil {

	/**
	 * Filled lazily by checkNetworkState from the application context and reused by every later
	 * call; it is never cleared.
	 */
	private static ConnectivityManager conManager;

	/**
	 * 将bitmap转成字节数组
	 * 
	 * @param bmp
	 * @return
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		// Index 6 under the shared key; the boolean travels as a Byte of 1 or 0 because accessFunc
		// takes only objects.
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 6) != null) {
			return (byte[]) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 6).accessFunc(6, new Object[]{bmp, new Byte(needRecycle ? (byte) 1 : (byte) 0)}, null);
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Always JPEG at quality 90, so any alpha channel is lost; the stream is in memory, so
		// closing it cannot lose data.
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
		// Recycling happens only after compress, because encoding needs the pixels; callers must
		// not touch bmp afterwards when needRecycle is true.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 检测网络连接状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkNetworkState(Context context) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 11) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 11).accessFunc(11, new Object[]{context}, null);
		}
		if (conManager == null) {
			// With no cached manager and no usable context the check cannot be made, and the
			// method answers true; the cast throws ClassCastException if the application context
			// is not an Application.
			Application app = null != context ? (Application) context.getApplicationContext() : null;
			if (null == app) {
				return true;
			}
			// Taking the service from the application context keeps the static field from holding
			// on to an Activity.
			conManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		// Reached only if getSystemService returned null; unlike the missing-context case, this
		// answers false.
		if (conManager == null) {
			return false;
		}

		NetworkInfo netInfo = conManager.getActiveNetworkInfo();

		// A connecting network counts as online, so a connection still being set up reports true.
		if (null != netInfo && netInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 计算toast显示时间
	 * 
	 * @param context
	 * @param tv
	 * @param msg
	 * @return
	 */
	private static int computeMsgLength(Context context, TextView tv, String msg) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 8) != null) {
			return (Integer) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 8).accessFunc(8, new Object[]{context, tv, msg}, null);
		}
		// 0 and 1 equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG, which is how showToast passes
		// the result straight to setDuration.
		int duration = 0;
		Paint mPaint = tv.getPaint();
		if (null == mPaint) {
			return 0;
		}
		int[] screen = getScreenSize(context.getResources().getDisplayMetrics());

		// Usable width is the screen width minus 50dp and another 24px; on a 1080px screen at
		// density 3 that is 1080 - 150 - 24 = 906px.
		int maxWidth = screen[0] - getPixelFromDip(context.getResources().getDisplayMetrics(), 50) - 24;

		// measureText gives the single-line width, so a message measuring 1000px on that screen
		// exceeds 906 and gets the long duration.
		if (mPaint.measureText(msg) > maxWidth) {
			duration = 1;
		}

		return duration;
	}

	/**
	 * copy文件
	 * 
	 * @param resFileInput
	 * @param destFileOutput
	 * @return
	 */
	public static boolean copyFile(InputStream resFileInput, FileOutputStream destFileOutput) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 14) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 14).accessFunc(14, new Object[]{resFileInput, destFileOutput}, null);
		}
		// 10 KB buffer; read returns -1 only at end of stream, and a short read writes just size
		// bytes.
		byte[] buffer = new byte[1024 * 10];
		int size = 0;
		try {
			while ((size = resFileInput.read(buffer)) != -1) {
				destFileOutput.write(buffer, 0, size);
			}
			// Both streams are closed here on success, so the caller must not reuse them; on
			// IOException they are closed as well and false is returned.
			resFileInput.close();
			destFileOutput.flush();
			destFileOutput.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			FileUtils.close(resFileInput);
			FileUtils.close(destFileOutput);
		}
		return false;
	}

	/**
	 * 字符串是否为空
	 * 
	 * @param s
	 * @return
	 */
	public static boolean emptyOrNull(String s) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 3) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 3).accessFunc(3, new Object[]{s}, null);
		}
		// Only null and zero length count; a string of spaces is not empty.
		return (s == null || s.length() == 0);
	}

	/**
	 * 生成文件名
	 * 
	 * @param dir
	 * @return String absolute path
	 */
	public static String generatorFileName(File dir) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 21) != null) {
			return (String) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 21).accessFunc(21, new Object[]{dir}, null);
		}
		// Names take the form shareBitmap<millis>.jpg, so two calls in the same millisecond for
		// one directory produce the same path.
		return new File(dir, PREFIX_FILE_NAME + System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/**
	 * 获取指定缩放比例的Bitmap
	 * 
	 * @param path
	 * @param samleSize
	 * @return
	 */
	public static Bitmap getBitmap(String path, int samleSize) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 23) != null) {
			return (Bitmap) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 23).accessFunc(23, new Object[]{path, new Integer(samleSize)}, null);
		}
		// Null or empty paths return null before decoding; decodeFile also returns null for a file
		// it cannot decode.
		if (emptyOrNull(path)) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 2 decodes a 4000x3000 image as 2000x1500; the decoder rounds other
		// values down to a power of two.
		opt.inSampleSize = samleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		return bitmap;
	}

	/**
	 * 获取FileProvider
	 * 
	 * @param context
	 * @return
	 */
	public static String getFileProviderAuthorities(Context context) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 18) != null) {
			return (String) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 18).accessFunc(18, new Object[]{context}, null);
		}
		// A null context falls back to FoundationContextHolder.context, and the authority is the
		// package name followed by .fileprovider.
		if (null == context) {
			context = FoundationContextHolder.context;
		}
		return context.getPackageName() + ".fileprovider";
	}

	/**
	 * 获取location的icon path
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocationIcon(Context context) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 16) != null) {
			return (String) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 16).accessFunc(16, new Object[]{context}, null);
		}
		// The launcher drawable must be a BitmapDrawable; any other drawable type throws
		// ClassCastException at this cast.
		Bitmap appIcon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.common_share_launcher)).getBitmap();
		// getShareRootPath already creates the directory, so this mkdirs only acts if it was
		// removed in between.
		File appFilesPath = new File(getShareRootPath(context));
		if (!appFilesPath.exists()) {
			appFilesPath.mkdirs();
		}
		// The name is fixed, so every call overwrites the same icon.png.
		String fileName = appFilesPath.getAbsolutePath() + File.separator + "icon.png";
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// FileOutputStream has already truncated the file, so a null or recycled icon leaves
			// an empty file whose path is still returned.
			if (appIcon != null && !appIcon.isRecycled()) {
				appIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The path is returned even when creating or writing the file failed.
		return fileName;
	}

	/**
	 * 根据dpi获取像素值
	 * 
	 * @param metrics
	 * @param dpi
	 * @return
	 */
	public static int getPixelFromDip(DisplayMetrics metrics, float dpi) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 10) != null) {
			return (Integer) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 10).accessFunc(10, new Object[]{metrics, new Float(dpi)}, null);
		}
		// Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.625 is 2.625,
		// plus 0.5 gives 3.125, so 3.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, metrics) + 0.5f);
	}

	public static int getSDKVersionInt() {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 13) != null) {
			return (Integer) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 13).accessFunc(13, new Object[0], null);
		}
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取屏幕尺寸 result[0] 宽 |result[1] 高
	 * 
	 * @param outMetrics
	 * @return
	 */
	public static int[] getScreenSize(DisplayMetrics outMetrics) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 9) != null) {
			return (int[]) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 9).accessFunc(9, new Object[]{outMetrics}, null);
		}
		// Width first, then height, for the orientation the DisplayMetrics describes.
		int[] result = new int[] { outMetrics.widthPixels, outMetrics.heightPixels };
		return result;
	}

	/**
	 * 截图存储path
	 * 
	 * @return
	 */
	public static String getShareRootPath(Context context) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 17) != null) {
			return (String) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 17).accessFunc(17, new Object[]{context}, null);
		}
		if (null == context) {
			context = FoundationContextHolder.context;
		}
		// The returned path always ends with a slash, so a file name can be appended directly; a
		// null from getExternalFilesDir is concatenated as the text null.
		String path = context.getExternalFilesDir(null) + "/share/images/";
		File dirFile = new File(path);
		// The mkdirs result is not checked; the path is returned whether or not the directory now
		// exists.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return path;
	}

	/**
	 * 判断bitmap是否有效
	 * 
	 * @param bitmap
	 * @return
	 */
	public static boolean isBitmapAvailable(Bitmap bitmap) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 5) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 5).accessFunc(5, new Object[]{bitmap}, null);
		}
		// resizeBitmap relies on this to skip null and recycled bitmaps.
		return bitmap != null && !bitmap.isRecycled();
	}

	/**
	 * 判断是否为携程系的域名
	 * 
	 * @param urlString
	 * @return
	 */
	public static boolean isCtripURL(String urlString) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 25) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 25).accessFunc(25, new Object[]{urlString}, null);
		}
		if (!emptyOrNull(urlString)) {
			// The query string is cut off first, so a host-like value inside a parameter cannot
			// affect the match.
			if (urlString.contains("?")) {
				urlString = urlString.substring(0, urlString.indexOf("?"));
			}
			// URL解析前将不允许的字符替换为/
			urlString = urlString.replaceAll("[^.:\\-\\/(a-zA-Z0-9)]", "/");
			Uri uri = Uri.parse(urlString.toLowerCase());
			String host = TextUtils.isEmpty(uri.getHost()) ? null : "." + uri.getHost();
			if (!TextUtils.isEmpty(host) && (host.endsWith(".ctrip.com") || host.endsWith(".ctrip.cn") || host.endsWith(".ctripcorp.com") || host.endsWith(".xiecheng.com")
					|| host.endsWith(".lvping.com") || host.endsWith(".toursforfun.com") || host.endsWith(".eztravel.com.tw") || host.endsWith(".csshotel.com.cn") || host.endsWith(".wingontravel.com")
					|| host.endsWith(".tieyou.com") || host.endsWith(".tujia.com") || host.endsWith(".hhtravel.com") || host.endsWith(".ctripqa.com") || host.endsWith(".iwanoutdoor.com")
					|| host.endsWith(".youctrip.com") || host.endsWith(".ctripqa.com") || host.endsWith(".qunar.com") || host.endsWith(".qunarzz.com") || host.endsWith(".qua.com") || host.endsWith(".c-ctrip.com") || host.endsWith(".ctripbuy.hk") || host.endsWith(".trip.com") || host.endsWith(".ctrip.com.cn") || host.endsWith(".ctrip.net"))) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmptyCollection(Collection collect) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 26) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 26).accessFunc(26, new Object[]{collect}, null);
		}
		boolean isEmpty = true;
		// Null and a size of zero both count as empty.
		if (collect != null && collect.size() != 0) {
			isEmpty = false;
		}
		return isEmpty;
	}

	/**
	 * 判断是否安装了某个Package
	 * 
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static boolean isPkgInstalled(Context context, String pkgName) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 15) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 15).accessFunc(15, new Object[]{context, pkgName}, null);
		}
		PackageInfo pi = null;
		try {
			// Flag 0 asks for no extra details; an unknown package throws NameNotFoundException,
			// which leaves pi null and the result false.
			pi = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi != null;
	}

	public static boolean isSdCardExist() {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 12) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 12).accessFunc(12, new Object[0], null);
		}
		// True only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and gives
		// false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 转成md5
	 * 
	 * @param s
	 * @return
	 */
	public static String md5(String s) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 2) != null) {
			return (String) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 2).accessFunc(2, new Object[]{s}, null);
		}
		try {
			// 创建一个提供信息摘要算法的对象，初始化为md5算法对象
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// 计算后获得字节数组
			try {
				// UTF-8 is a charset every Java runtime must support, so this catch is not
				// expected to run.
				md5.update(s.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 把数组每一字节换成16进制连成md5字符串
			return toHexString(md5.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// An empty string signals that the MD5 algorithm was unavailable.
			return "";
		}
	}

	/**
	 * 创建分享的根目录
	 * 
	 * @param context
	 */
	public static void mkShareDir(Context context) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 19) != null) {
			ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 19).accessFunc(19, new Object[]{context}, null);
			return;
		}
		// getShareRootPath creates the directory itself, so this check normally finds it present.
		File file = new File(getShareRootPath(context));
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 缩放图片
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 4) != null) {
			return (Bitmap) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 4).accessFunc(4, new Object[]{bitmap, new Integer(width), new Integer(height)}, null);
		}
		// Stays null for a null or recycled input.
		Bitmap resizedBitmap = null;
		if (isBitmapAvailable(bitmap)) {
			final int w = bitmap.getWidth();
			final int h = bitmap.getHeight();
			Matrix matrix = new Matrix();

			// The x and y factors are independent, so aspect ratio is not kept: 400x200 resized to
			// 100x100 scales by 0.25 and 0.5.
			float scaleWidth = ((float) width) / w;
			float scaleHeight = ((float) height) / h;

			matrix.postScale(scaleWidth, scaleHeight);

			// The last argument turns on filtering while scaling; the source bitmap is left as it
			// is.
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		}

		return resizedBitmap;
	}

	/**
	 * 存储图片到系统相册,保存后显示在相册中
	 * 
	 * @param activity
	 * @param title
	 * @param filePath
	 * @return
	 */
	public static boolean saveImageToSysAlbum(Activity activity, String title, String filePath) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 24) != null) {
			return (Boolean) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 24).accessFunc(24, new Object[]{activity, title, filePath}, null);
		}
		// A null activity, an empty path or a missing file returns false before anything is
		// inserted.
		if (null == activity || emptyOrNull(filePath)) {
			return false;
		}
		boolean success = true;
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		try {
			// insertImage copies the file into the media store with an empty description, then the
			// scan broadcast asks the media scanner to index the original file as well.
			success = MediaStore.Images.Media.insertImage(activity.getContentResolver(), filePath, title, "") != null;
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(file));
			activity.sendBroadcast(intent);
		} catch (Throwable e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * 保存位图
	 * 
	 * @param fileName
	 * @param bitmap
	 */
	public static void saveMyBitmap(String fileName, Bitmap bitmap) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 22) != null) {
			ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 22).accessFunc(22, new Object[]{fileName, bitmap}, null);
			return;
		}
		File f = new File(fileName);
		try {
			// A failing createNewFile is only logged; FileOutputStream then creates or truncates
			// the file itself when the directory exists.
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// If the stream could not be opened, nothing is written and the caller gets no signal of
		// it.
		if (null != fOut) {
			// 以JPEG格式、质量90压缩写入
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * toast
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context, String msg) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 7) != null) {
			ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 7).accessFunc(7, new Object[]{context, msg}, null);
			return;
		}
		// Null or empty messages show nothing.
		if (emptyOrNull(msg)) {
			return;
		}
		// From API 30 a plain text toast is used, since custom toast views are deprecated there;
		// 19 or more characters gives LENGTH_LONG.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			int duration = msg.length() > 18 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
			Toast.makeText(context, msg, duration).show();
			return;
		}
		// Below API 30 a custom layout is inflated and centred, and its duration comes from the
		// measured text width, not the character count.
		Toast mToast = new Toast(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		View v = inflate.inflate(R.layout.common_share_sdk_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_message);
		tv.setText(msg);
		mToast.setView(v);
		mToast.setDuration(computeMsgLength(context, tv, msg));
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * byte array -> hex string
	 * 
	 * @param bytes
	 * @return
	 */
	public static String toHexString(byte[] bytes) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 1) != null) {
			return (String) ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 1).accessFunc(1, new Object[]{bytes}, null);
		}
		// Two characters per byte, so a 16-byte MD5 digest yields 32 characters.
		StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
		// 把每个字节转换成两位小写16进制字符
		for (int i = 0; i < bytes.length; i++) {
			// The mask keeps sign bits out of the shift: byte 0xAB (-85) gives indices 10 and 11,
			// written as ab.
			stringBuilder.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);//&0xf0和 >>>4相当于取高四位
			stringBuilder.append(HEX_DIGITS[bytes[i] & 0x0f]);//取低四位
		}
		return stringBuilder.toString();
	}

	/**
	 * 清理掉分享生成的图片文件
	 * 
	 * @param image
	 */
	public static void trimShareFile(File image) {
		if (ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 20) != null) {
			ASMUtils.getInterface("2c38f8ee7fd3d7ad3cffbcd2d2d4eba8", 20).accessFunc(20, new Object[]{image}, null);
			return;
		}
		// Only a directory is cleaned; null or a regular file does nothing.
		if (image != null && image.isDirectory()) {
			File[] listFiles = image.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					// The anonymous filter has its own key and passes itself as the third argument
					// to accessFunc.
					if (ASMUtils.getInterface("b9ea0bb289b9cf12335a0ec150edb0ec", 1) != null) {
						return (Boolean) ASMUtils.getInterface("b9ea0bb289b9cf12335a0ec150edb0ec", 1).accessFunc(1, new Object[]{dir, filename}, this);
					}
					// Only names beginning with PREFIX_FILE_NAME match, which covers files from
					// generatorFileName but leaves icon.png alone.
					return filename.startsWith(CTUtil.PREFIX_FILE_NAME);
				}
			});
			if (listFiles != null) {
				for (File item : listFiles) {
					// Delete results are ignored, and a matching subdirectory is removed only if
					// it is empty.
					item.delete();
				}
			}
		}
	}

	/**
	 * Shared by generatorFileName and the filter in trimShareFile; changing it leaves files
	 * written under the old prefix undeleted.
	 */
	public static final String PREFIX_FILE_NAME = "shareBitmap";

	/**
	 * Lowercase digits, indexed by a 4-bit value from 0 to 15.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

}
