/*
 * Stores a version string and a list of file names or URLs, and answers whether a given name is in
 * that list.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

/**
 * 该类用于存储Manifest解析后得到的信息
 */
public class ManifestInfo {

	private String version = null;
	private ArrayList<String> urls = new ArrayList<String>();

	/**
	 * Returns false for a null or empty name, and for a null or empty list, which setUrls can
	 * install. Otherwise it uses ArrayList.contains, an exact equals match: with urls ["a.js"],
	 * "a.js" gives true and "A.js" gives false.
	 */
	public boolean contains(String fileName) {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 5) != null) {
			return (boolean) ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 5).accessFunc(5, new Object[]{fileName}, this);
		}
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		if (urls == null || urls.size() == 0) {
			return false;
		}
		return urls.contains(fileName);
	}

	public ArrayList<String> getUrls() {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 3) != null) {
			return (ArrayList<String>) ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 3).accessFunc(3, new Object[0], this);
		}
		// The live list is returned, not a copy, so adding to it changes later contains results.
		return urls;
	}

	public String getVersion() {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 1) != null) {
			return (String) ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 1).accessFunc(1, new Object[0], this);
		}
		return version;
	}

	public void setUrls(ArrayList<String> urls) {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 4) != null) {
			ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 4).accessFunc(4, new Object[]{urls}, this);
			return;
		}
		this.urls = urls;
	}

	public void setVersion(String version) {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 2) != null) {
			ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 2).accessFunc(2, new Object[]{version}, this);
			return;
		}
		this.version = version;
	}

}
