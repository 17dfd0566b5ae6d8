/*
 * Shows a list of debug entries in a RecyclerView and turns each tap into an action chosen by the
 * tapped item's id. onCreate builds the list through initAdapter, which stores the adapter in a
 * field; onItemClick and the permission callback later read that field to flip switch state and
 * refresh a row. A tap either runs a local action, such as toggling a DebugConfig flag, showing a
 * dialog, starting another screen, clearing the cache or ending processes, or fills a Bundle and
 * falls through to one shared push of DebugItemActivity. Every method first asks
 * ASMUtils.getInterface for a replacement under a fixed key and its own index. When one exists,
 * the call is handed to accessFunc and the local body does not run.
 */
package com.ctrip.ct.debug

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.common.BaseDialogFragment
import com.ctrip.ct.common.RouterService
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.utils.IOUtils
import com.ctrip.ct.leoma.model.HomeLocationBean
import com.ctrip.ct.model.dto.PickupLocationBean
import com.ctrip.ct.model.handler.DeviceApp
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ride.CarServiceActivity
import com.ctrip.ct.ui.activity.debug.DebugHybridActivity
import com.ctrip.ct.util.CookieUtils
import com.ctrip.ct.util.Utils
import com.hotfix.patchdispatcher.ASMUtils
import ct.feedback.ui.dialog.CtripDialogExchangeModel
import ct.feedback.ui.dialog.CtripDialogManager
import ct.feedback.ui.dialog.CtripDialogType
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.baseqrcodelib.BaseQRScanActivity
import ctrip.android.bus.BusObject
import ctrip.android.webdav.activity.WebDAVServerActivity
import org.greenrobot.eventbus.EventBus

/**
 * The activity registers itself as the adapter's click listener, so every row tap arrives in
 * onItemClick with the row's adapter position.
 */
class CorpDebugActivity : BaseCorpActivity(), CorpDebugAdapter.OnItemClickListener {

