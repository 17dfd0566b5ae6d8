/*
 * View accessors of layout debug_add_mock_token_dialog_layout, as kotlinx.android.synthetic generated them:
 * each looks the view up by its id (findViewById).
 */
package kotlinx.android.synthetic.main.debug_add_mock_token_dialog_layout

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ctrip.ct.R

val Fragment.accountEt: EditText
    get() = requireView().findViewById<EditText>(R.id.accountEt)!!

val Fragment.passwordEt: EditText
    get() = requireView().findViewById<EditText>(R.id.passwordEt)!!

val Fragment.addConfirm: TextView
    get() = requireView().findViewById<TextView>(R.id.addConfirm)!!

