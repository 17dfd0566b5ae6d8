/*
 * Shows a grid of merchant logos loaded from URLs, or hides itself when there are none. setLogos
 * replaces the contents of logoUrls, sets visibility to VISIBLE or GONE, and then notifies the
 * inner Adapter. The Adapter reads that same list for its count and items and binds each URL into
 * a Holder's ImageView through ImageUtils, with a default icon while loading and on failure. Every
 * accessor and method first asks ASMUtils.getInterface for a handler with its index and forwards
 * the call to it when one exists.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.ImageUtils
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.component.WrapGridView
import ctrip.business.imageloader.DisplayImageOptions

class QRCodeSupportedMerchantGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : WrapGridView(context, attrs, defStyle) {

    
   
     /**
      * Publicly settable. If it is set to null, setLogos's clear and addAll do nothing and the
      * adapter count becomes 0, yet a non-empty input still makes the grid VISIBLE.
      */
     var logoUrls  : MutableList<String>? = ArrayList()
        get() {
            if (ASMUtils.getInterface("55606871d9bd1530e9078f48265a3e2a",1)!=null) return ASMUtils.getInterface("55606871d9bd1530e9078f48265a3e2a",1).accessFunc(1,arrayOf<Any>(),this) as MutableList<String>?
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("55606871d9bd1530e9078f48265a3e2a",2)!=null) {
                ASMUtils.getInterface("55606871d9bd1530e9078f48265a3e2a",2).accessFunc(2,arrayOf<Any?>(value),this)
                return
            }
            field = value
        }
    /**
     * Property initializers and init blocks run in declaration order, so the adapter already
     * exists when the init block below passes it to setAdapter.
     */
    private val adapter = Adapter()

    init {
        setAdapter(adapter)
    }

    fun setLogos( logos : List<String>?) {
        if (ASMUtils.getInterface("55606871d9bd1530e9078f48265a3e2a",3)!=null) {
            ASMUtils.getInterface("55606871d9bd1530e9078f48265a3e2a",3).accessFunc(3,arrayOf<Any?>(logos),this)
            return
        }
        // The list is cleared first so that new logos replace the old ones instead of appending.
        // For example, 3 logos followed by 2 logos gives a count of 2. Duplicate URLs are kept as
        // separate cells.
        this.logoUrls?.clear()
        // Only input that CommonUtil.isListEmpty reports as non-empty is copied; otherwise the
        // grid is set to GONE and is left holding the cleared list.
        if (!CommonUtil.isListEmpty(logos)) {
            this.logoUrls?.addAll(logos!!)
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
        // The adapter is notified in both branches, so a hidden grid also drops its old cells.
        adapter.notifyDataSetChanged()
    }

    inner class Adapter : BaseAdapter() {

        override fun getCount(): Int {
            if (ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",4)!=null) return ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",4).accessFunc(4,arrayOf<Any>(),this) as Int
            return logoUrls?.size ?: 0
        }

        override fun getItem(position: Int): Any? {
            if (ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",2)!=null) return ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",2).accessFunc(2,arrayOf<Any>(position),this)
            // The position must be below getCount(); the list is indexed directly.
            return logoUrls?.get(position)
        }

        override fun getItemId(position: Int): Long {
            if (ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",3)!=null) return ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",3).accessFunc(3,arrayOf<Any>(position),this) as Long
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            if (ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",1)!=null) return ASMUtils.getInterface("3ff779e1fae9841e0bdf01138a003fb3",1).accessFunc(1,arrayOf<Any?>(position, convertView,parent),this) as View?
            var holder: Holder?
            var convertView = convertView
            // A recycled row is reused only if its tag holds a Holder. Otherwise a new item is
            // inflated with no parent, and its Holder is stored in the tag for later reuse.
            if (convertView == null || convertView.tag == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_open_supported_merchant_layout_item, null)
                holder = Holder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as Holder
            }
            val logoUrl = getItem(position) as String
            // The ImageView's tag is overwritten with the current URL on every bind, so a reused
            // row always carries the URL it is now showing.
            holder!!.ivLogo?.tag = logoUrl
            // Copies ImageUtils' default options and overrides both the loading and the failure
            // image with the same merchant icon. A new options object is built on every getView
            // call.
            val options = DisplayImageOptions.Builder()
                    .cloneFrom(ImageUtils.getInstance().defaultOptions)
                    .showImageOnLoading(R.drawable.pay_qrcode_merchant_default_icon)
                    .showImageOnFail(R.drawable.pay_qrcode_merchant_default_icon)
                    .build()
            ImageUtils.displayImage(logoUrl, holder.ivLogo, options)
            return convertView
        }

        inner class Holder(itemView: View?) {

             /**
              * Looked up once when the Holder is created, so rebinding a recycled row does not
              * search the item view again.
              */
             var ivLogo  : ImageView? = Views.findViewById(itemView, R.id.pay_qrcode_supported_merchant_logo) as ImageView?
                get() {
                    if (ASMUtils.getInterface("652c663eeba52362b28395fa3113fe5e",1)!=null) return ASMUtils.getInterface("652c663eeba52362b28395fa3113fe5e",1).accessFunc(1,arrayOf<Any>(),this) as ImageView?
                    return field
                }
                set(value) {
                    if (ASMUtils.getInterface("652c663eeba52362b28395fa3113fe5e",2)!=null) {
                        ASMUtils.getInterface("652c663eeba52362b28395fa3113fe5e",2).accessFunc(2,arrayOf<Any?>(value),this)
                        return
                    }
                    field = value
                }
        }
    }


}
