/*
 * Shows a list of QR-code payment cards in a RecyclerView, pinned to the bottom and horizontally
 * centred in a FrameLayout parent. With hasBackground the panel is 320dp tall on a light grey
 * background; without it, the panel fills the parent's height. The back button removes the
 * fragment tagged TAG_QRCODE_BANK_LIST_DIALOG, and setCardsData appends cards to the list the
 * adapter already holds.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.view.adapter.QRCodeCardListAdapter
import ctrip.foundation.util.DeviceUtil

import kotterknife.bindView

class QRCodeCardListView(context: Context, bankIconUrl: String, clickListener: QRCardItemClickListener, hasBackground: Boolean = true) : RelativeLayout(context) {

    val bankListView: RecyclerView by bindView(R.id.pay_qrcode_card_list_view)
    val backBtn: View by bindView(R.id.pay_qrcode_card_list_back_btn)
    var payTypeList: ArrayList<QRCardInfoModel> = ArrayList()
    /**
     * The adapter gets this same list object, so adding to payTypeList changes the rows it shows.
     * Assigning a new list to payTypeList would leave the adapter on the old one.
     */
    var adapter = QRCodeCardListAdapter(payTypeList, bankIconUrl, clickListener)

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_qrcode_card_list_layout, this)
        var maxH = ViewGroup.LayoutParams.MATCH_PARENT
        if (hasBackground) {
            maxH = DeviceUtil.getPixelFromDip(320F)
        }
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxH)
        // FrameLayout.LayoutParams fits only a FrameLayout parent.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        this.layoutParams = layoutParams
        bankListView.adapter = adapter
        bankListView.layoutManager = LinearLayoutManager(context)
        if (hasBackground) {
            setBackgroundColor(getColor(R.color.pay_color_f6f6f8))
        }
        // The cast requires the context to be a FragmentActivity, or clicking the button fails.
        backBtn.setOnClickListener { CtripFragmentExchangeController.removeFragment((context as FragmentActivity).supportFragmentManager, "TAG_QRCODE_BANK_LIST_DIALOG") }
    }

    /**
     * 将银行卡数据追加到列表并刷新
     */
    fun setCardsData(list: List<QRCardInfoModel>) {
        // Cards are appended, not replaced, so passing the same cards twice lists them twice.
        payTypeList.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
