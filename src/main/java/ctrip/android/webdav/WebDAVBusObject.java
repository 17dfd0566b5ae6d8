/*
 * Routes bus requests under the "webdav/" names to the WebDAV server code. The async data job
 * either starts the server through WebDAVUtilities or opens WebDAVServerActivity. The sync data
 * job hands back that activity's class, while URL jobs and bundle creation do nothing locally.
 * Every method first asks ASMUtils for a replacement handler keyed by the same string and its own
 * index; if one exists, it forwards all arguments to it and skips its own body.
 */
package ctrip.android.webdav;

import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.webdav.activity.WebDAVServerActivity;
import ctrip.android.webdav.activity.WebDAVUtilities;

public class WebDAVBusObject extends BusObject{
    public WebDAVBusObject(String objectId)
    {
        super(objectId);
    }

    public void doAsyncDataJob(Context paramContext, String paramString, BusObject.AsyncCallResultListener paramAsyncCallResultListener, Object[] paramArrayOfObject)
    {
        // A registered handler for index 3 takes the call over entirely, and nothing below runs.
        if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 3) != null) {
            ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 3).accessFunc(3, new Object[] { paramContext, paramString, paramAsyncCallResultListener, paramArrayOfObject }, this);
            return;
        }
        // Unknown names are ignored, and the listener is not called on any path here.
        if ("webdav/startupserver".equals(paramString)) {
            WebDAVUtilities.startWServer(paramContext);
        }
        else {
            if ("webdav/enterWebdavConfigPage".equals(paramString)) {
                Intent localIntent = new Intent(paramContext, WebDAVServerActivity.class);
                paramContext.startActivity(localIntent);
            }
        }
    }

    public Object doDataJob(Context paramContext, String paramString, Object[] paramArrayOfObject) {
        if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 2) != null) {
            return ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 2).accessFunc(2, new Object[] { paramContext, paramString, paramArrayOfObject }, this);
        }
        Object localObject = null;
        // Any other name yields null, so callers must check for it.
        if ("webdav/get_webdavactivity_class".equals(paramString)) {
            localObject = WebDAVServerActivity.class;
        }
        return localObject;
    }


    public void doAsyncURLJob(Context paramContext, String paramString, AsyncCallResultListener paramAsyncCallResultListener)
    {
        if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 5) != null)
            ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 5).accessFunc(5, new Object[] { paramContext, paramString, paramAsyncCallResultListener }, this);
    }

    /**
     * Without a handler, this returns null for every URL.
     */
    public Object doURLJob(Context paramContext, String paramString) {
        if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 4) != null) {
            return ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 4).accessFunc(4, new Object[] { paramContext, paramString }, this);
        }
        return null;
    }

    public void onBundleCreate()
    {
        if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 1) != null)
            ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 1).accessFunc(1, new Object[0], this);
    }
}
