/*
 * View accessors of layout layout_ride_multi_car_view, as kotlinx.android.synthetic generated them:
 * each looks the view up by its id (findViewById).
 */
package kotlinx.android.synthetic.main.layout_ride_multi_car_view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R

val View.serviceTypeRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.serviceTypeRecyclerView)!!

val View.carTypeRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.carTypeRecyclerView)!!

val View.cancelBtn: TextView
    get() = findViewById<TextView>(R.id.cancelBtn)!!

val View.confirmBtn: TextView
    get() = findViewById<TextView>(R.id.confirmBtn)!!

