/*
 * Supports showing PDFs in a web-hosted viewer page. genPDFRequestUrl builds the viewer address
 * for the current environment, with the PDF URL as its file parameter. alertPDFPageError is called
 * once such a viewer page is in an H5WebView. It injects a script that watches for a load error
 * and reports the real PDF URL back to native code; that URL comes from the weakly held
 * H5Fragment.
 */
package ctrip.android.view.h5v2.util;

import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.view.H5BaseWebView;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class H5PdfUtil {

    public static void alertPDFPageError(WebView webview, String url, WeakReference<H5Fragment> f) {
        if (ASMUtils.getInterface("aaf44952e42bf2ad7d410e1aca4ea539", 1) != null) {
            ASMUtils.getInterface("aaf44952e42bf2ad7d410e1aca4ea539", 1).accessFunc(1, new Object[]{webview, url, f}, null);
            return;
        }
        try {
            // Only http(s) pages on the viewer path, with a fragment that knows its real PDF URL,
            // get the script; anything else returns quietly.
            if (StringUtil.emptyOrNull(url) || !url.toLowerCase().startsWith("http") || !url.contains("/CtripAppPDFWebApp/web/viewer") || StringUtil.emptyOrNull(f.get().getRealPDFUrl()))
                return;
            // A WebView of another type, or a cleared fragment reference, throws here and is only
            // logged by the catch below.
            H5BaseWebView h5WebView = (H5WebView) webview;
            // the PDF url is placed inside a single-quoted JS string literal
            String alertJs =
                    "function catchPDFError() {" +
                            "var startTime = new Date().getTime();" +
                            "var pdfurl = '" + f.get().getRealPDFUrl().replace("\\", "\\\\").replace("'", "\\'") + "';" +
                            "var checkPDFError = setInterval(function(){" +
                            "try{" +
                            " var error = document.getElementById('errorMessage');" +
                            " var errorInfo='';" +
                            " if(error){" +
                            "errorInfo = error.innerHTML} if(errorInfo.indexOf('PDF 时发生错误') !== -1){" +
                            "var params = {'url':pdfurl};" +
                            "Internal.callNative('Util', 'catchPDFError', params, 'catch_PDF_Error');" +
                            "clearInterval(checkPDFError);" +
                            "return;" +
                            "}" +
                            "var nodes = document.getElementById('viewer').childNodes;" +
                            "if(new Date().getTime() - startTime > 10000 || (nodes && nodes.length>0)){" +
                            "clearInterval(checkPDFError);" +
                            "return;" +
                            "}" +
                            "}catch(e){" +
                            "console.log('alertPDFPageError error:' + e);" +
                            "if(new Date().getTime() - startTime > 10000){" +
                            "clearInterval(checkPDFError);" +
                            "return;" +
                            "}" +
                            "}" +
                            "}, 500);" +
                            "};catchPDFError()";

            // The script polls every 500 ms. If the viewer's PDF error text appears in
            // #errorMessage, it sends the URL to native code through Internal.callNative('Util',
            // 'catchPDFError') and stops polling. Child nodes appearing in #viewer, or 10 seconds
            // passing, also stop it, so at most about 20 polls run.
            h5WebView.getLoadJsHolder().asyncExcuteJS(alertJs, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("d671e09c5c88b52917b9c42abcd6e35c", 1) != null) {
                        ASMUtils.getInterface("d671e09c5c88b52917b9c42abcd6e35c", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    // The result is only logged; errors found later by the polling script reach
                    // native code through callNative, not through this callback.
                    LogUtil.e("alertPDFPageError:" + result);
                }
            });
        } catch (Exception e) {
            LogUtil.e(H5Fragment.TAG, "alertPDFPageError error.");
            e.printStackTrace();
        }
    }

    public static String genPDFRequestUrl(String url) {
        if (ASMUtils.getInterface("aaf44952e42bf2ad7d410e1aca4ea539", 2) != null)
            return (String) ASMUtils.getInterface("aaf44952e42bf2ad7d410e1aca4ea539", 2).accessFunc(2, new Object[]{url}, null);
        // A null url throws inside the try, so the result is then an empty string, never null.
        String requestUrl = "";
        try {
            String host = "m.example";
            if (Env.isFAT()) {
                host = "m.fat.example";
            } else if (Env.isUAT()) {
                host = "m.uat.example";
            }
            String fileParam = URLEncoder.encode(url, "UTF-8").replace("+", "%20");
            if (url.startsWith("https")) {
                requestUrl = String.format("https://%s/CtripAppPDFWebApp/web/viewer.html?file=%s", host, fileParam);
            } else {
                requestUrl = String.format("http://%s/CtripAppPDFWebApp/web/viewer.html?file=%s?disable_redirect_https=1", host, fileParam);
            }
            LogUtil.d("H5Fragment", "genPDFRequestUrl url is:" + requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestUrl;
    }
}
