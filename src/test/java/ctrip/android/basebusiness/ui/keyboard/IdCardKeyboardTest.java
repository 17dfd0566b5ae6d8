/*
 * Checks that a CtripKeyboardEditText given setCtripKeyboard(true, root) brings up a keyboard in a
 * dialog that types digits and X. The test finds keys by their labels and sends each key's codes
 * to the view's action listener. It then reads the field's text, so the whole path from key press
 * to EditText is covered.
 */
package ctrip.android.basebusiness.ui.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import ctrip.android.basebusinessui.R;

/**
 * The app's keyboard of a mainland ID card number field (setCtripKeyboard(true, root), as the pay
 * card page and the bill address do for ID type 1): it types the card number's digits and its X.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardKeyboardTest {

    @Test
    public void idCardKeyboardTypesDigitsAndX() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        CtripKeyboardEditText idNumber = new CtripKeyboardEditText(activity);
        root.addView(idNumber);
        activity.setContentView(root);

        // true picks the ID card layout. The field needs focus before showCtripKeyboard opens the
        // dialog.
        idNumber.setCtripKeyboard(true, root);
        idNumber.requestFocus();
        idNumber.showCtripKeyboard();

        // The KeyboardView is the first child of common_keyboard_rootview in the latest dialog
        // shown.
        KeyboardView keyboard = (KeyboardView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(R.id.common_keyboard_rootview)).getChildAt(0);
        // getOnKeyboardActionListener is not public on KeyboardView, so reflection reaches it.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (String label : new String[]{"1", "0", "X"}) {
            Keyboard.Key key = null;
            for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
                // k.label may be null for keys with only an icon. Calling contentEquals on the
                // wanted label avoids a null dereference. If several keys share a label, the last
                // one found wins.
                if (label.contentEquals(k.label)) {
                    key = k;
                }
            }
            assertNotNull("no key " + label, key);
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(key.codes[0], key.codes);
        }
        assertEquals("10X", idNumber.getText().toString());
    }
}
