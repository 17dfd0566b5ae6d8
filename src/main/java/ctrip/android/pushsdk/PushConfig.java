/*
 * Stores the push SDK's settings in one private SharedPreferences file, "push_cfg_v1", through
 * static getter and setter pairs, and manages a log folder on external storage. Every setter
 * writes with a synchronous commit, and every getter falls back to a fixed default. The app ID is
 * cached in a static field once it is read or set, and the push folder path, the ACID prefix and
 * the app-ID check all depend on it. Every public method first asks ASMUtils for a dispatcher
 * under the shared key and the method's own index. When one is returned, accessFunc gets the
 * arguments and the local body is skipped.
 */
package ctrip.android.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PushConfig {

	public static boolean API26 = false;

	/**
	 * Root folder on external storage that is shared by every app ID. If the static initializer
	 * throws, the field stays null, and string concatenation later turns it into the text "null".
	 */
	private static String PUSH_FOLDER;
	static {
		try {
			PUSH_FOLDER = Environment.getExternalStorageDirectory().getPath()
					+ "/CtripPushSDK";
		} catch (Exception ex) {
		}
	}

	public static String getPushFolder() {

		// This dispatch pattern repeats in every public method. The index passed to getInterface
		// is the same one passed to accessFunc, and each method has its own index. Declaration
		// order does not follow index order; for example, the icon, title and text getters use 28
		// to 30 while their setters use 25 to 27.
		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 1);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 1).accessFunc(1,
					new Object[] {}, null);
		}

		// Reads the static appID field directly rather than calling getAppID. If neither setAppID
		// nor getAppID has run yet, the folder name becomes "null".
		String path = PUSH_FOLDER + "/" + appID;
		File folder = new File(path);
		if (!folder.exists()) {
			// The result of mkdirs is ignored, so the path is returned even when the folder could
			// not be created.
			folder.mkdirs();
		}
		return path;
	}

	public static void deletePushLogFile() {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 2);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 2)
					.accessFunc(2, new Object[] {}, null);
			return;
		}

		// Calling getPushFolder here also creates the app-specific folder as a side effect, even
		// though only its logs subfolder is then removed.
		String path = getPushFolder() + "/logs";
		File folder = new File(path);
		doDeleteFile(folder);

		// A second logs folder directly under the shared root is cleared as well, so logs kept in
		// either place are removed.
		String path2 = PUSH_FOLDER + "/logs";
		folder = new File(path2);
		doDeleteFile(folder);
	}

	/**
	 * Deletes depth-first: children go first, then the directory itself, because File.delete does
	 * not remove a directory that still has entries. A path that is neither a file nor a
	 * directory, such as one that does not exist, is left alone.
	 */
	public static void doDeleteFile(File file) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 3);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 3)
					.accessFunc(3, new Object[] { file }, null);
			return;
		}

		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// listFiles returns null when the directory cannot be read. In that case deletion is
			// still tried directly, just as for an empty directory.
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (File childFile : childFiles) {
				doDeleteFile(childFile);
			}
			file.delete();
		}
	}

	private static final String PUSH_CFG_NAME = "push_cfg_v1";
	private static String appID;
	/**
	 * Known server addresses used by checkServerIp, both to match resolved addresses and as the
	 * pool for a random fallback. It has 12 entries.
	 */
	private static List<String> DEFAULT_IP_ARRAY = Arrays.asList(
			"203.0.113.1", "203.0.113.2", "203.0.113.3",
			"203.0.113.4", "203.0.113.5", "203.0.113.6",
			"203.0.113.7", "203.0.113.8", "203.0.113.9",
			"203.0.113.10", "203.0.113.11", "203.0.113.12");
	public static final String CTRIP_APP_ID = "1";

	public static List<String> TEST_PUSH_IP = Arrays.asList("10.5.119.117",
			"10.2.62.35", "10.5.119.117", "203.0.113.4", "203.0.113.5",
			"203.0.113.9", "203.0.113.10", "203.0.113.11", "203.0.113.12");

	/**
	 * Returns false for a null context. Otherwise it compares the app ID against the constant "1",
	 * which is also the value getAppID falls back to, so an app that never stored an ID counts as
	 * a match.
	 */
	public static boolean isCtripApp(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 13);
		if (pi != null) {
			return (Boolean) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 13).accessFunc(13,
					new Object[] { context }, null);
		}

		if (context == null) {
			return false;
		}
		return CTRIP_APP_ID.equals(getAppID(context));
	}

	public static void setAppID(Context context, String appID) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 14);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 14)
					.accessFunc(14, new Object[] { context, appID }, null);
			return;
		}

		// The cache is updated before the write, so later getAppID calls in this process return
		// the new value without reading preferences.
		PushConfig.appID = appID;
		// Mode 0 is the private mode, and commit writes synchronously. This pattern is shared by
		// every setter below.
		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("appid", appID);
		settings.commit();
	}

	public static String getAppID(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 15);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 15).accessFunc(15,
					new Object[] { context }, null);
		}

		// After the first call, the cached value is returned without using the context at all.
		if (appID != null) {
			return appID;
		}
		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// A missing or empty stored ID becomes "1". For example, with nothing saved, getString
		// returns "", its length is 0, and appID is set to "1" and cached.
		appID = settings.getString("appid", "");
		if (appID.length() == 0) {
			appID = CTRIP_APP_ID;
		}
		return appID;
	}

	public static void setACID(Context context, String acid) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 4);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 4)
					.accessFunc(4, new Object[] { context, acid }, null);
			return;
		}

		// When the app ID is "1", the ACID is stored unchanged. For any other app ID it is stored
		// with that ID as a prefix: app ID "42" with acid "abc" is saved as "42_abc".
		if (isCtripApp(context)) {
			appID = CTRIP_APP_ID;
		} else {
			// The context must be non-null on this path because it is used for preferences just
			// below.
			acid = getAppID(context) + "_" + acid;
		}
		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("acid", acid);
		settings.commit();
	}

	public static String getACID(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 5);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 5).accessFunc(5,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// Returns the stored, possibly prefixed form written by setACID, or "" if nothing was
		// stored.
		return settings.getString("acid", "");
	}

	public static void setEnableLog(Context context, boolean enable) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 6);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 6)
					.accessFunc(6, new Object[] { context,
							new Byte(enable ? (byte) 1 : (byte) 0) }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putBoolean("EnableLog", enable);
		settings.commit();

		// The flag is committed before the logs are deleted, so the stored setting is already off
		// while deletion runs.
		if (!enable) {
			getAppID(context);
			deletePushLogFile();
		}
	}

	public static boolean getEnableLog(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 7);
		if (pi != null) {
			return (Boolean) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 7).accessFunc(7,
					new Object[] { context }, null);
		}

		// Returns false for a null context, and also when any Throwable occurs while reading
		// preferences, so callers always get a plain boolean.
		if (context == null) {
			return false;
		}
		boolean enable = false;
		try {
			SharedPreferences settings = context.getSharedPreferences(
					PUSH_CFG_NAME, 0);
			enable = settings.getBoolean("EnableLog", false);
		} catch (Throwable tr) {
			enable = false;
		}
		return enable;
	}

	public static String checkServerIp(InetAddress[] address) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 10);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 10).accessFunc(10,
					new Object[] { address }, null);
		}

		// A null or empty array skips matching and goes straight to the random fallback.
		if (address != null && address.length > 0) {
			for (int i = 0; i < address.length; i++) {
				String ip = address[i].getHostAddress();
				if (DEFAULT_IP_ARRAY.contains(ip)) {
					return ip;
				}
			}
		}

		// no resolved address is a known server, pick a default one at random
		int capacity = DEFAULT_IP_ARRAY.size();
		Random random = new Random();
		// nextInt has an exclusive upper bound, so the index runs from 0 to size minus 1, which is
		// 0 to 11 for the 12 entries.
		int index = random.nextInt(capacity);

		return DEFAULT_IP_ARRAY.get(index);
	}

	public static void setServerIP(Context context, String serverIp) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 8);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 8)
					.accessFunc(8, new Object[] { context, serverIp }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("ServerIP", serverIp);
		settings.commit();
	}

	public static String getServerIP(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 9);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 9).accessFunc(9,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// The default is a host name rather than a dotted address. It applies until setServerIP
		// stores a value.
		return settings.getString("ServerIP", "push.vendor.example");
	}

	public static void setServerPort(Context context, int serverPort) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 11);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 11)
					.accessFunc(11, new Object[] { context, serverPort }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putInt("ServerPort", serverPort);
		settings.commit();
	}

	public static int getServerPort(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 12);
		if (pi != null) {
			return (Integer) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 12).accessFunc(12,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// Defaults to port 80 when no port has been stored.
		return settings.getInt("ServerPort", 80);
	}

	public static void setHeartbeatSuccessCount(Context context, int count) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 16);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 16)
					.accessFunc(16, new Object[] { context, count }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		// Stores the count as given and does not increment it. A caller that counts must read it
		// with the getter, add to it, and write it back.
		settings.putInt("HeartbeatSuccessCount", count);
		settings.commit();
	}

	public static int getHeartbeatSuccessCount(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 17);
		if (pi != null) {
			return (Integer) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 17).accessFunc(17,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// Defaults to 0 before any heartbeat result has been stored.
		return settings.getInt("HeartbeatSuccessCount", 0);
	}

	public static void setHeartbeatFailCount(Context context, int count) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 18);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 18)
					.accessFunc(18, new Object[] { context, count }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		// Like the success count, the value is overwritten, not accumulated.
		settings.putInt("HeartbeatFailCount", count);
		settings.commit();
	}

	public static int getHeartbeatFailCount(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 19);
		if (pi != null) {
			return (Integer) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 19).accessFunc(19,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		return settings.getInt("HeartbeatFailCount", 0);
	}

	public static void setUBTEnv(Context context, String value) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 20);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 20)
					.accessFunc(20, new Object[] { context, value }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("UBTEnv", value);
		settings.commit();
	}

	public static String getUBTEnv(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 21);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 21).accessFunc(21,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// Defaults to "PRD" when no environment has been stored.
		return settings.getString("UBTEnv", "PRD");
	}

	public static void setUBTClientId(Context context, String value) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 22);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 22)
					.accessFunc(22, new Object[] { context, value }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("UBTClientId", value);
		settings.commit();
	}

	public static String getUBTClientId(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 23);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 23).accessFunc(23,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// Returns "" when no client ID has been stored, so callers check for an empty string, not
		// null.
		return settings.getString("UBTClientId", "");
	}

	public static void setUBTAppId(Context context, String value) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 24);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 24)
					.accessFunc(24, new Object[] { context, value }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("UBTAppId", value);
		settings.commit();
	}

	public static void setIconName(Context context, String value) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 25);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 25)
					.accessFunc(25, new Object[] { context, value }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		// The icon name, content title and content text are plain strings that are kept as given.
		// Their getters return "" until they are set.
		settings.putString("IconName", value);
		settings.commit();
	}

	public static String getIconName(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 28);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 28).accessFunc(28,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		return settings.getString("IconName", "");
	}

	public static void setContentTitle(Context context, String value) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 26);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 26)
					.accessFunc(26, new Object[] { context, value }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("ContentTitle", value);
		settings.commit();
	}

	public static String getContentTitle(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 29);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 29).accessFunc(29,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		return settings.getString("ContentTitle", "");
	}

	public static void setContentText(Context context, String value) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 27);
		if (pi != null) {
			ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 27)
					.accessFunc(27, new Object[] { context, value }, null);
			return;
		}

		SharedPreferences.Editor settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0).edit();
		settings.putString("ContentText", value);
		settings.commit();
	}

	public static String getContentText(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 30);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 30).accessFunc(30,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		return settings.getString("ContentText", "");
	}

	public static String getUBTAppId(Context context) {

		IChangeDispatcher pi = ASMUtils.getInterface(
				"5892c763cb38362f74d510ab70d3308b", 31);
		if (pi != null) {
			return (String) ASMUtils.getInterface(
					"5892c763cb38362f74d510ab70d3308b", 31).accessFunc(31,
					new Object[] { context }, null);
		}

		SharedPreferences settings = context.getSharedPreferences(
				PUSH_CFG_NAME, 0);
		// Reads the value written by setUBTAppId, which is declared further up the file, and
		// defaults to "".
		return settings.getString("UBTAppId", "");
	}
}
