/*
 * Routes bus commands for the developer tools module. Both the synchronous and asynchronous data
 * jobs recognise two command strings: one starts the WebDAV server through WebDAVUtilities, the
 * other opens DevToolsActivity, and any other command is ignored. Every override first asks
 * ASMUtils for a redirect keyed by this class's hash and a per-method index; if one exists, the
 * arguments go to it and the local body is skipped. URL jobs do nothing locally, and the
 * synchronous jobs return null.
 */
package ctrip.android.devtools;

import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.devtools.activity.DevToolsActivity;
import ctrip.android.webdav.activity.WebDAVUtilities;

/**
 * 中间层开发工具中链路封装类
 * 供业务组调用startup server
 */
public class DevToolsBusObject extends BusObject {
    /**
     * 模块对象
     */
    public DevToolsBusObject(String command) {
        super(command);
    }

    @Override
    public void doAsyncDataJob(Context bObjContext, String command,
                               AsyncCallResultListener callResultListener, Object... parameters) {
        // Index 2 belongs to the async data job; a non-null redirect receives the context,
        // command, listener and parameters, and nothing below runs.
        if(ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",2) != null) {
            ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",2).accessFunc(2, new Object[]{bObjContext,command,callResultListener,parameters}, this);
            return;
        }


        // Neither branch invokes callResultListener, so async callers get no completion callback
        // from this body.
        if("devtools/startupserver".equals(command)){
            WebDAVUtilities.startWServer(bObjContext);
        } else if ("devtools/enterDevToolsHome".equals(command)) {
            // A plain Intent is launched from the given context, so callers are expected to pass a
            // context that can start activities.
            Intent intent = new Intent(bObjContext, DevToolsActivity.class);
            bObjContext.startActivity(intent);
        }
    }

    @Override
    public Object doDataJob(Context bObjContext, String command, Object... parameters) {
        if(ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",1) != null) {
            return ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",1).accessFunc(1, new Object[]{bObjContext,command,parameters}, this);
        }


        // Same two commands as the async variant, matched by exact string; a null command matches
        // neither and falls through.
        if("devtools/startupserver".equals(command)){
            WebDAVUtilities.startWServer(bObjContext);
        } else if ("devtools/enterDevToolsHome".equals(command)) {
            Intent intent = new Intent(bObjContext, DevToolsActivity.class);
            bObjContext.startActivity(intent);
        }
        // Both commands act only through side effects, so callers of this body always receive
        // null.
        return null;
    }

    @Override
    public void doAsyncURLJob(Context bObjContext, String URL,
                              AsyncCallResultListener callResultListener) {
        if(ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",4) != null) {
            ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",4).accessFunc(4, new Object[]{bObjContext,URL,callResultListener}, this);
            return;
        }

    }

    @Override
    public Object doURLJob(Context bObjContext, String URL) {
        if(ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",3) != null) {
            return ASMUtils.getInterface("9a32be7b141141278dfea0e873095732",3).accessFunc(3, new Object[]{bObjContext,URL}, this);
        }

        return null;
    }
}