    /**
     * Assigned only in the local path of initAdapter; onItemClick indexes its mList by click
     * position and calls notifyItemChanged on it after switch flips.
     */
    private lateinit var adapter: CorpDebugAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Index 1 selects the replacement for onCreate, with savedInstanceState wrapped in a
        // one-element array; when it is taken, neither super.onCreate nor setContentView runs in
        // this method.
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                1
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                1
            ).accessFunc(1, arrayOf<Any?>(savedInstanceState), this)
        } else {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_debug)
            // getActionBar returns the platform action bar, which is null when the theme has none,
            // so the title is set only when one exists.
            var actionBar = getActionBar()
            if (actionBar != null) {
                actionBar.setTitle("Debug")
            }
            // Both statements look up the same R.id.recyclerView view; the vertical
            // LinearLayoutManager and the adapter must both be set before rows can appear.
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = initAdapter()
        }
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                11
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                11
            ).accessFunc(11, arrayOf<Any?>(), this)
        } else {
            super.onDestroy()
            // The isRegistered check keeps unregister from running for an activity that never
            // registered with the default EventBus.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }

    private fun initAdapter(): CorpDebugAdapter {
        return if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                2
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                2
            ).accessFunc(2, arrayOf<Any?>(), this) as CorpDebugAdapter
        } else {
            // The rows come from CorpDebugUtils.generateData; the same list later becomes
            // adapter.mList, which onItemClick indexes.
            adapter = CorpDebugAdapter(this, CorpDebugUtils.generateData())
            adapter.listener = this
            adapter
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                3
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                3
            ).accessFunc(3, arrayOf<Any?>(view, position), this)
            return
        }
        // A null or empty list ends the tap at once, and the range check below drops positions
        // outside the list, for example position 5 in a three-row list.
        val mList = adapter.mList
        if (mList == null || mList.isEmpty()) {
            return
        }

        if (position < 0 || position >= mList.size) {
            return
        }

        val debugItem = mList[position]
        val id = debugItem.id

        // needJump starts true; every branch that handles the tap itself clears it, and only the
        // branches that leave it true reach the DebugItemActivity push at the end. Example: id 6
        // stores 6 in the bundle and pushes, while id 9 clears the cache and pushes nothing.
        var needJump = true
        val bundle = Bundle()
        when (id) {
            // Turning this switch on goes through the overlay permission request, and the switch
            // flips only inside the granted callback, so a denied request leaves it off and shows
            // a toast. Turning it off needs no permission and flips at once.
            21 -> {
                if (!debugItem.isSwitchChecked) {
                    PermissionUtil.requestOverlayWindowPermission(object :
                        IPermissionCallBack {
                        override fun onPermissionsGranted(
                            isGranted: Boolean,
                            results: List<String>?
                        ) {
                            // The callback has its own replacement key; the Boolean is passed to
                            // accessFunc as byte 1 or 0.
                            if (ASMUtils.getInterface(
                                    "cc350a1df2d054410a2580bd6b9ceb1d",
                                    1
                                ) != null
                            ) {
                                ASMUtils.getInterface(
                                    "cc350a1df2d054410a2580bd6b9ceb1d",
                                    1
                                ).accessFunc(
                                    1,
                                    arrayOf<Any?>(if (isGranted) 1.toByte() else 0.toByte(), results),
                                    this
                                )
                            } else {
                                if (isGranted) {
                                    debugItem.isSwitchChecked = !debugItem.isSwitchChecked
                                    adapter.notifyItemChanged(position)
                                    DebugTopActivityWindowManager.updateTopActivityWindowStatus(debugItem.isSwitchChecked)
                                    // this@CorpDebugActivity is required here because a plain this
                                    // inside the object expression is the permission callback, not
                                    // the activity.
                                    DebugTopActivityWindowManager.window.show(this@CorpDebugActivity)
                                } else {
                                    CommonUtil.showToast("请先开启悬浮窗权限")
                                }
                            }
                        }
                    })
                } else {
                    debugItem.isSwitchChecked = !debugItem.isSwitchChecked
                    adapter.notifyItemChanged(position)
                    DebugTopActivityWindowManager.updateTopActivityWindowStatus(debugItem.isSwitchChecked)
                    DebugTopActivityWindowManager.window.dismiss()
                }
                needJump = false
            }

            // Id 0 keeps needJump true and pushes DebugItemActivity with a bundle that carries no
            // TEST_ITEM_NAME entry.
            0 -> {
                // opens the item page with an empty bundle
            }

            20 -> {
                startActivity(Intent(this, DebugLanguageActivity::class.java))
                needJump = false
            }

            12 -> {
                startActivity(Intent(this, DebugFetchRNActivity::class.java))
                needJump = false
            }

            13 -> {
                startScanActivity()
                needJump = false
            }

            14 -> {
                startFreeLogin()
                needJump = false
            }

            15 -> {
                RouterService.startWebViewActivity("file:///android_asset/web/timeout.html")
                needJump = false
            }

            // One switch drives two settings: openMapMock and the hotel map router flag both take
            // the new switch state.
            16 -> {
                debugItem.isSwitchChecked = !debugItem.isSwitchChecked
                adapter.notifyItemChanged(position)
                DebugConfig.openMapMock = debugItem.isSwitchChecked
                DebugConfig.openHotelMapRouter = debugItem.isSwitchChecked
                needJump = false
            }

            19 -> {
                startActivity(Intent(this, DebugMapTestActivity::class.java))
                needJump = false
            }

            26 -> {
                debugItem.isSwitchChecked = !debugItem.isSwitchChecked
                adapter.notifyItemChanged(position)
                DebugConfig.openDriveCarRouter = debugItem.isSwitchChecked
                needJump = false
            }

            23 -> {
                startActivity(
                    Intent(
                        this,
                        CorpAdDebugActivity::class.java
                    )
                )
                needJump = false
            }

            // Opens CarServiceActivity with type 0 and a PickupLocationBean whose city-info URL
            // joins the home location's scheme, "://", its host and the fixed
            // /mcar/City/GetCityInfo path. CorpEngine.homeLocation is called twice, once for each
            // part.
            24 -> {
                bundle.putInt("KEY_EXTRA_TYPE", 0)
                val pickupLocation = PickupLocationBean()
                val homeLocation: HomeLocationBean = CorpEngine.homeLocation()
                val scheme = homeLocation.scheme
                val homeLocation2: HomeLocationBean = CorpEngine.homeLocation()
                val host = homeLocation2.host
                pickupLocation.setGetCityInfoURL("${scheme}://${host}/mcar/City/GetCityInfo")
                bundle.putParcelable(
                    "KEY_EXTRA_DATA",
                    pickupLocation
                )
                val model = com.ctrip.ct.leoma.model.ActNavigationModel(
                    CarServiceActivity::class.java, bundle,
                    com.ctrip.ct.leoma.model.NavigationType.push
                )
                CorpActivityNavigator.getInstance().dispatchNavigation(model)
                needJump = false
            }

            // crash ends the activities and the app's processes, so this entry never returns to
            // the list.
            8 -> {
                crash()
                needJump = false
            }

            // The result callback casts the first element of data to String and shows it as the
            // content of a single-button, cancellable dialog on this activity's fragment manager.
            22 -> {
                Utils.faceRecognition(
                    this,
                    "CTRIP_BIZ_TRAIN_28919219",
                    "1_2_3",
                    "1",
                    object : BusObject.AsyncCallResultListener {
                        override fun asyncCallResult(resultCode: String?, data: Array<out Any>?) {
                            if (ASMUtils.getInterface(
                                    "48dbefad9eb88ebdae2832d66671a4e8",
                                    1
                                ) != null
                            ) {
                                ASMUtils.getInterface(
                                    "48dbefad9eb88ebdae2832d66671a4e8",
                                    1
                                ).accessFunc(1, arrayOf<Any?>(resultCode, data), this)
                            } else {
                                val dialogContent = data!![0] as String
                                val exModel =
                                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                                        CtripDialogType.SINGLE,
                                        "DEBUG_FACE++"
                                    )
                                exModel.setBussinessCancleable(true)
                                    .setDialogContext(dialogContent)
                                CtripDialogManager.showDialogFragment(
                                    supportFragmentManager,
                                    exModel.creat(),
                                    null,
                                    this@CorpDebugActivity
                                )
                            }
                        }
                    })
                needJump = false
            }

            // The switch flips first, then switchDisplayFps stores the new state.
            3 -> {
                debugItem.isSwitchChecked = !debugItem.isSwitchChecked
                adapter.notifyItemChanged(position)
                switchDisplayFps(debugItem.isSwitchChecked)
                needJump = false
            }

            // Unlike id 21, this only checks the floating-window permission without requesting it;
            // when it is missing, the switch stays as it was and a toast is shown.
            4 -> {
                if (PermissionUtil.checkFloatPermission(this)) {
                    debugItem.isSwitchChecked = !debugItem.isSwitchChecked
                    adapter.notifyItemChanged(position)
                    switchDisplayLog(debugItem.isSwitchChecked)
                } else {
                    CommonUtil.showToast("请先在设置中打开悬浮窗权限")
                }
                needJump = false
            }

            // Ids 1, 5, 6, 7 and 17 each store their own id under TEST_ITEM_NAME and leave
            // needJump true, so DebugItemActivity receives that number.
            1 -> {
                bundle.putInt(TEST_ITEM_NAME, 1)
            }

            // Id 5 also flips its switch before the push and passes the new state under
            // is_checked, so the next screen sees the value shown in the row.
            5 -> {
                debugItem.isSwitchChecked = !debugItem.isSwitchChecked
                adapter.notifyItemChanged(position)
                bundle.putInt(TEST_ITEM_NAME, 5)
                bundle.putBoolean(
                    "is_checked",
                    debugItem.isSwitchChecked
                )
            }

            6 -> {
                bundle.putInt(TEST_ITEM_NAME, 6)
            }

            7 -> {
                bundle.putInt(TEST_ITEM_NAME, 7)
            }

            17 -> {
                bundle.putInt(TEST_ITEM_NAME, 17)
            }

            // Clears the cache through DeviceApp and confirms with a toast from string resources;
            // no screen opens.
            9 -> {
                DeviceApp.app_clear_cache()
                CommonUtil.showToast(resources.getString(R.string.complete_clear_message))
                needJump = false
            }

            // Ids 18, 10 and 11 use pushImmediately with isFinishSelf set, unlike the plain push
            // used for DebugItemActivity and CarServiceActivity.
            18 -> {
                val model = com.ctrip.ct.leoma.model.ActNavigationModel(
                    DebugHybridActivity::class.java,
                    com.ctrip.ct.leoma.model.NavigationType.pushImmediately
                )
                model.isFinishSelf = true
                CorpActivityNavigator.getInstance().dispatchNavigation(model)
                needJump = false
            }

            10 -> {
                val model = com.ctrip.ct.leoma.model.ActNavigationModel(
                    DebugEnterActivity::class.java,
                    com.ctrip.ct.leoma.model.NavigationType.pushImmediately
                )
                model.isFinishSelf = true
                CorpActivityNavigator.getInstance().dispatchNavigation(model)
                needJump = false
            }

            11 -> {
                val model = com.ctrip.ct.leoma.model.ActNavigationModel(
                    com.ctrip.ct.ui.activity.HomeActivity::class.java,
                    com.ctrip.ct.leoma.model.NavigationType.pushImmediately
                )
                model.isFinishSelf = true
                CorpActivityNavigator.getInstance().dispatchNavigation(model)
                needJump = false
            }

            25 -> {
                startActivity(
                    Intent(
                        this,
                        DebugMockUserAgentActivity::class.java
                    )
                )
                needJump = false
            }

            // WebDAVServerActivity is started with a plain Intent, then the navigator's
            // onBackPressed is called.
            2 -> {
                startActivity(
                    Intent(
                        this,
                        WebDAVServerActivity::class.java
                    )
                )
                CorpActivityNavigator.getInstance().onBackPressed()
                needJump = false
            }

            else -> {
                needJump = false
            }
        }
        // Only reached with needJump still true, so the bundle holds only what the matching branch
        // put in it.
        if (needJump) {
            val model = com.ctrip.ct.leoma.model.ActNavigationModel(
                DebugItemActivity::class.java, bundle,
                com.ctrip.ct.leoma.model.NavigationType.push
            )
            CorpActivityNavigator.getInstance().dispatchNavigation(model)
        }
    }

    /**
     * Shows DebugLoginDialog under the fragment tag debugLogin.
     */
    private fun startFreeLogin() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                4
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                4
            ).accessFunc(4, arrayOf<Any?>(), this)
        } else {
            val debugDialog: BaseDialogFragment = DebugLoginDialog()
            debugDialog.show(supportFragmentManager, "debugLogin")
        }
    }

    private fun startScanActivity() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                8
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                8
            ).accessFunc(8, arrayOf<Any?>(), this)
        } else {
            // The result callback is set on BaseQRScanActivity before the scanner starts, so it is
            // in place when a scan finishes. The scanner class is loaded by name; a
            // ClassNotFoundException is only printed, no screen opens, and the callback stays set.
            try {
                BaseQRScanActivity.setBaseQRScanResultInterface(object : BaseQRScanActivity.IBaseQRScanResultInterface {
                    override fun qrscanFinishedWithResult(text: String) {
                        if (ASMUtils.getInterface(
                                "d3d348e3ec5a37c9109cf8d2395c3b83",
                                1
                            ) != null
                        ) {
                            ASMUtils.getInterface(
                                "d3d348e3ec5a37c9109cf8d2395c3b83",
                                1
                            ).accessFunc(1, arrayOf<Any?>(text), this)
                        } else {
                            // The scanned text goes to CorpDebugUtils.handleQrCodeResult, and
                            // finish then resolves to the enclosing activity, closing the debug
                            // list.
                            CorpDebugUtils.handleQrCodeResult(text)
                            finish()
                        }
                    }
                })
                val intent = Intent(this, Class.forName("ctrip.android.baseqrcodelib.BaseQRScanActivity"))
                startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true only when the cookie string for the home location URL has a pair whose trimmed
     * name is token and whose value is non-empty. Example: "a=1; token=xyz" splits into "a=1" and
     * " token=xyz"; the second trims to token with value xyz, so the result is true. An empty
     * cookie gives false.
     */
    private fun isLogin(): Boolean {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                5
            ) != null
        ) {
            return ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                5
            ).accessFunc(5, arrayOf<Any?>(), this) as Boolean
        }

        val bean: HomeLocationBean = CorpEngine.homeLocation()
        val url = bean.url
        val cookie = CookieUtils.getCookiesByUrl(url)
        if (TextUtils.isEmpty(cookie)) {
            return false
        }
        val bean2: HomeLocationBean = CorpEngine.homeLocation()
        CorpLog.e(
            "DebugActivity",
            "isLogin: HomeLocation url is ${bean2.url} cookie is $cookie"
        )
        val cookieArray = cookie.split(';').toTypedArray()
        cookieArray.forEach { item ->
            val cookieItem = item.split('=').toTypedArray()
            // Pieces without an "=" split into fewer than two parts and are skipped; "token="
            // yields an empty value and is skipped too.
            if (IOUtils.isArrayEmpty(cookieItem) || cookieItem.size < 2) {
                return@forEach
            }
            if (cookieItem[0].trim { it <= ' ' } == "token" && cookieItem[1].isNotEmpty()) {
                CorpLog.i("DebugActivity", "isLogin: Already login")
                // forEach is inline, so this return leaves isLogin itself, not just the lambda.
                return true
            }
        }
        return false
    }

    /**
     * Index 9 replaces this method with the flag passed as byte 1 or 0; otherwise the flag is
     * stored in DebugConfig and a toast appears only when turning it on.
     */
    private fun switchDisplayFps(requestOpen: Boolean) {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                9
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                9
            ).accessFunc(9, arrayOf<Any?>(if (requestOpen) 1.toByte() else 0.toByte()), this)
            return
        }
        DebugConfig.openDisplayFps = requestOpen
        if (requestOpen){
            CommonUtil.showToast("暂不可用，敬请期待")
        }
    }

    private fun crash() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                6
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                6
            ).accessFunc(6, arrayOf<Any?>(), this)
        } else {
            // All activities are finished, then each named process of the app is ended, and the
            // current process is killed last so the loop runs to completion first.
            CorpActivityNavigator.getInstance().finishAllActivities()
            val pnames = arrayOf(
                "com.ctrip.ct:pushservice",
                "com.ctrip.ct:remote",
                "com.ctrip.ct:pushsdk.v1",
                "com.ctrip.ct:updateProvider"
            )
            for (pname in pnames) {
                killProcess(pname)
            }
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    private fun killProcess(killName: String) {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                7
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                7
            ).accessFunc(7, arrayOf<Any?>(killName), this)
        } else {
            // The running processes are matched by exact name, and every pid whose name equals
            // killName is killed; a name with no match does nothing.
            val activityManager =
                application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val procList = activityManager!!.runningAppProcesses
            for (pi in procList) {
                if (pi.processName == killName) android.os.Process.killProcess(pi.pid)
            }
        }
    }

    /**
     * Same shape as switchDisplayFps with index 10: the log flag is stored in DebugConfig, and a
     * toast appears only when it is turned on.
     */
    private fun switchDisplayLog(requestOpen: Boolean) {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                10
            ) != null
        ) {
            ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                10
            ).accessFunc(10, arrayOf<Any?>(if (requestOpen) 1.toByte() else 0.toByte()), this)
            return
        }
        DebugConfig.openDisplayLog = requestOpen
        if (requestOpen){
            CommonUtil.showToast("暂不可用，敬请期待")
        }
    }

    companion object {
        /**
         * Bundle key that DebugItemActivity receives, holding the numeric id of the tapped entry.
         */
        private const val TEST_ITEM_NAME = "test_item_name"
    }
}
