/*
 * Switches the space under the input box between the soft keyboard and the emoticon panel, using
 * InputMethodManager and this view's own visibility. showPanel hides the keyboard, takes
 * KPSwitchConfig's keyboard height and refreshes the KPSwitchContainer. showKeyboard hides the
 * panel first, then focuses the EditText and opens the keyboard. The container, attached to the
 * window through setWindow, answers whether the keyboard is showing, while the panel's state is
 * just this view's visibility.
 */
package ctrip.base.ui.emoticonkeyboard.kpswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import ctrip.base.ui.emoticonkeyboard.kpswitch.core.KPSwitchConfig;
import ctrip.base.ui.emoticonkeyboard.kpswitch.core.KPSwitchContainer;

/**
 * The area under the input box that holds the emoticon panel. Showing the panel hides the
 * keyboard and gives the panel the keyboard's height; showing the keyboard hides the panel.
 */
public class KPSwitchFrameLayout extends FrameLayout {

    private final KPSwitchContainer container = new KPSwitchContainer();
    private EditText editText;

    public KPSwitchFrameLayout(Context context) {
        this(context, null);
    }

    public KPSwitchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindow(Window window) {
        container.attach(window);
    }

    public KPSwitchContainer getKPSwitchContainer() {
        return container;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showKeyboard(EditText editText) {
        // The argument wins, and null falls back to the bound EditText; with neither, only the
        // panel is hidden.
        EditText target = editText != null ? editText : this.editText;
        hidePanel();
        if (target != null) {
            // Focus comes first, since showSoftInput acts on a view that has input focus.
            target.requestFocus();
            inputMethodManager().showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        // Only the bound EditText's window token is used, so with nothing bound this does nothing.
        EditText target = editText;
        if (target != null) {
            inputMethodManager().hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void showPanel() {
        hideKeyboard();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, the height is left as it is and only the visibility changes.
        if (params != null) {
            params.height = KPSwitchConfig.getKeyboardHeight();
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
        container.refresh();
    }

    public void hidePanel() {
        // GONE rather than INVISIBLE, so the panel gives up its space in the layout.
        setVisibility(GONE);
    }

    public void hidePanelAndKeyboard() {
        hidePanel();
        hideKeyboard();
    }

    public boolean isShowPanel() {
        return getVisibility() == VISIBLE;
    }

    public boolean isShowKeyboard() {
        return container.isKeyboardShowing();
    }
}
