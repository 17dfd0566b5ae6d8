/*
 * Converts between strings and their Base64 text in the NO_WRAP form, which has no line breaks,
 * and checks text against the Base64 alphabet. getDecodeStr looks a key up in a map and hands its
 * value to decodeStr. Each method defers to a dispatcher from ASMUtils.getInterface when one
 * exists for its index.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Pattern;

public class Base64Util {

	public static String getDecodeStr(Map<String, String> targetMap, String key) {
		IChangeDispatcher patchProxyResult = ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 1);
		if (patchProxyResult != null) {
			return (String) patchProxyResult.accessFunc(1, new Object[]{targetMap, key}, null);
		} else if(null == targetMap || TextUtils.isEmpty(key)){
			return null;
		}else if (!targetMap.containsKey(key)){
			return null;
		}else {
			return decodeStr(targetMap.get(key));
		}
	}

	/**
	 * 通过正则匹配是否符合base64编码格式
	 */
	public static boolean isBase64(String content) {
		IChangeDispatcher patchProxyResult = ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 3);
		if (patchProxyResult != null) {
			return (boolean) (Boolean) patchProxyResult.accessFunc(3, new Object[]{content}, null);
		} else {
			// Length must be a multiple of four with at most two trailing '=', so abc= matches but
			// ab= does not. An empty string fails because the final group is required.
			String bese64_regx = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
			return Pattern.matches(bese64_regx, content);
		}
	}

	/**
	 * base64解码
	 */
	public static String decodeStr(String data) {
		IChangeDispatcher patchProxyResult = ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 2);
		if (patchProxyResult != null) {
			return (String) patchProxyResult.accessFunc(2, new Object[]{data}, null);
		} else {
			String result = null;
			try {
				// The decoded bytes are read as UTF-8. Any decoding failure is printed and leaves
				// result null.
				result = new String(Base64.decode(data, Base64.NO_WRAP), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * base64编码
	 */
	public static String encodeStr(String data) {
		IChangeDispatcher patchProxyResult = ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 4);
		if (patchProxyResult != null) {
			return (String) patchProxyResult.accessFunc(4, new Object[]{data}, null);
		} else {
			if (TextUtils.isEmpty(data))
				return null;
			String result = null;
			try {
				// getBytes uses the platform default charset, whereas decodeStr always reads
				// UTF-8.
				result = new String(Base64.encode(data.getBytes(), Base64.NO_WRAP), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

}
