/*
 * Shows a list of coupons for a scan-to-pay flow and sends the user's choice back to the fragment
 * that opened it. onCreate loads the CouponInfos through initData. onViewCreated sets up the title
 * bar and then fills a LinearLayout with one row per coupon, followed by a final row for not using
 * a coupon. Tapping any row logs a trace code, passes that row's QRCouponInfoModel to
 * mViewDataCallBacker and pops the back stack. The back button pops the stack without returning
 * anything.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.CouponInfos

/**
 * The first type argument is the data this screen receives, and the second is the item type it
 * hands back through the data callback.
 */
class ScanPayCouponsFragment : TypeFragmentManager.BaseTypeFragment<CouponInfos, QRCouponInfoModel>() {

    /**
     * Null until onCreate gets data. While it stays null, no rows are built at all, not even the
     * skip row.
     */
    var mCouponInfos: CouponInfos? = null
        get() {
            // When ASMUtils returns a handler for this key and index, the call goes to that
            // handler and the code below is skipped. Every method here follows the same pattern.
            if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 1) != null) {
                return ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 1).accessFunc(1, arrayOf<Any?>(), this) as CouponInfos?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 2) != null) {
                ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    private fun initViews() {
        if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 6) != null) {
            ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 6).accessFunc(6, arrayOf<Any?>(), this)
            return
        }
        // Runs only from onViewCreated, after the fragment's root view exists, so view is not null
        // here.
        var title = Views.findViewById(view, R.id.pay_scan_title_view) as PayCustomTitleView
        title.setTitle("选择优惠")
        title.setCloseSvgVisibility(View.INVISIBLE)
        title.setBackSvgClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("01fa0d279368df27accf46888050490e", 1) != null) {
                    ASMUtils.getInterface("01fa0d279368df27accf46888050490e", 1).accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                // Going back returns no data, so the caller keeps whatever coupon it already had.
                fragmentManager?.popBackStack()
            }

        })
        val linearLayout = Views.findViewById(view, R.id.pay_scan_list_layout) as LinearLayout
        initCouponList(linearLayout)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 4) != null) {
            return ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 4).accessFunc(4, arrayOf<Any?>(inflater, container, savedInstanceState), this) as View?
        }
        // Inflated with a null parent, so layout parameters on the XML root are not applied.
        return inflater.inflate(R.layout.pay_qrcode_scan_pay_list_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 5) != null) {
            ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 5).accessFunc(5, arrayOf<Any?>(view, savedInstanceState), this)
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view is created, because initViews looks up children of the
        // fragment's view.
        initViews()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 3) != null) {
            ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 3).accessFunc(3, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        // Only replaces mCouponInfos when initData returns something. A null result keeps any
        // value set earlier.
        initData()?.let {
            mCouponInfos = it
        }

        PayLogTraceUtil.logPage(GlobalDataStore.logTraceViewModel, "pay_activescan_changecoupon")
    }

    private fun initCouponList(listLayout: LinearLayout) {
        if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 7) != null) {
            ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 7).accessFunc(7, arrayOf<Any?>(listLayout), this)
            return
        }
        // Coupons are added in list order. If the list is empty, only the skip row appears.
        mCouponInfos?.let {
            it.couponInfos.forEach { couponInfo ->
                var couponView = addCouponItem(couponInfo)
                listLayout.addView(couponView)
                couponView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ASMUtils.getInterface("012791ca9119237b5937e8c1da72e399", 1) != null) {
                            ASMUtils.getInterface("012791ca9119237b5937e8c1da72e399", 1).accessFunc(1, arrayOf<Any?>(v), this)
                            return
                        }
                        PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_changecoupon_usecoupon")
                        // The chosen model is passed on before the pop. If no callback is set, the
                        // screen still closes without returning a choice.
                        mViewDataCallBacker?.onReturnData(couponInfo)
                        fragmentManager?.popBackStack()
                    }

                })
            }
            // Always added after all coupon rows, so the skip option is the last row.
            addUnuseItem(listLayout)
        }
    }

    private fun addCouponItem(couponInfo: QRCouponInfoModel): View{
        if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 9) != null) {
            return ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 9).accessFunc(9, arrayOf<Any?>(couponInfo), this) as View
        }
        // Inflated with a null parent, so the row gets the LinearLayout's default layout
        // parameters when it is added.
        var view = LayoutInflater.from(context)
            .inflate(R.layout.pay_qrcode_scan_pay_coupon_list_item, null)
        var textView = view.findViewById<TextView>(R.id.pay_scan_coupon_text)
        var imageView = view.findViewById<SVGImageView>(R.id.pay_scan_coupon_select_icon)
        view.setBackgroundResource(R.drawable.pay_qrcode_scan_item_selector)
        textView.text = couponInfo.desc
        // Shows the check mark on the row whose extend equals selectedExtend. Because Kotlin ==
        // treats two nulls as equal, a row with a null extend is marked when selectedExtend is
        // also null.
        if(couponInfo.extend == mCouponInfos?.selectedExtend){
            imageView.visibility = View.VISIBLE
        }else{
            imageView.visibility = View.GONE
        }
        return view
    }

    private fun addUnuseItem(listLayout: LinearLayout) {
        if (ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 8) != null) {
            ASMUtils.getInterface("79c759ed70dcefc57b44413cf77cb19f", 8).accessFunc(8, arrayOf<Any?>(listLayout), this)
            return
        }
        // Built here rather than taken from the server list, with a discount amount of "0". It
        // reaches the caller through the same callback as a real coupon.
        var unuseInfo = QRCouponInfoModel()
        unuseInfo.discountAmount = "0"
        unuseInfo.desc = "暂不使用银联优惠"
        // Reuses addCouponItem, so this row follows the same check-mark rule as the coupon rows.
        var unuseView = addCouponItem(unuseInfo)
        listLayout.addView(unuseView)
        unuseView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("61463232b10bab76d166db44dd74c122", 1) != null) {
                    ASMUtils.getInterface("61463232b10bab76d166db44dd74c122", 1).accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_changecoupon_donotusecoupon")
                mViewDataCallBacker?.onReturnData(unuseInfo)
                fragmentManager?.popBackStack()
            }

        })
    }
}
