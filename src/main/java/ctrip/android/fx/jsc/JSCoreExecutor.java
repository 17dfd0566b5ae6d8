/*
 * Connects Java to a native JavaScript engine from the bridge library, whose native methods
 * create, run and release contexts. hybridCallNative passes strings that carry the app-check
 * prefix on to AppCheckHandle.
 */
package ctrip.android.fx.jsc;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.AppCheckHandle;

public class JSCoreExecutor {
    private static final String tag = "UBTMobileAgent-JSCoreExecutor";

    static {
        // A load failure is only printed, so the class still initializes and a later native call
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("bridge");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void testJSCore() {
        if (ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 2) != null) {
            ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 2).accessFunc(2, new Object[0], null);
            return;
        }
        String jsString = "(function(){return callNative(\"123\")})()";
        long context = createJSCContext();
        try {
            execJsWithContext(context, jsString);
        } finally {
            releaseJSC(context);
        }
    }

    public static String hybridCallNative(String args) {
        if (ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 1) != null) {
            return (String) ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 1).accessFunc(1, new Object[]{args}, null);
        }
        // Only strings that begin with the prefix are handled, and replace strips every occurrence
        // of it. Any other input, including empty input, yields an empty string.
        if (!TextUtils.isEmpty(args) && args.startsWith("App$Check$Args$:")) {
            String arg = args.replace("App$Check$Args$:", "");
            return AppCheckHandle.getInstance().handle(arg);
        }
        return "";
    }

    private static final String AppCheckFlag = "App$Check$Args$:";


    public static native long createJSCContext();

    public static native String execJsWithContext(long context, String script);

    public static native void releaseJSC(long contextGroup);
}
