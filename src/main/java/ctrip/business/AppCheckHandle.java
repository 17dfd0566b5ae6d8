/*
 * Handles requests sent from JavaScript as a JSON array string. handle parses the string into a
 * JSParameter, whose first element names the action and whose optional second element carries its
 * argument, then dispatches to killApp, showAlertDialog, getAppInfo or a debug log. Only the
 * getAppInfo path returns a non-empty string; unknown names and any caught exception return "".
 * Most methods first ask ASMUtils for an interface keyed by a class string and a method index, and
 * when one exists its accessFunc result replaces the body below.
 */
package ctrip.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.HybridConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

/**
 * 用于处理JS发起的请求
 */
public class AppCheckHandle {

    private static final String tag = "AppCheckHandle";

    /**
     * INSTANCE is created when this holder class is initialised, so the first getInstance call
     * builds it and later calls reuse the same object.
     */
    public static class AppCheckHandleHolder {
        private static AppCheckHandle INSTANCE = new AppCheckHandle();

        private AppCheckHandleHolder() {}

        public static AppCheckHandle getInstance() {
            return INSTANCE;
        }
    }

    public static AppCheckHandle getInstance() {
        // The method is static, so the target passed to accessFunc is null, and the holder is
        // skipped whenever an interface is returned.
        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 1) != null) {
            return (AppCheckHandle) ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 1).accessFunc(1, new Object[0], null);
        }
        return AppCheckHandleHolder.getInstance();
    }

    /**
     * Reads title, content, cancelBt, okBt, okUrl and type from jsonObject and shows a dialog on
     * the current Activity. It returns silently when the object or the Activity is null, and any
     * exception while building is printed, not rethrown.
     */
    private void showAlertDialog(JSONObject jsonObject) {
        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 5) != null) {
            ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 5).accessFunc(5, new Object[]{jsonObject}, this);
        } else {
            if (jsonObject == null) {
                return;
            }

            try {
                // activity and okUrl are final because the positive-button listener captures them.
                final Activity activity = FoundationContextHolder.getCurrentActivity();
                if (activity == null) {
                    return;
                }

                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");
                String cancelBt = jsonObject.getString("cancelBt");
                String okBt = jsonObject.getString("okBt");
                final String okUrl = jsonObject.getString("okUrl");
                // getIntValue yields 0 when type is absent, which later makes the dialog
                // non-cancelable.
                int type = jsonObject.getIntValue("type");

                //ok,必须需要
                if (TextUtils.isEmpty(okBt)) {
                    okBt = "OK";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setPositiveButton(okBt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (ASMUtils.getInterface("3c4f713183cfce5026b551dde7694fed", 1) != null) {
                            ASMUtils.getInterface("3c4f713183cfce5026b551dde7694fed", 1).accessFunc(1, new Object[]{dialogInterface, new Integer(which)}, this);
                        } else {
                            // Opens okUrl with the Activity captured at build time and an empty
                            // third argument.
                            HybridConfig.getHybridUrlConfig().openUrl(activity, okUrl, "");
                        }
                    }
                });

                // The negative button is added only for a non-empty cancelBt, so without it the OK
                // button is the only choice.
                if (!TextUtils.isEmpty(cancelBt)) {
                    builder.setNegativeButton(cancelBt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (ASMUtils.getInterface("4b24a1b5dc4317c4c646a3aa3b856234", 1) != null) {
                                ASMUtils.getInterface("4b24a1b5dc4317c4c646a3aa3b856234", 1).accessFunc(1, new Object[]{dialogInterface, new Integer(which)}, this);
                            } else {
                                dialogInterface.dismiss();
                            }
                        }
                    });
                }

                AlertDialog dialog = builder.create();
                // Outside touches never close the dialog, and the back key closes it only for type
                // 1; for example, type 0 or a missing type leaves the buttons as the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(type == 1);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Serialises the UBT agent's global info with fastjson.
     */
    public String getAppInfo() {
        String appInfoJsonStr;
        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 3) != null) {
            appInfoJsonStr = (String) ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 3).accessFunc(3, new Object[0], this);
        } else {
            appInfoJsonStr = JSON.toJSONString(UBTMobileAgent.getInstance().getGlobalInfo());
        }
        return appInfoJsonStr;
    }

    public String handle(String jsParamsJsonStr) {
        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 2) != null) {
            return (String) ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 2).accessFunc(2, new Object[]{jsParamsJsonStr}, this);
        }
        String result = "";
        try {
            // For example, ["showDialog",{"title":"T","okUrl":"u"}] gives fn "showDialog" and a
            // JSONObject param, while ["killApp"] gives fn "killApp" and null params.
            JSParameter jsParam = new JSParameter(jsParamsJsonStr);
            String fn = jsParam.getFunctionName();
            // functionName defaults to "", but a JSON null first element makes it null, so the
            // String switch throws NullPointerException, which the catch below absorbs.
            switch (fn) {
                case "killApp":
                    killApp();
                    break;
                case "showDialog":
                    // A second element that is not an object, such as a string, makes this cast
                    // throw ClassCastException; the catch returns "".
                    showAlertDialog((JSONObject) jsParam.getParams());
                    break;
                case "getAppInfo":
                    result = getAppInfo();
                    break;
                case "log":
                    if (jsParam.getParams() != null) {
                        LogUtil.d(tag, JSON.toJSONString(jsParam.getParams()));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Records a dev trace event and a log line before killing its own process through
     * killProcess(myPid()), so nothing after this call runs in the process.
     */
    public void killApp() {
        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 4) != null) {
            ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 4).accessFunc(4, new Object[0], this);
        } else {
            UBTLogUtil.logDevTrace("o_dynamicAppCheck_KillApp", null);
            LogUtil.d(tag, "FATAL EXCEPTION Kill App By AppCheck");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Holds the parsed request. A one-element array sets only the name, and a two-element array
     * also sets params. Any other length, an empty string, or a null parse result leaves the name
     * "" and params null. Malformed JSON makes parseArray throw out of the constructor into
     * handle's catch.
     */
    public static class JSParameter {
        private String functionName = "";
        private Object params = null;

        public JSParameter(String jsHandleJsonStr) {
            if (!TextUtils.isEmpty(jsHandleJsonStr)) {
                JSONArray params = JSON.parseArray(jsHandleJsonStr);
                if (params != null) {
                    if (params.size() == 1) {
                        functionName = params.getString(0);
                    } else if (params.size() == 2) {
                        functionName = params.getString(0);
                        this.params = params.get(1);
                    }
                }
            }
        }

        public String getFunctionName() {
            if (ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 1) != null) {
                return (String) ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 1).accessFunc(1, new Object[0], this);
            }
            return functionName;
        }

        public Object getParams() {
            if (ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 2) != null) {
                return ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 2).accessFunc(2, new Object[0], this);
            }
            return params;
        }
    }

}
