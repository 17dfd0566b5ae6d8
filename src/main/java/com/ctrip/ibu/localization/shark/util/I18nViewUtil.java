/*
 * Decides whether a string is a translation key and opens editing UI for localized text. One
 * lazily created instance keeps a reusable popup and the most recent edit dialog. The Context path
 * sizes a new SharkEditPopView against the screen width before showing it. The II18nView path
 * shows the shared popup and wires its preview click back to that view. Every method first asks
 * ASMUtils for a handler by class id and method index; when one exists, the call goes to it and
 * the body below is skipped.
 */
package com.ctrip.ibu.localization.shark.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditPopView;
import com.ctrip.ibu.localization.shark.widget.I18nPopupWindow;
import com.ctrip.ibu.localization.shark.widget.II18nView;
import com.hotfix.patchdispatcher.ASMUtils;

/*
* 多语言编辑字段处理工具类
* */
public class I18nViewUtil {

    /**
     * Created on the first getInstance call; nothing locks around the null check.
     */
    private static I18nViewUtil instance;
    /**
     * Built from the context of the II18nView shown, and rebuilt when a view with another context is shown.
     */
    private I18nPopupWindow popupWindow;
    private Context popupContext;
    /**
     * Replaced by a new dialog on every call to the Context-based showTranslateDialog.
     */
    private SharkEditPopView editDialog;

    private I18nViewUtil() {

    }

    public static I18nViewUtil getInstance() {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",1)!=null)
            return (I18nViewUtil) ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",1).accessFunc(1,new Object[]{},null);
        if (null == instance) {
            instance = new I18nViewUtil();
        }
        return instance;
    }

    //判断文本值是否是多语言Key
    public boolean isMultiLanKey(String hint) {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",4)!=null)
            return (boolean) ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",4).accessFunc(4,new Object[]{hint},this);
        // The prefix test is case-sensitive: "key.home.title" is a key, while "Key.home" and a
        // null or empty hint are not.
        return !TextUtils.isEmpty(hint) && hint.startsWith("key.");
    }

    public void showTranslateDialog(Context context, TextView textView, String key) {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",2)!=null) {
            ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4", 2).accessFunc(2, new Object[]{context,textView,key}, this);
            return;
        }
        try {
            editDialog = new SharkEditPopView(context);
            editDialog.setData(textView, key);

            // The 50 dp padding is converted to pixels before it is subtracted from a width in
            // pixels: at density 2 it gives 100, so a 1080 px screen yields a window width of 980.
            int dialogPaddingWidth = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);

            int windowWidth = context.getResources().getDisplayMetrics().widthPixels - dialogPaddingWidth;
            Window widow = editDialog.getWindow();
            // getWindow may return null, in which case nothing is shown.
            if (widow == null) {
                return;
            }
            widow.setLayout(windowWidth, WindowManager.LayoutParams.WRAP_CONTENT);

            if(editDialog.isShowing()){
                return;
            }

            // Showing a dialog on an Activity that is finishing can throw, so a finishing Activity
            // skips show; any other Context shows directly.
            if(context instanceof Activity){
                if(!((Activity)context).isFinishing()){
                    editDialog.show();
                }
            }else{
                editDialog.show();
            }
        } catch (Exception e) {
            Log.e("sharkEdit", "show translate dialog fail");
        }
    }

    public void showTranslateDialog(final II18nView view) {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",3)!=null){
            ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",3).accessFunc(3,new Object[]{view},this);
            return;
        }
        if (popupWindow == null || popupContext != view.getI18nContext()) {
            popupContext = view.getI18nContext();
            popupWindow = new I18nPopupWindow(popupContext);
        }
        // The listener is set again after each show, so the callbacks act on the view passed in
        // this call and not on an earlier one.
        popupWindow.showPopupWindow(view);
        popupWindow.setClickLisenter(new I18nPopupWindow.PopupWindowClick() {
            @Override
            public void clickPreview(String result) {
                if (ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",1)!=null){
                    ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",1).accessFunc(1,new Object[]{result},this);
                    return;
                }
                // The preview text goes to the view, which for I18nAutoCompleteTextView becomes
                // its hint, and then the popup closes.
                view.setPreviewText(result);
                popupWindow.dismiss();
            }

            @Override
            public void clickSubmit(String inputText) {
                if (ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",2)!=null){
                    ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",2).accessFunc(2,new Object[]{inputText},this);
                    return;
                }
            }
        });
    }

    // 根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public static int px2dip(Context context, float pxValue) {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",5)!=null)
            return (int) ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",5).accessFunc(5,new Object[]{context,pxValue},null);
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole number: 80 px at density 1.5
        // is 53.33 and becomes 53, while 82 px is 54.67 and becomes 55.
        return (int) (pxValue / scale + 0.5f);
    }
}
