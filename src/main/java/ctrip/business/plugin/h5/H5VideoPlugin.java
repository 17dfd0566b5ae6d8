/*
 * Exposes four JavaScript calls for video to the h5 web container: opening a video player
 * activity, reading and saving a global mute flag, and taking or releasing audio focus. Each call
 * parses its command string with H5URLCommand; only fetchVideoMute replies to the page. Parsing
 * and lookup errors are caught and printed, so a bad argument leaves the call with no effect.
 */
package ctrip.business.plugin.h5;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerPagerManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class H5VideoPlugin extends H5Plugin {

	public H5VideoPlugin() {

	}

	public String TAG = "VideoPlayer_a";

	@JavascriptInterface
	public void showVideoPlayer(String params) {
		// When ASMUtils returns a handler for this key and index, the call is forwarded to it and
		// the body is skipped; each method here repeats this under its own index.
		if (ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 1) != null) {
			ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 1)
					.accessFunc(1, new Object[] { params }, this);
			return;
		}
		// info stays null if parsing throws, and then no activity is opened.
		CTVideoPlayerPagerParams info = null;
		try {
			H5URLCommand command = new H5URLCommand(params);
			JSONObject dict = command.getArgumentsDict();
			info = JSON.parseObject(dict.toString(),
					CTVideoPlayerPagerParams.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final CTVideoPlayerPagerParams pagerParams = info;
		if (pagerParams != null) {
			// JavaScript interface methods run on a WebView background thread, so the activity is
			// started from the UI thread.
			ThreadUtils.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (ASMUtils.getInterface(
							"16a4eb047eb2bfb808aaf02bd17c0ce1", 1) != null) {
						ASMUtils.getInterface(
								"16a4eb047eb2bfb808aaf02bd17c0ce1", 1)
								.accessFunc(1, new Object[0], this);
						return;
					}
					// h5Activity is the inherited hosting activity, used as the launch context.
					CTVideoPlayerPagerManager.openCTVideoPlayerActivity(
							h5Activity, pagerParams);
				}
			});
		}
	}

	@JavascriptInterface
	public void fetchVideoMute(String params) {
		if (ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 2) != null) {
			ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 2)
					.accessFunc(2, new Object[] { params }, this);
			return;
		}
		H5URLCommand command = new H5URLCommand(params);
		JSONObject json = new JSONObject();
		try {
			// Reply shape is {"isMute": true|false}, sent straight back without any thread hop.
			json.put("isMute", CTVideoPlayerAudioManager.isGlobalMute());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callBackToH5(command.getCallbackTagName(), json);
	}

	@JavascriptInterface
	public void saveGlobaMuteStatus(String params) {
		if (ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 3) != null) {
			ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 3)
					.accessFunc(3, new Object[] { params }, this);
			return;
		}
		H5URLCommand command = new H5URLCommand(params);
		JSONObject dict = command.getArgumentsDict();
		try {
			// A missing or non-boolean "isMute" throws, which is caught, so the stored status is
			// left as it was; no reply is sent either way.
			CTVideoPlayerAudioManager.saveGlobaMuteStatus(dict
					.getBoolean("isMute"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void audioSessionActive(String params) {
		if (ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 4) != null) {
			ASMUtils.getInterface("aa6aa78d15a2c8a1eb923fb9a51ccc1d", 4)
					.accessFunc(4, new Object[] { params }, this);
			return;
		}
		H5URLCommand command = new H5URLCommand(params);
		try {
			JSONObject dict = command.getArgumentsDict();
			// "active": true requests audio focus, false releases it; a missing key throws and
			// neither happens.
			if (dict.getBoolean("active")) {
				CTVideoPlayerAudioManager.requestAudioFocus();
			} else {
				CTVideoPlayerAudioManager.cancelAudioFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
