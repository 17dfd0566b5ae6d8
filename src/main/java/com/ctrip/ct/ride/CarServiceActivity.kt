/*
 * Hosts the ride screens. onCreate reads the "NAVIGATION_DATA" bundle and copies fields from its
 * PickupLocationBean into RideConfig. It then shows one of three fragments in R.id.root, chosen by
 * KEY_EXTRA_TYPE. The back key is passed to the fragment currently shown, and onDestroy
 * unregisters the Leoma handlers for the map and pick-up scenes.
 */
package com.ctrip.ct.ride

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.leoma.Leoma
import com.ctrip.ct.model.dto.PickupLocationBean
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.ride.view.EasyRideFragment
import com.ctrip.ct.ride.view.PickUpLocationFragment
import com.ctrip.ct.ride.view.SelectLocationFragment

@Route(path = "/Business/CarServiceActivity")
class CarServiceActivity : BaseCorpActivity() {

    override fun isAutoLogPage(): Boolean
        = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_service)

        // If this bundle is missing, initData does nothing and no fragment is added.
        val nav = intent.getBundleExtra("NAVIGATION_DATA")

        // RideConfig is filled before any fragment is created or committed.
        initData(nav)
        addFragment(nav)
    }

    override fun onDestroy() {
        super.onDestroy()
        Leoma.getInstance().removeHandlerFromMap("NativeScene.easyride_map")
        Leoma.getInstance().removeHandlerFromMap("NativeScene.pickup_location")
    }

    private fun addFragment(nav: Bundle?) {

        if (nav == null) {
            return
        }

        val mNavType = nav.getInt("KEY_EXTRA_TYPE")

        // A fragment of the right class already in root is reused, and its arguments are
        // overwritten. Otherwise a new instance is made. For any other type, whatever fragment is
        // in root, if any, is committed again with an empty tag.
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.root)
        var tag = ""

        when (mNavType) {
            // pick-up location
            0 -> {
                val data = nav.getParcelable<PickupLocationBean>("KEY_EXTRA_DATA")
                if (fragment !is PickUpLocationFragment) {
                    fragment = PickUpLocationFragment()
                }
                val bundle = Bundle()
                bundle.putParcelable("KEY_EXTRA_DATA", data)
                fragment.arguments = bundle
                tag = PickUpLocationFragment::class.java.simpleName
            }

            // select location
            1 -> {
                val data = nav.getParcelable<PickupLocationBean>("KEY_EXTRA_DATA")
                if (fragment !is SelectLocationFragment) {
                    fragment = SelectLocationFragment()
                }
                val bundle = Bundle()
                bundle.putInt("KEY_EXTRA_TYPE", mNavType)
                bundle.putString("KEY_EXTRA_GPS", getGpsData(data))
                bundle.putParcelable("KEY_EXTRA_DATA", data)
                fragment.arguments = bundle
                tag = SelectLocationFragment::class.java.simpleName
            }

            // easy ride map
            2 -> {
                // The easy-ride type carries a String under KEY_EXTRA_DATA, not a
                // PickupLocationBean.
                val data = nav.getString("KEY_EXTRA_DATA")
                if (fragment !is EasyRideFragment) {
                    fragment = EasyRideFragment()
                }
                val bundle = Bundle()
                bundle.putString("KEY_EXTRA_DATA", data)
                fragment.arguments = bundle
                tag = EasyRideFragment::class.java.simpleName
            }
        }

        fragment?.let {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.root, it, tag)
            // With no back stack, the back key is handled only by onKeyDown.
            ft.disallowAddToBackStack()
            ft.commit()
        }
    }


    /**
     * Builds "lat,lng,mapType". For example, latitude "31.2", longitude "121.4" and mapType "gcj"
     * give "31.2,121.4,gcj". If either coordinate is null or empty, it uses CorpConfig.bdLocation
     * with map type 1, or returns "" when that is null too.
     */
    private fun getGpsData(data: PickupLocationBean?): String {
        if (data?.latitude.isNullOrEmpty() || data?.longitude.isNullOrEmpty()) {
            val bdLocation: BDLocation? = CorpConfig.bdLocation
            if (bdLocation != null) {
                return "${bdLocation.latitude},${bdLocation.longitude},1"
            }
            return ""
        }
        return "${data?.latitude},${data?.longitude},${data?.mapType}"
    }

    private fun initData(nav: Bundle?) {
        nav?.let {
            val data = it.getParcelable<PickupLocationBean>("KEY_EXTRA_DATA")
            data?.let {
                // These assignments run only when a bean is present; otherwise RideConfig keeps
                // its earlier values.
                RideConfig.GE = it.getGE()
                RideConfig.PU = it.pu
                RideConfig.LANGUAGE = it.language
            }
        }
    }

    /**
     * Returns true for the back key, which is consumed here; other keys get default handling. The fragment in root
     * must be a BaseFragment for the cast, and with no fragment the activity is finished through
     * the navigator.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.root)
            if (fragment != null) (fragment as BaseFragment).onBackPressed()
            else CorpActivityNavigator.getInstance().finishActivity(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent's extras are not read, so the fragment shown stays as it is; only the
        // transition animation is set.
        overridePendingTransition(R.animator.frame_anim_from_left, R.animator.frame_anim_to_right)
    }
}
