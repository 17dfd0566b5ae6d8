/*
 * View accessors of layout activity_debug_switch_language, as kotlinx.android.synthetic generated them:
 * each looks the view up by its id (findViewById).
 */
package kotlinx.android.synthetic.main.activity_debug_switch_language

import android.app.Activity
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.ctrip.ct.R

val Activity.list_language: ListView
    get() = findViewById<ListView>(R.id.list_language)!!

val Activity.current_language: TextView
    get() = findViewById<TextView>(R.id.current_language)!!

val Activity.btn_confirm: TextView
    get() = findViewById<TextView>(R.id.btn_confirm)!!

val Activity.et_language: EditText
    get() = findViewById<EditText>(R.id.et_language)!!

