/*
 * Shared helpers for showing toasts, converting between Base64 text and bitmaps, reading a
 * contact's phone number and email, masking password fields, and reading or writing fields by
 * reflection. Every method first asks ASMUtils.getInterface for a replacement keyed by a class id
 * and a method index; when one is returned, the arguments go to its accessFunc and the body below
 * is skipped. The toast paths meet in showToast(String, int, boolean), which hops to the UI
 * thread, picks a context and a toast type, and records the result in persistenceToastMap so a
 * later call can cancel it. The reflection helpers (getField, getFieldValue, setFieldValue) are
 * what workaround uses to wrap a toast's internal handler.
 */
package ctrip.android.basebusiness.utils;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.toast.CToast;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.ToastCompat;
import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

@ProguardKeep
public class CommonUtil {
    /**
     * Wraps a Runnable so that a RuntimeException thrown by it is dropped instead of reaching the
     * thread that runs it; Errors and checked exceptions are not caught.
     */
    public static class CaughtRunnable implements Runnable {
        private final Runnable mRunnable;

        public CaughtRunnable(Runnable r) {
            mRunnable = r;
        }

        @Override
        public void run() {
            // When a replacement is registered for this class id and method index, it runs instead
            // of the body and the method returns at once; the same check opens every method in
            // this file.
            if (ASMUtils.getInterface("c6a906d87bfa8338c6935fe0e0b5d7ff", 1) != null) {
                ASMUtils.getInterface("c6a906d87bfa8338c6935fe0e0b5d7ff", 1).accessFunc(1, new Object[0], this);
                return ;
            }
            try {
                mRunnable.run();
            } catch (RuntimeException ignored) {}
        }
    }
    /**
     * Installed as the mCallback of an existing Handler by workaround, so that messages reach that
     * handler through a guard that drops RuntimeExceptions.
     */
    public static class CaughtCallback implements Handler.Callback {
        private final Handler mHandler;

