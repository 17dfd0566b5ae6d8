/*
 * Opens the native photo viewer for a Flutter caller: params are parsed with fastjson into
 * CRNPhotoBrowserPlugin.GalleryShowParams and handed to OpenNativePhotoViewDetailPageTask together
 * with the activity and the FLUTTER origin.
 */
package ctrip.business.plugin.flutter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.flutter.callnative.CTBaseFlutterPlugin;
import ctrip.android.flutter.callnative.CTFlutterPluginMethod;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.photobrowser.CRNPhotoBrowserPlugin;
import ctrip.business.plugin.task.OpenNativePhotoViewDetailPageTask;
import ctrip.foundation.ProguardKeep;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

@ProguardKeep
public class FlutterPhotoBrowserPlugin extends CTBaseFlutterPlugin {
    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("fbe1aceb513c4df4917976c3d46e3f23", 1) != null) {
            return (String) ASMUtils.getInterface("fbe1aceb513c4df4917976c3d46e3f23", 1).accessFunc(1, new Object[0], this);
        }
        return "PhotoBrowser";
    }

    @CTFlutterPluginMethod
    public void showWithScrollCallback(Activity activity, FlutterEngine flutterEngine, JSONObject params, final MethodChannel.Result result) {
        if (ASMUtils.getInterface("fbe1aceb513c4df4917976c3d46e3f23", 2) != null) {
            ASMUtils.getInterface("fbe1aceb513c4df4917976c3d46e3f23", 2).accessFunc(2, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        CRNPhotoBrowserPlugin.GalleryShowParams galleryShowParams = null;
        try {
            // Null params or bad JSON are caught here and leave galleryShowParams null, which is
            // still passed to open.
            galleryShowParams = JSON.parseObject(params.toString(), CRNPhotoBrowserPlugin.GalleryShowParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // result is completed with no value once the viewer has been opened.
        OpenNativePhotoViewDetailPageTask.open(activity, galleryShowParams, InvokFromPlatform.FLUTTER);
        result.success(null);
    }
}
