/*
 * Download policy for APK files: it saves each file under an APK folder named by the url's last
 * path segment and tags it with a fixed type; each method defers to an ASMUtils handler when one
 * is returned.
 */
package ctrip.android.adlib.downservice;

import android.net.Uri;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.AdFileTypePolicy;

import java.io.File;

/**
 * @Description: APK文件下载类型，将文件保存到本地 APK 文件夹
 */
public class AdApkTypePolicy extends AdFileTypePolicy {

	@Override
	public String generateFilePath(String url) {
		if (ASMUtils.getInterface("15ed5de296f208d5ab1ff83ed3643710", 1) != null) {
			return (String) ASMUtils.getInterface("15ed5de296f208d5ab1ff83ed3643710", 1).accessFunc(1, new Object[]{url}, this);
		}
		return DOWNLOAD_DIR + "APK" + File.separator
				+ Uri.parse(url).getLastPathSegment();
	}

	@Override
	public String getType() {
		if (ASMUtils.getInterface("15ed5de296f208d5ab1ff83ed3643710", 2) != null) {
			return (String) ASMUtils.getInterface("15ed5de296f208d5ab1ff83ed3643710", 2).accessFunc(2, new Object[0], this);
		}
		return "AdApk";
	}
}
