/*
 * Base class for jobs that handle a request named by a business code with a JSON payload and
 * report the outcome to BusinessResultListener with a callback id. Each doBusinessJob overload
 * records the Activity the job runs in. Subclasses that override them must call super, because of
 * @CallSuper.
 */
package ctrip.android.view.h5.plugin;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class H5BusinessJob {

	public enum eBusinessResultCode{
		BusinessResultCode_Sucess,
		BusinessResultCode_Faild,
		BusinessResultCode_BusinessCode_Not_Exist
	}
	
	public interface  BusinessResultListener{
		public void businessResult(eBusinessResultCode code, JSONObject result, String callbackid);
	}
	
	/**
	 * Set by the overloads below; it stays null until one of them runs, and a fragment not
	 * attached to an Activity also leaves it null.
	 */
	public Activity activity;
	
	
	@CallSuper
    public void  doBusinessJob(String bizCode, H5Fragment h5Frag, JSONObject reqParams, BusinessResultListener listener){
        if (ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 1) != null) {
            ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 1).accessFunc(1, new Object[]{bizCode, h5Frag, reqParams, listener}, this);
            return;
        }
        // A null fragment leaves activity unchanged, and the Activity overload depends on this.
        if(null != h5Frag)
            this.activity = h5Frag.getActivity();
    }

	@CallSuper
    public void  doBusinessJob(String bizCode, Fragment fragment, JSONObject reqParams, BusinessResultListener listener){
        if (ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 2) != null) {
            ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 2).accessFunc(2, new Object[]{bizCode, fragment, reqParams, listener}, this);
            return;
        }
        if(null !=fragment)
            this.activity = fragment.getActivity();
    }
	
	public void  doBusinessJob(Activity activity,String bizCode, JSONObject reqParams, BusinessResultListener listener) throws JSONException {
        if (ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 3) != null) {
            ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 3).accessFunc(3, new Object[]{activity, bizCode, reqParams, listener}, this);
            return;
        }
        this.activity = activity;
		// The cast picks the H5Fragment overload, so a subclass override of that overload gets the
		// call, and the null keeps the Activity set above.
		doBusinessJob(bizCode, (H5Fragment) null, reqParams, listener);
	}

	/**
	 * The device description the business plugins send to the page (getDeviceInfo).
	 */
	public static JSONObject getDeviceInfo() {
		JSONObject info = new JSONObject();
		try {
			info.put("deviceType", Build.MODEL);
			info.put("deviceName", Build.MANUFACTURER);
			info.put("brand", Build.BRAND);
			info.put("OSVersion", "Android_" + Build.VERSION.SDK_INT);
			info.put("OSRelease", Build.VERSION.RELEASE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