        public CaughtCallback(Handler h) {
            mHandler = h;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (ASMUtils.getInterface("f9c57dcef57c7ddd09901b5fff13aa3b", 1) != null) {
                return (Boolean) ASMUtils.getInterface("f9c57dcef57c7ddd09901b5fff13aa3b", 1).accessFunc(1, new Object[]{msg}, this);
            }
            // Handler.dispatchMessage offers a message to mCallback first and skips the handler's
            // own handleMessage when the callback returns true, so this forwards the message
            // itself inside the try and always returns true to stop it being handled twice.
            try {
                mHandler.handleMessage(msg);
            } catch (RuntimeException ignored) {}
            return true;
        }
    }
    /**
     * Holds the last toast shown for each Context (a Toast, CToast or ToastCompat), so
     * cancelLastToast can cancel it; keys are weak, and entries are also removed when an activity
     * is destroyed.
     */
    private static WeakHashMap<Context, Object> persistenceToastMap = new WeakHashMap<Context, Object>();
    /**
     * Slot counter for showMoreToast: it starts at 5 and drops by one after every call, which
     * moves each new toast one fifth of the screen lower until the default branch is reached.
     */
    private static int mToastCount = 0x00000005;
    /**
     * Set the first time showToast runs so the activity-destroyed callback is registered at most
     * once.
     */
    private static boolean addToastRemoveCallback = false;
    @TargetApi (value = 11)
    public static void addAnimForAds(View view) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 19) != null) {
            ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 19).accessFunc(19, new Object[]{view}, null);
            return ;
        }
        // Only a ViewGroup can take a LayoutTransition, so any other view is left unchanged; with
        // the transition set, child additions and removals animate over 300 ms.
        if (DeviceUtil.getSDKVersionInt() >= 11 && view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(300);
            v.setLayoutTransition(transition);
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 26) != null) {
            return (Bitmap) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 26).accessFunc(26, new Object[]{base64}, null);
        }
        Bitmap bitmap = null;
        try {
            // Accepts a data URI such as "data:image/png;base64,AAAA" by keeping only the text
            // after the first comma.
            if (base64.startsWith("data:") && base64.contains(",")) {
                base64 = base64.split(",")[1];
            }
            // Null input, invalid Base64 and bytes that are not an image all end as a null result:
            // the first two throw and are caught below, the last makes decodeByteArray return
            // null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 27) != null) {
            return (String) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 27).accessFunc(27, new Object[]{bitmap}, null);
        }
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // A null bitmap throws here and is caught, so the method returns null rather than
            // failing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT wraps the output into lines, so the string contains newlines;
            // base64ToBitmap accepts this form.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private static void cancelLastToast(Context context) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 6) != null) {
            ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 6).accessFunc(6, new Object[]{context}, null);
            return ;
        }
        // Only the toast recorded for this exact context is cancelled; toasts shown under another
        // context stay up.
        Object toast = persistenceToastMap.get(context);
        if (toast != null) {
            if (toast instanceof Toast) {
                ((Toast) toast).cancel();
            } else if (toast instanceof CToast) {
                ((CToast) toast).cancel();
            } else if (toast instanceof ToastCompat) {
                ((ToastCompat) toast).cancel();
            }
        }
    }

    public static void clearPersistenceToastWhenActivityDestory(Activity activity) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 5) != null) {
            ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 5).accessFunc(5, new Object[]{activity}, null);
            return ;
        }
        // Called from the lifecycle callback that showToast registers, so the map drops an
        // activity's toast as soon as that activity is destroyed.
        persistenceToastMap.remove(activity);
    }

    private static int computeMsgLength(TextView toastText, String message) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 18) != null) {
            return (Integer) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 18).accessFunc(18, new Object[]{toastText, message}, null);
        }
        Paint paint = toastText.getPaint();
        if (paint == null) {
            return 0x00000000;
        } else {
            int ma = 1;
            // The width limit is the screen width minus 50 dp converted to pixels, minus another
            // 24 pixels; for example a 1080-pixel-wide screen at density 3 gives 1080 - 150 - 24 =
            // 906.
            int max = (DeviceUtil.getScreenSize(FoundationContextHolder.context.getResources().getDisplayMetrics())[0] - DeviceUtil.getPixelFromDip(FoundationContextHolder.context.getResources().getDisplayMetrics(), 50f)) - 24;
            float len = paint.measureText(message);
            // Text wider than that limit yields 1, otherwise 0, and callers pass the result
            // straight to setDuration; with the limit above, text measuring 1000 pixels yields 1.
            int duration = len > ((float) max) ? ma : 0;
            return duration;
        }
    }

    /**
     * 在编辑框设置星型密码
     */
     public static void convertPasswordCharToStar(EditText passwordText) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 23) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 23).accessFunc(23, new Object[]{passwordText}, null);
             return ;
         }
         // A new transformation instance is made per call, so each field gets its own; the
         // constructor is private but still reachable here because the class is nested.
         passwordText.setTransformationMethod(new StarPasswordTransformationMethod());
    }


     /**
      * Replaces each displayed character with an asterisk, keeping the length of the real text.
      */
     public static class StarPasswordTransformationMethod extends PasswordTransformationMethod {
        private StarPasswordTransformationMethod() {
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            if (ASMUtils.getInterface("7a67f62aeb3548bf5a07859d7f9754a3", 1) != null) {
                return (CharSequence) ASMUtils.getInterface("7a67f62aeb3548bf5a07859d7f9754a3", 1).accessFunc(1, new Object[]{source, view}, this);
            }
            // The returned sequence reads through to the live source, so its length follows the
            // text as the user types.
            return new PasswordCharSequence(source);
        }

        /**
         * Non-static inner class, so each instance also keeps a reference to the transformation
         * method that made it.
         */
        public class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source;
            }

            public char charAt(int index) {
                if (ASMUtils.getInterface("699adf3774f7d5bab4e04e5361e287ad", 1) != null) {
                    return (Character) ASMUtils.getInterface("699adf3774f7d5bab4e04e5361e287ad", 1).accessFunc(1, new Object[]{index}, this);
                }
                // Every position shows '*', whatever the index, so the masked text has the
                // source's length but none of its characters.
                return '*';
            }

            public int length() {
                if (ASMUtils.getInterface("699adf3774f7d5bab4e04e5361e287ad", 2) != null) {
                    return (Integer) ASMUtils.getInterface("699adf3774f7d5bab4e04e5361e287ad", 2).accessFunc(2, new Object[0], this);
                }
                return mSource.length(); // Return default
            }

            public CharSequence subSequence(int start, int end) {
                if (ASMUtils.getInterface("699adf3774f7d5bab4e04e5361e287ad", 3) != null) {
                    return (CharSequence) ASMUtils.getInterface("699adf3774f7d5bab4e04e5361e287ad", 3).accessFunc(3, new Object[]{start, end}, this);
                }
                return new PasswordCharSequence(mSource.subSequence(start, end)); // Return default
            }
        }
    }

    public static String getEmail(int contactId) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 22) != null) {
            return (String) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 22).accessFunc(22, new Object[]{contactId}, null);
        }
        String email = "";
        ContentResolver cr = FoundationContextHolder.context.getContentResolver();
        // The contact id is an int, so concatenating it into the selection cannot inject text; a
        // null cursor leaves the result as the empty string.
        Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
        if (emailCur != null) {
            // Only the first matching row is read; a contact with several addresses yields just
            // one of them, and one with none yields "".
            if (emailCur.moveToFirst()) {
                email = emailCur.getString(emailCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA));
            }
            emailCur.close();
        }
        return email;
    }

    public static Field getField(Class<?> clazz, Class<?> fieldType) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 12) != null) {
            return (Field) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 12).accessFunc(12, new Object[]{clazz, fieldType}, null);
        }
        Field[] fields = clazz.getDeclaredFields();
        // The superclass is searched only when this class declares no fields at all; if it
        // declares any, the match must be among them or the result is null.
        if (fields.length <= 0) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass == null) {
                return null;
            }
            return getField(superClass, fieldType);
        }
        // The match is on the exact declared type, so a field whose type is a subclass or an
        // interface of fieldType is not found; the first match in declaration order wins.
        for (Field field : fields)
            if (field.getType() == fieldType)
                return field;
        return null;
    }

    public static Field getField(Class<?> clazz, String fieldName) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 11) != null) {
            return (Field) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 11).accessFunc(11, new Object[]{clazz, fieldName}, null);
        }
        try {
            // getDeclaredField finds private fields of this class only, so on a miss the lookup
            // repeats on each superclass until there is none and null is returned.
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass == null) {
                return null;
            }
            return getField(superClass, fieldName);
        }
    }

    public static Object getFieldValue(Object obj, String name) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 10) != null) {
            return ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 10).accessFunc(10, new Object[]{obj, name}, null);
        }
        // Null object or name returns null without touching reflection, which is indistinguishable
        // from a field whose value is null.
        if (obj == null || name == null)
            return null;
        try {
            Field field = getField(obj.getClass(), name);
            if (field != null) {
                // Needed to read private fields; any failure, including a refused access, is
                // caught below, logged under the "ToastWrapper" tag, and turned into null.
                field.setAccessible(true);
                return field.get(obj);
            }
        } catch (Throwable t) {
            LogUtil.d("ToastWrapper", "get field " + name + " of " + obj + " error", t);
        }
        return null;
    }
    public static String getPhoneNumber(int hasPhone, int contactId) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 21) != null) {
            return (String) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 21).accessFunc(21, new Object[]{hasPhone, contactId}, null);
        }
        String phoneNumber = "";
        if (Integer.parseInt(String.valueOf(hasPhone)) > 0) {
            ContentResolver cr = FoundationContextHolder.context.getContentResolver();
            Cursor phoneCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phoneCur != null) {
                // Only the first phone row of the contact is read; when hasPhone is zero or
                // negative no query runs and "" is returned.
                if (phoneCur.moveToFirst()) {
                    phoneNumber = phoneCur.getString(phoneCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phoneCur.close();
            }
        }
        return phoneNumber;
    }

    public static String getRequestUUID() {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 28) != null) {
            return (String) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 28).accessFunc(28, new Object[0], null);
        }
        StringBuilder buffer = new StringBuilder();
        // Joins six device values with "|", in this order: mobile UUID, MAC address, model, brand,
        // OS release, network type.
        buffer.append(DeviceUtil.getMobileUUID()).append("|").append(DeviceUtil.getMacAddress()).append("|").append(Build.MODEL).
                append("|").append(android.os.Build.BRAND).append("|").append(Build.VERSION.RELEASE).append("|").append(NetworkStateUtil.getNetworkTypeInfo());
        return buffer.toString();
    }

    private static boolean hookToastEnableConfig() {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 14) != null) {
            return (Boolean) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 14).accessFunc(14, new Object[0], null);
        }
        boolean enabled = true;
        // Toasts use the CToast path by default; only a "toastconfig" category with non-empty
        // content can change that.
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("toastconfig");
        if (mobileConfigModel != null && !StringUtil.emptyOrNull(mobileConfigModel.configContent)) {
            try {
                // A missing "enable" key also means true, and a JSON parse failure is logged and
                // leaves the default true.
                enabled = mobileConfigModel.configJSON().optBoolean("enable", true);
            } catch (Exception e) {
                LogUtil.e("CommonUtil toastconfig", e);
            }
        }
        return enabled;
    }

    /**
     * 判断当前年份是否是闰年
     *
     * @return 如果是闰年返回1，否则返回0
     */
    public static int isLeapYear() {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 25) != null) {
            return (Integer) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 25).accessFunc(25, new Object[0], null);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        System.out.println(sdf.format(date));
        int i = Integer.valueOf(sdf.format(date));
        // Gregorian rule: a year divisible by 4 is leap unless divisible by 100, and a year
        // divisible by 400 is leap anyway; so a year divisible by 100 but not 400 returns 0.
        if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
            return 1;
        }
        return 0;
    }

    public static boolean isListEmpty(@Nullable List list) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 24) != null) {
            return (Boolean) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 24).accessFunc(24, new Object[]{list}, null);
        }
        return list == null || (list.isEmpty());
    }

    @TargetApi (value = 11)
    public static void processSpecialModel(WebView webView) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 20) != null) {
            ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 20).accessFunc(20, new Object[]{webView}, null);
            return ;
        }
        if (webView != null) {
            if (DeviceUtil.getSDKVersionInt() >= 11) {
                // One specific brand and model string gets a software layer on any SDK of 11 or
                // higher and returns early, so the SDK 19 check below is not reached for it.
                if ("Huawei".equalsIgnoreCase(Build.BRAND)) {
                    String model = Build.MODEL;
                    if (model != null && (model.contains("T8951") || model.contains("t8951"))) {
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        return ;
                    }
                }
                // Every other device switches the WebView to a software layer from SDK 19 on;
                // below that, and for a null WebView, nothing changes.
                if (DeviceUtil.getSDKVersionInt() >= 19) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }
    }

    public static boolean setFieldValue(Object obj, String name, Object value) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 13) != null) {
            return (Boolean) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 13).accessFunc(13, new Object[]{obj, name, value}, null);
        }
        // Returns false for a null object or name, for a field not found in the class or its
        // superclasses, and for any reflection failure, which is logged below.
        if (obj == null || name == null)
            return false;
        try {
            Field field = getField(obj.getClass(), name);
            if (field != null) {
                field.setAccessible(true);
                // A final or type-mismatched value throws here and is caught, so true means the
                // write actually went through.
                field.set(obj, value);
                return true;
            }
        } catch (Throwable t) {
            LogUtil.d("ToastWrapper", "set field " + name + " of " + obj + " error", t);
        }
        return false;
    }


     public static void showDebugToast(final LogUtil.DebugLogProvider provider) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 3) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 3).accessFunc(3, new Object[]{provider}, null);
             return ;
         }
         // Nothing is shown unless LogUtil reports that debug toasts are on and a provider was
         // given.
         if (LogUtil.toastLgEnable() && provider != null) {
             ThreadUtils.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     if (ASMUtils.getInterface("32611c1a6c81499a60fd1bda36ee409a", 1) != null) {
                         ASMUtils.getInterface("32611c1a6c81499a60fd1bda36ee409a", 1).accessFunc(1, new Object[0], this);
                         return ;
                     }
                     // getLogStr is called on the UI thread when the runnable runs, not when
                     // showDebugToast is called, and showSingleToast cancels the previous toast
                     // for the same context.
                     showSingleToast(provider.getLogStr());
                 }
            });
         }
    }

     public static void showMoreToast(String msg) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 17) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 17).accessFunc(17, new Object[]{msg}, null);
             return ;
         }
         if (StringUtil.emptyOrNull(msg)) {
             return ;
         }
         // From SDK 30 the custom view and positioning below are skipped and a plain short toast
         // is posted to the main thread instead, so mToastCount does not change on this path.
         if (Build.VERSION.SDK_INT >= 30) {
             showToastOnUiThread(msg);
             return;
         }
         // Below SDK 30 the toast is built on the calling thread, with no hop to the UI thread as
         // showToast makes.
         Toast toast = new Toast(FoundationContextHolder.context);
         View layout = LayoutInflater.from(FoundationContextHolder.context).inflate(R.layout.common_toast, null);
         TextView textView = (TextView) layout.findViewById(R.id.toast_message);
         textView.setText(msg);
         textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
         toast.setView(layout);
         // Duration is 0 or 1 depending on whether the 20-size text fits the width limit computed
         // in computeMsgLength.
         toast.setDuration(computeMsgLength(textView, msg));
         int screenHeight = DeviceUtil.getScreenSize(FoundationContextHolder.context.getResources().getDisplayMetrics())[1];
         // The screen height is split into five bands; on a 2000-pixel screen unitHeight is 400,
         // so counts 5, 4, 3, 2, 1 put successive toasts at y offsets 0, 400, 800, 1200 and 1600.
         int unitHeight = screenHeight / 5;
         // Once the counter has gone below 1 every later toast takes the default branch, with its
         // own gravity and no offset.
         switch (mToastCount) {
             case 0x00000001: {
                 toast.setGravity(48, 0, unitHeight * 4);
                 break;
             }
             case 0x00000002: {
                 toast.setGravity(48, 0, unitHeight * 3);
                 break;
             }
             case 0x00000003: {
                 toast.setGravity(48, 0, unitHeight * 2);
                 break;
             }
             case 0x00000004: {
                 toast.setGravity(48, 0, unitHeight);
                 break;
             }
             case 0x00000005: {
                 toast.setGravity(48, 0, 0);
                 break;
             }
             default: {
                 toast.setGravity(17, 0, 0);
             }

         }
         toast.show();
         // The counter is only decremented here and never reset.
         mToastCount = mToastCount - 1;
    }

     public static void showSingleToast(String msg) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 2) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 2).accessFunc(2, new Object[]{msg}, null);
             return ;
         }
         // The true flag makes showToast cancel the toast previously recorded for the same
         // context, so repeated calls replace rather than stack.
         showToast(msg, R.layout.common_toast, true);
    }

    private static void showSystemToast(Toast toast) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 15) != null) {
            ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 15).accessFunc(15, new Object[]{toast}, null);
            return ;
        }
        try {
            //获取被动态代理的sService对象
            Method getService = Toast.class.getDeclaredMethod("getService");
            getService.setAccessible(true);
            final Object objectService = getService.invoke(null);
            Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
            //使用动态代理
            Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (ASMUtils.getInterface("cbc122bde9ba9390c05d2b73fdaedc32", 1) != null) {
                        return ASMUtils.getInterface("cbc122bde9ba9390c05d2b73fdaedc32", 1).accessFunc(1, new Object[]{proxy, method, args}, this);
                    }
                    /**
                     * 拦截方法
                     */
                    if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                        args[0] = "android";
                    }
                    return method.invoke(objectService, args);
                }
            });
            //篡改toast的sService对象为动态对象
            Field sService = Toast.class.getDeclaredField("sService");
            sService.setAccessible(true);
            sService.set(null, iNotificationManagerProxy);//修改sService的值（接口）
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


     public static void showToast(String msg) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 1) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 1).accessFunc(1, new Object[]{msg}, null);
             return ;
         }
         // Passes hasCancel as false, so an earlier toast for the same context stays until it
         // times out, although the map entry is overwritten.
         showToast(msg, R.layout.common_toast);
    }

     public static void showToastOnUiThread(final String msg) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 16) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 16).accessFunc(16, new Object[]{msg}, null);
             return ;
         }
         // Posting to the main Looper lets this be called from any thread; the application context
         // is used, so the toast does not depend on any activity being alive.
         new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3d6d9ccede41e950cbc8100d4bb10ed1", 1) != null) {
                    ASMUtils.getInterface("3d6d9ccede41e950cbc8100d4bb10ed1", 1).accessFunc(1, new Object[0], this);
                    return ;
                }
                Toast.makeText(FoundationContextHolder.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

     public static void showToastWrapper(Toast toast) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 8) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 8).accessFunc(8, new Object[]{toast}, null);
             return ;
         }
         if (toast == null)
             return;
         // Only SDK 25 goes through workaround; on every other version the toast is shown
         // unchanged.
         if (Build.VERSION.SDK_INT == 25) {
             toast = workaround(toast);
         }
         toast.show();
    }




    private static Toast workaround(Toast toast) {
        if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 9) != null) {
            return (Toast) ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 9).accessFunc(9, new Object[]{toast}, null);
        }
        // Every step reads internal Toast fields by name; if a lookup fails, the same toast is
        // returned and shown without protection.
        Object tn = getFieldValue(toast, "mTN");
        if (tn == null) {
            LogUtil.i("ToastWrapper", "Field mTN of " + toast + " is null");
            return toast;
        }
        Object handler = getFieldValue(tn, "mHandler");
        // The preferred guard: make the internal handler route its messages through
        // CaughtCallback, so a RuntimeException while handling them is dropped.
        if (handler instanceof Handler && setFieldValue(handler, "mCallback", new CaughtCallback((Handler) handler))) {
            return toast;
        }
        Object show = getFieldValue(tn, "mShow");
        // Used only when the handler could not be wrapped: the mShow runnable is replaced by a
        // CaughtRunnable that runs the original inside a try.
        if (show instanceof Runnable && setFieldValue(tn, "mShow", new CaughtRunnable((Runnable) show))) {
            return toast;
        }
        // Reached when neither guard could be installed; the toast is still returned and shown.
        LogUtil.d("ToastWrapper", "Neither field mHandler nor mShow of " + tn + " is accessible");
        return toast;
    }

     public static void showToast(String msg, @LayoutRes int resId) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 4) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 4).accessFunc(4, new Object[]{msg, resId}, null);
             return ;
         }
         // Same as showToast(msg) but with a caller-chosen layout, which must contain a TextView
         // with id toast_message or nothing is shown.
         showToast(msg, resId, false);
    }

     public static void showToast(final String message, @LayoutRes final int resId, final boolean hasCancel) {
         if (ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 7) != null) {
             ASMUtils.getInterface("3ce54c0bfd71e02c3bb29d0460f87f9d", 7).accessFunc(7, new Object[]{message, resId, (byte) (hasCancel ? 1 : 0)}, null);
             return ;
         }
         // All work runs on the UI thread, so this overload may be called from any thread; the
         // empty-message check also runs there.
         ThreadUtils.runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 if (ASMUtils.getInterface("ba5f6982c323573b91d569b3dcda3bd2", 1) != null) {
                     ASMUtils.getInterface("ba5f6982c323573b91d569b3dcda3bd2", 1).accessFunc(1, new Object[0], this);
                     return ;
                 }
                 if (StringUtil.emptyOrNull(message)) {
                     return ;
                 }
                 // A top activity that is finishing or destroyed is not used, and the application
                 // context is taken instead, which also forces the system-toast path below.
                 Activity topActivity = FoundationContextHolder.getCurrentActivity();
                 Context context = null;
                 boolean useActivityContext = false;
                 if (topActivity != null && !topActivity.isFinishing() && !topActivity.isDestroyed()) {
                     useActivityContext = true;
                     context = topActivity;
                 } else {
                     context = FoundationContextHolder.getContext();
                 }
                 // The flag is checked and set on the UI thread only, so the callback cannot be
                 // registered twice by racing calls.
                 if (!addToastRemoveCallback) {
                     addToastRemoveCallback = true;
                     if (FoundationContextHolder.getApplication() != null) {
                         FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
                             @Override
                             public void onActivityDestroyed(Activity activity) {
                                 if (ASMUtils.getInterface("f63a56debd4c2e61857d68e9105789de", 1) != null) {
                                     ASMUtils.getInterface("f63a56debd4c2e61857d68e9105789de", 1).accessFunc(1, new Object[]{activity}, this);
                                     return ;
                                 }
                                 clearPersistenceToastWhenActivityDestory(activity);
                             }
                        });
                     }
                 }
                 // Cancels before the new toast is created, so the new one does not replace an
                 // entry that is still on screen.
                 if (hasCancel) {
                     cancelLastToast(context);
                 }
                 // From SDK 30 the layout, map and wrapper are bypassed and a plain text toast is
                 // shown: duration 0 for messages of up to 18 characters, otherwise 1, so a
                 // 20-character message gets 1; it is not recorded, so a later hasCancel call does
                 // not cancel it.
                 if (Build.VERSION.SDK_INT >= 30) {
                     Toast.makeText(context, message, message.length() <= 18 ? 0 : 1).show();
                     return ;
                 }
                 // notifications disabled for a live activity: show a non-system toast instead
                 if (!useActivityContext || NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                     // System Toast with the inflated layout, used for the application context or
                     // when notifications are enabled; it is shown through showToastWrapper so the
                     // SDK 25 guard applies, then recorded against the context.
                     Toast toast = new Toast(context);
                     View toastRoot = LayoutInflater.from(context).inflate(resId, null);
                     TextView tv = (TextView) toastRoot.findViewById(R.id.toast_message);
                     if (tv == null) {
                         return ;
                     }
                     tv.setText(message);
                     toast.setView(toastRoot);
                     toast.setDuration(computeMsgLength(tv, message));
                     toast.setGravity(17, 0, 0);
                     showToastWrapper(toast);
                     persistenceToastMap.put(context, toast);
                 } else if (!hookToastEnableConfig()) {
                     // Reached only with a live activity whose notifications are disabled and when
                     // toastconfig sets enable to false; the ToastCompat is built on that activity
                     // and recorded against it.
                     ToastCompat compatToast = new ToastCompat(topActivity);
                     View toastRoot = LayoutInflater.from(topActivity).inflate(resId, null);
                     TextView tv = (TextView) toastRoot.findViewById(R.id.toast_message);
                     if (tv == null) {
                         return ;
                     }
                     tv.setText(message);
                     compatToast.setView(toastRoot);
                     compatToast.setDuration(computeMsgLength(tv, message));
                     compatToast.setGravity(17, 0, 0);
                     compatToast.show();
                     persistenceToastMap.put(context, compatToast);
                 } else {
                     // Default case for a live activity with notifications disabled; the CToast is
                     // built on the activity, so its entry is removed when the activity is
                     // destroyed.
                     CToast toast = new CToast(topActivity);
                     View toastRoot = LayoutInflater.from(topActivity).inflate(resId, null);
                     TextView tv = (TextView) toastRoot.findViewById(R.id.toast_message);
                     if (tv == null) {
                         return ;
                     }
                     tv.setText(message);
                     toast.setView(toastRoot);
                     toast.setDuration(computeMsgLength(tv, message));
                     toast.setGravity(17, 0, 0);
                     toast.show();
                     persistenceToastMap.put(context, toast);
                 }
             }
        });
    }


}
