/*
 * Base of the half-screen pickers that show a long list with a letter index strip at its right
 * edge (the country picker, ListChoiceForCountryFragment). The subclass says which top layout it
 * wants and gives the adapter (initTypeData), loads the rows (readDataFromDB), builds the index
 * (initIndexLayout) and maps a touched index letter to a list position (getPosByTouchIndex). A tap
 * on a row goes to processItemClick; the subclass then closes the page and tells the listener set
 * by setOnChoiceListener. With mIsNeedDismiss the base closes the page itself after a tap.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment

abstract class ListChoiceHalfScreenFragment<T> : PayBaseHalfScreenFragment() {

    companion object {
        /** No top layout (no search entry) above the list. */
        const val TOP_LAYOUT_NOTHING = 0
    }

    interface ChoiceListener<T> {
        fun onChoiceListener(model: T)
    }

    /** The list's adapter; setData hands it the rows (label rows included). */
    abstract class ChoiceAdapter<T> : BaseAdapter() {
        protected var mData: MutableList<T> = mutableListOf()

        fun setData(data: MutableList<T>?) {
            mData = data ?: mutableListOf()
        }

        override fun getCount(): Int = mData.size

        override fun getItem(position: Int): T = mData[position]

        override fun getItemId(position: Int): Long = position.toLong()
    }

    private var mTopLayoutType = TOP_LAYOUT_NOTHING
    private var mChoiceAdapter: ChoiceAdapter<T>? = null
    private var mIsNeedDismiss = true
    private var mData: MutableList<T> = mutableListOf()
    private var mIndexData: MutableList<String> = mutableListOf()
    private var mListener: ChoiceListener<T>? = null
    private var mTopLayout: FrameLayout? = null
    private var mIndexLayout: LinearLayout? = null
    private var mListView: ListView? = null

    abstract fun initTypeData()

    abstract fun initPageData()

    abstract fun initTopLayout()

    abstract fun skipSearchPage()

    abstract fun readDataFromDB()

    abstract fun initListLayout()

    abstract fun initIndexLayout()

    /** The list position of the index letter at [index], or -1 when there is none. */
    abstract fun getPosByTouchIndex(index: Int): Int

    abstract fun processItemClick(model: T)

    override fun initPresenter() {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initParams() {
        super.initParams()
        initTypeData()
    }

    override fun initContentView(): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val topLayout = FrameLayout(context)
        topLayout.visibility = if (mTopLayoutType == TOP_LAYOUT_NOTHING) View.GONE else View.VISIBLE
        topLayout.setOnClickListener { skipSearchPage() }
        root.addView(topLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val body = FrameLayout(context)
        val listView = ListView(context)
        listView.adapter = mChoiceAdapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position in mData.indices) {
                processItemClick(mData[position])
                if (mIsNeedDismiss) {
                    clickCloseIcon()
                }
            }
        }
        body.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val indexLayout = LinearLayout(context)
        indexLayout.orientation = LinearLayout.VERTICAL
        setIndexTouch(indexLayout)
        body.addView(indexLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.END))
        root.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        mTopLayout = topLayout
        mListView = listView
        mIndexLayout = indexLayout
        return root
    }

    override fun initView() {
        initPageData()
        readDataFromDB()
        initListLayout()
        initIndexLayout()
        initTopLayout()
    }

    /** A touch on the strip jumps the list to the group of the letter under the finger. */
    @SuppressLint("ClickableViewAccessibility")
    private fun setIndexTouch(indexLayout: LinearLayout) {
        indexLayout.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    if (v.height > 0 && mIndexData.isNotEmpty()) {
                        val index = (event.y / v.height * mIndexData.size).toInt().coerceIn(0, mIndexData.size - 1)
                        val pos = getPosByTouchIndex(index)
                        if (pos >= 0) {
                            mListView?.setSelection(pos)
                        }
                    }
                    true
                }
                else -> true
            }
        }
    }

    fun setOnChoiceListener(listener: ChoiceListener<T>?) {
        mListener = listener
    }

    fun getListener(): ChoiceListener<T>? = mListener

    fun getData(): MutableList<T> = mData

    fun setData(data: MutableList<T>) {
        mData = data
    }

    fun getIndexData(): MutableList<String> = mIndexData

    fun setIndexData(indexData: MutableList<String>) {
        mIndexData = indexData
    }

    fun setMTopLayoutType(type: Int) {
        mTopLayoutType = type
    }

    fun getMTopLayout(): FrameLayout? = mTopLayout

    fun getMIndexLayout(): LinearLayout? = mIndexLayout

    fun setMChoiceAdapter(adapter: ChoiceAdapter<T>?) {
        mChoiceAdapter = adapter
        mListView?.adapter = adapter
    }

    fun getMChoiceAdapter(): ChoiceAdapter<T>? = mChoiceAdapter

    fun setMIsNeedDismiss(isNeedDismiss: Boolean) {
        mIsNeedDismiss = isNeedDismiss
    }

    @JvmName("getIsDirectCloseValue")
    fun getMIsDirectClose(): Boolean = mIsDirectClose

    @JvmName("setIsDirectCloseValue")
    fun setMIsDirectClose(isDirectClose: Boolean) {
        mIsDirectClose = isDirectClose
    }
}
