/*
 * View accessors of layout debug_token_login_layout, as kotlinx.android.synthetic generated them:
 * each looks the view up by its id (findViewById).
 */
package kotlinx.android.synthetic.main.debug_token_login_layout

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

val Fragment.confirmBtn: TextView
    get() = requireView().findViewById<TextView>(R.id.confirmBtn)!!

val Fragment.addBtn: TextView
    get() = requireView().findViewById<TextView>(R.id.addBtn)!!

val Fragment.resetBtn: TextView
    get() = requireView().findViewById<TextView>(R.id.resetBtn)!!

