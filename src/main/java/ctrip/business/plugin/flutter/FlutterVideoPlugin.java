/*
 * Lets Flutter open the native video player and read or change shared audio state under the name
 * "TripVideoPlayer". showVideoPlayer parses params into CTVideoPlayerPagerParams and starts the
 * player activity. The mute and audio-focus methods read single keys from params and call static
 * CTVideoPlayerAudioManager methods, so their effect is global rather than tied to one player.
 * Only fetchVideoMute answers through result; the other methods send nothing back to Flutter.
 */
package ctrip.business.plugin.flutter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.flutter.callnative.CTBaseFlutterPlugin;
import ctrip.android.flutter.callnative.CTFlutterPluginMethod;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerPagerManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterVideoPlugin extends CTBaseFlutterPlugin {

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 1) != null) {
            return (String) ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 1).accessFunc(1, new Object[0], this);
        }
        return "TripVideoPlayer";
    }


    @CTFlutterPluginMethod
    public void showVideoPlayer(final Activity activity, FlutterEngine flutterEngine, JSONObject params, final MethodChannel.Result result) {
        if (ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 2) != null) {
            ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 2).accessFunc(2, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        CTVideoPlayerPagerParams ctVideoplayerInitParam = null;
        try {
            ctVideoplayerInitParam = JSON.parseObject(params.toString(), CTVideoPlayerPagerParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player opens only when parsing succeeded; null params or bad JSON are caught and
        // nothing is opened or returned.
        if (ctVideoplayerInitParam != null) {
            CTVideoPlayerPagerManager.openCTVideoPlayerActivity(activity, ctVideoplayerInitParam);
        }
    }

    /**
     * 视频播放器获取静音状态接口
     */
    @CTFlutterPluginMethod
    public void fetchVideoMute(final Activity activity, FlutterEngine flutterEngine, JSONObject params, final MethodChannel.Result result) {
        if (ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 3) != null) {
            ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 3).accessFunc(3, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        // A null result means no reply can be sent, so the mute state is not read at all.
        if (result != null) {
            JSONObject ret = new JSONObject();
            try {
                // Reply shape is {"isMute": true or false}; if put fails, the object is still
                // sent, just without the key.
                ret.put("isMute", CTVideoPlayerAudioManager.isGlobalMute());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.success(ret);
        }
    }

    /**
     * 视频播放器保存静音状态接口
     */
    @CTFlutterPluginMethod
    public void saveGlobaMuteStatus(final Activity activity, FlutterEngine flutterEngine, JSONObject params, final MethodChannel.Result result) {
        if (ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 4) != null) {
            ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 4).accessFunc(4, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        try {
            // getBoolean throws when isMute is missing or not a boolean (org.json also accepts the
            // strings "true" and "false"); the exception is only printed and the save is skipped.
            // Null params end the same way.
            CTVideoPlayerAudioManager.saveGlobaMuteStatus(params.getBoolean("isMute"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频播放器请求或放弃音频焦点接口
     */
    @CTFlutterPluginMethod
    public void audioSessionActive(final Activity activity, FlutterEngine flutterEngine, JSONObject params, final MethodChannel.Result result) {
        if (ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 5) != null) {
            ASMUtils.getInterface("d7ee50457368b188952fd02fa9a60143", 5).accessFunc(5, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        try {
            // active true requests audio focus and false gives it up; a missing or invalid key, or
            // null params, skips both.
            boolean isActive = params.getBoolean("active");
            if (isActive) {
                CTVideoPlayerAudioManager.requestAudioFocus();
            } else {
                CTVideoPlayerAudioManager.cancelAudioFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
