/*
 * Gives album screens a base activity that routes the back key through its attached fragments and
 * keeps its own stack of progress dialogs. Back presses from onKeyDown or onBackPressed go to
 * dispatchBackToFragments, which asks visible fragments, newest first, through
 * OnBackFragmentListener.onBack. The superclass handles the key only when no fragment consumes it.
 * Each showProcessView call builds a progress dialog, adds it with commitAllowingStateLoss and
 * pushes it onto mProcessDialogFragments; each removeProcessView dismisses and pops the newest
 * one, so shows and removes must be paired. Every method first asks ASMUtils for a handler under
 * its own index and, if there is one, hands the call to it instead of running the body.
 */
package ctrip.business.pic.album.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.pic.album.utils.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;

import java.util.List;
import java.util.Stack;

public class AlbumBaseActivity extends CtripBaseActivity {

    /**
     * 从最上层的Fragment开始分发返回事件，遇到不可见的Fragment即停止
     */
    public boolean dispatchBackToFragments() {
        // When ASMUtils returns a handler for this key and index 10, its accessFunc result
        // replaces the whole method. The same guard, with a different index, opens every method
        // here.
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 10) != null) {
            return (Boolean) ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 10).accessFunc(10, new Object[]{}, this);
        }
        List<Fragment> fragments = CtripFragmentExchangeController.getAllFragments(this);
        if (fragments != null && !fragments.isEmpty()) {
            // Walks from the last fragment back to the first. Example: with [A, B, C] where C is
            // hidden, C is checked first and the method returns false at once, so A and B are
            // never asked. With all three visible and only A handling back, C and B are passed
            // over and A's true is returned.
            for (int i = fragments.size() - 1; i >= 0; --i) {
                Fragment fragment = fragments.get(i);
                // An invisible fragment ends the search, so fragments below a hidden one never
                // receive the back event.
                if (!fragment.isVisible())
                    return false;
                // A fragment that is not an OnBackFragmentListener, or whose onBack returns false,
                // is passed over and the next lower one is tried.
                if (fragment instanceof OnBackFragmentListener
                        && ((OnBackFragmentListener) fragment).onBack()) {
                    return true;
                }
            }
        }
        // Reached when the list is null or empty, or when no fragment consumed the event; callers
        // then fall back to the default back behaviour.
        return false;
    }

    /**
     * Each argument must be a View or null. Nulls are skipped, and any other type fails with a
     * ClassCastException at the cast.
     */
    public void hideInputMethodWindows(Object... objs) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 14) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 14).accessFunc(14, new Object[]{objs}, this);
            return;
        }
        // The input method service is looked up from FoundationContextHolder's context, not from
        // this activity.
        InputMethodManager manager = (InputMethodManager) FoundationContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        for (Object view : objs) {
            if (view != null) {
                // Flag 0 puts no restriction on hiding; a view that is not attached yields a null
                // window token.
                manager.hideSoftInputFromWindow(((View) view).getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns true unless a handler is registered for index 11; nothing in this class reads it.
     */
    public boolean isBackAllowed() {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 11) != null) {
            return (Boolean) ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 11).accessFunc(11, new Object[]{}, this);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 8) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 8).accessFunc(8, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // Without a handler under index 8 this only forwards to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 13) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 13).accessFunc(13, new Object[]{}, this);
            return;
        }
        // Fragments get the first chance; the superclass back handling runs only when none
        // consumes the event.
        if (dispatchBackToFragments())
            return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 7) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 7).accessFunc(7, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so subclass overrides see the activity after the
        // superclass has set it up.
        initView();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 12) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 9) != null) {
            return (Boolean) ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 9).accessFunc(9, new Object[]{keyCode, event}, this);
        }
        // 按返回键不处理点击事件
        if (CheckDoubleClick.isFastDoubleClick()) {
            // Any key, not just back, is consumed here when CheckDoubleClick reports a fast
            // repeat, so a rapid second press reaches neither the fragments nor the superclass.
            return true;
        }
        // When a fragment handles back, returning true keeps the key from super.onKeyDown, so the
        // platform's default back handling, which starts there, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dispatchBackToFragments())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds progress dialogs in the order they were shown, with the newest on top. Only the
     * showProcessView overloads push onto it and only removeProcessView pops it.
     */
    private Stack<CtripProcessDialogFragmentV2> mProcessDialogFragments = new Stack<CtripProcessDialogFragmentV2>();

    public void removeProcessView() {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 2) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // With no dialog shown this does nothing, so an extra call after the last dialog is gone
        // is a no-op.
        if (this.mProcessDialogFragments != null && !this.mProcessDialogFragments.isEmpty()) {
            // Dismiss happens before pop, so the dialog closed is the one just removed from the
            // stack.
            this.mProcessDialogFragments.peek().dismiss();
            this.mProcessDialogFragments.pop();
        }
    }

    public void showProcessView(boolean backable, String bussinessCode, boolean isShowText, boolean dismissable, String dialogContext, View.OnClickListener cancelListener) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 3) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 3).accessFunc(3, new Object[]{backable ? (byte) 1 : (byte) 0, bussinessCode, isShowText ? (byte) 1 : (byte) 0, dismissable ? (byte) 1 : (byte) 0, dialogContext, cancelListener}, this);
            return;
        }
        // Forwards with null in the cancelListener slot and the given cancelListener in the
        // positiveListener slot, so this listener is the one wired to the dialog.
        showProcessView(backable, bussinessCode, isShowText, dismissable, dialogContext, null, cancelListener);
    }

    public void showProcessView(boolean backable, String mBussinessCode, boolean isShowText, boolean dismissable, String dialogContext, final View.OnClickListener cancelListener, final View.OnClickListener positiveListener) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 4) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 4).accessFunc(4, new Object[]{backable ? (byte) 1 : (byte) 0, mBussinessCode, isShowText ? (byte) 1 : (byte) 0, dismissable ? (byte) 1 : (byte) 0, dialogContext, cancelListener, positiveListener}, this);
            return;
        }
        Bundle bundle = new Bundle();

        // The builder carries the back, tap-outside (setSpaceable) and text options;
        // positiveListener is also set as its compatibility cancel listener.
        ctrip.base.component.dialog.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "");
        builder.setBackable(backable).setSpaceable(dismissable).setDialogContext(dialogContext).
                setCompatibilityCancelListener(positiveListener);
        // The builder itself is stored as a Serializable under a fixed key and handed to
        // getInstance below.
        bundle.putSerializable("CtripHDBaseDialogFragment", builder);

        final CtripProcessDialogFragmentV2 currentProgressDialog = CtripProcessDialogFragmentV2.getInstance(bundle);
        currentProgressDialog.setCancelable(isShowText);
        currentProgressDialog.mBussinessCode = mBussinessCode;
        // The single-button callback is installed only when there is a positiveListener. It calls
        // onClick with a null View, so listeners must not rely on the view argument.
        if (positiveListener != null) {
            currentProgressDialog.setSingleDialogFragmentCallBack(new CtripSingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String mBtnText) {
                    if (ASMUtils.getInterface("9f0f17509facdf3a77f733bcd023e1e0", 1) != null) {
                        ASMUtils.getInterface("9f0f17509facdf3a77f733bcd023e1e0", 1).accessFunc(1, new Object[]{mBtnText}, this);
                        return;
                    }
                    positiveListener.onClick(null);
                }
            });
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(currentProgressDialog, "CtripProcessDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where commit would throw; such a dialog is not part of the saved state.
        fragmentTransaction.commitAllowingStateLoss();
        // The dialog is pushed right after the commit, so removeProcessView can reach it even
        // before the transaction has executed.
        mProcessDialogFragments.push(currentProgressDialog);
    }

    public void showProcessView(boolean backable, String bussinessCode, boolean isShowText, boolean isBussinessCancleAble, boolean dismissable, String dialogContext, View.OnClickListener cancelListener) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 5) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 5).accessFunc(5, new Object[]{backable ? (byte) 1 : (byte) 0, bussinessCode, isShowText ? (byte) 1 : (byte) 0, isBussinessCancleAble ? (byte) 1 : (byte) 0, dismissable ? (byte) 1 : (byte) 0, dialogContext, cancelListener}, this);
            return;
        }
        // Same forwarding as the shorter overload: null goes to cancelListener, and the given
        // cancelListener goes to positiveListener.
        showProcessView(backable, bussinessCode, isShowText, isBussinessCancleAble, dismissable, dialogContext, null, cancelListener);
    }

    /**
     * Matches the overload without isBussinessCancleAble, except that this flag is also set on the
     * builder.
     */
    public void showProcessView(boolean backable, String mBussinessCode, boolean isShowText, boolean isBussinessCancleAble, boolean dismissable, String dialogContext, final View.OnClickListener cancelListener, final View.OnClickListener positiveListener) {
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 6) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 6).accessFunc(6, new Object[]{backable ? (byte) 1 : (byte) 0, mBussinessCode, isShowText ? (byte) 1 : (byte) 0, isBussinessCancleAble ? (byte) 1 : (byte) 0, dismissable ? (byte) 1 : (byte) 0, dialogContext, cancelListener, positiveListener}, this);
            return;
        }
        Bundle bundle = new Bundle();
        ctrip.base.component.dialog.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "");
        builder.setBackable(backable).setSpaceable(dismissable).setBussinessCancleable(isBussinessCancleAble)
                .setDialogContext(dialogContext).setCompatibilityCancelListener(positiveListener);
        bundle.putSerializable("CtripHDBaseDialogFragment", builder);

        final CtripProcessDialogFragmentV2 currentProgressDialog = CtripProcessDialogFragmentV2.getInstance(bundle);
        currentProgressDialog.setCancelable(isShowText);
        currentProgressDialog.mBussinessCode = mBussinessCode;
        if (positiveListener != null) {
            currentProgressDialog.setSingleDialogFragmentCallBack(new CtripSingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String mBtnText) {
                    if (ASMUtils.getInterface("dc3aece3fbbce37809ecf232712e2a16", 1) != null) {
                        ASMUtils.getInterface("dc3aece3fbbce37809ecf232712e2a16", 1).accessFunc(1, new Object[]{mBtnText}, this);
                        return;
                    }
                    positiveListener.onClick(null);
                }
            });
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(currentProgressDialog, "CtripProcessDialog");
        fragmentTransaction.commitAllowingStateLoss();
        mProcessDialogFragments.push(currentProgressDialog);
    }

    /****
     * 初始化页面方法，在onCreate中调用，子类可重写
     */
    public void initView() {
        // Has no body beyond the handler check and does not return after calling a handler;
        // subclasses override it to build their views.
        if (ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 1) != null) {
            ASMUtils.getInterface("2ae89f765ec31430e1df324c0cedb6ba", 1).accessFunc(1, new Object[]{}, this);
        }
    }

}
