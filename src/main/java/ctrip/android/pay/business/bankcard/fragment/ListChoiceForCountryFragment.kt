/*
 * Shows a half-screen list of countries grouped under first-letter headers, with a letter index
 * strip for jumping to a group. newInstance must run first, because it creates the data list, the
 * index list, the letter-to-position map and the cached country list that the other methods
 * dereference. readDataFromDB loads countries from the cache or the payment database, interleaves
 * header items into the data list, then derives the index letters and their positions from those
 * headers. initIndexLayout draws one TextView per index letter, and getPosByTouchIndex turns a
 * touched letter into a list position. Every method first asks ASMUtils.getInterface for a
 * handler; if one is returned, the call is forwarded to it and the rest of the body is skipped.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.adapter.CountryAdapter
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

class ListChoiceForCountryFragment : ListChoiceHalfScreenFragment<CountryViewModel>() {
    /**
     * Countries handed in by newInstance; when this list is non-empty it is used instead of
     * querying the database.
     */
    private var mCountryCacheList: MutableList<CountryViewModel>? = null
    // 用于索引，key为首字母内容，value为首字母项在整体数据列表中的位置
    private var mIndexPosMap: MutableMap<String, Int>? = null
    /**
     * Set once the list and index have been built, so later readDataFromDB calls keep the existing
     * data and positions.
     */
    private var mIsDataLoaded = false

    override fun initTypeData() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 2)?.let { it.accessFunc(2, arrayOf(), this@ListChoiceForCountryFragment); return }
        setMTopLayoutType(TOP_LAYOUT_NOTHING)
        setMChoiceAdapter(CountryAdapter())
        setMIsNeedDismiss(false)
    }

    override fun initPageData() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 4)?.let { it.accessFunc(4, arrayOf(), this@ListChoiceForCountryFragment); return }
    }

    override fun initIndexLayout() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 12)?.let { it.accessFunc(12, arrayOf(), this@ListChoiceForCountryFragment); return }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f)
        params.gravity = Gravity.CENTER_HORIZONTAL
        getMIndexLayout()?.removeAllViews()
        getMIndexLayout()?.setPadding(getDimensionPixelOffset(R.dimen.DP_20), 0, getDimensionPixelOffset(R.dimen.DP_5), 0)
        // Nothing is added without an activity, because each TextView needs it as its context.
        if (getIndexData().size > 0 && activity != null) {
            for (i in 0 until getIndexData().size) {
                val textView = TextView(activity!!)
                textView.text = getIndexData()[i]
                textView.setTextColor(getColor(R.color.color_079fde))
                textView.textSize = getDimension(R.dimen.text_size_city_list_index)
                textView.layoutParams = params
                getMIndexLayout()?.addView(textView)
            }
        }
    }

    override fun getPosByTouchIndex(index: Int): Int {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 7)?.let { return it.accessFunc(7, arrayOf(index), this@ListChoiceForCountryFragment) as Int }
        // Letters map to indexes in data, which counts header rows. For [A-header, Aland, albania,
        // B-header, Brazil], index 1 ("B") returns 3 and index 2 returns -1.
        return when (index < getIndexData().size) {
            true -> mIndexPosMap!![getIndexData()[index]]!!
            false -> -1
        }
    }

    override fun readDataFromDB() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 3)?.let { it.accessFunc(3, arrayOf(), this@ListChoiceForCountryFragment); return }
        if (mIsDataLoaded) {
            return
        }
        // The order matters: initIndexData scans the data list that orderCountriesWithLabel just
        // filled, looking for its header items.
        orderCountriesWithLabel(getCountriesData())
        initIndexData(getData())
        mIsDataLoaded = true
    }

    @Suppress("UNCHECKED_CAST")
    private fun getCountriesData(): MutableList<CountryViewModel> {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 1)?.let { return it.accessFunc(1, arrayOf(), this@ListChoiceForCountryFragment) as MutableList<CountryViewModel> }
        val result = mutableListOf<CountryViewModel>()
        // The cache is returned as is, so callers get the caller-supplied list itself and no copy.
        if (mCountryCacheList?.isNotEmpty() == true) {
            return mCountryCacheList!!
        }
        val params = HashMap<String, Any>()
        params["language"] = 1
        try {
            // When no database is available, an empty list is returned and the fragment shows no
            // countries.
            val db = PaymentDBUtil.getPayDB() ?: return result
            result.addAll(db.selectListByBindsParams("getAllCountriesByLanguage", CountryViewModel::class.java, params))
            // The query result is copied into the cache list given to newInstance. Query failures
            // are only printed and give an empty or partial result.
            mCountryCacheList?.clear()
            mCountryCacheList?.addAll(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun orderCountriesWithLabel(countriesList: MutableList<CountryViewModel>?) {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 10)?.let { it.accessFunc(10, arrayOf(countriesList), this@ListChoiceForCountryFragment); return }
        // The data list is rebuilt from scratch, so calling this twice never duplicates headers.
        getData().clear()
        if (countriesList.isNullOrEmpty()) {
            return
        }
        var lastLabel: String? = null
        for (cityModel in countriesList) {
            // Headers come from the first character of each name as it stands, and a missing name
            // gives an empty label. The input order is kept, so groups follow whatever order the
            // query or cache returned.
            val label = if (null == cityModel || TextUtils.isEmpty(cityModel.CountryName)) "" else cityModel.CountryName.substring(0, 1)
            // Labels are compared ignoring case. "Aland" then "albania" share one "A" header,
            // while "Brazil" opens a new "B" header.
            if (null == lastLabel || !lastLabel.equals(label, true)) {
                val labelModel = CountryViewModel()
                labelModel.CountryName = label
                // -1 marks a first-letter label item
                labelModel.type = -1
                getData().add(labelModel)
                lastLabel = label
            }
            getData().add(cityModel)
        }
    }

    private fun initIndexData(countriesList: MutableList<CountryViewModel>) {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 11)?.let { it.accessFunc(11, arrayOf(countriesList), this@ListChoiceForCountryFragment); return }
        getIndexData().clear()
        mIndexPosMap!!.clear()
        // The position stored is the header's index within the full list. If one letter ever heads
        // two separate groups, the map keeps the later position.
        for (i in 0 until countriesList.size) {
            val model = countriesList[i]
            if (model.type == -1) {
                getIndexData().add(model.CountryName)
                mIndexPosMap!![model.CountryName] = i
            }
        }
    }

    override fun initListLayout() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 5)?.let { it.accessFunc(5, arrayOf(), this@ListChoiceForCountryFragment); return }
        // The adapter gets the same list object that readDataFromDB filled, headers included.
        getMChoiceAdapter()?.setData(getData())
        getMChoiceAdapter()?.notifyDataSetChanged()
    }

    override fun processItemClick(model: CountryViewModel) {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 6)?.let { it.accessFunc(6, arrayOf(model), this@ListChoiceForCountryFragment); return }
        if (null != getListener()) {
            // The page is closed with the close or back action that matches how the title bar was
            // set up, and only then is the listener told which country was picked. Without a
            // listener, clicks do nothing.
            if (getMIsDirectClose()) clickCloseIcon() else clickKeyBack()
            getListener()!!.onChoiceListener(model)
        }
    }

    override fun skipSearchPage() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 8)?.let { it.accessFunc(8, arrayOf(), this@ListChoiceForCountryFragment); return }
    }

    override fun initTopLayout() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 9)?.let { it.accessFunc(9, arrayOf(), this@ListChoiceForCountryFragment); return }
        getMTopLayout()?.visibility = View.GONE
    }

    override fun initView() {
        ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 13)?.let { it.accessFunc(13, arrayOf(), this@ListChoiceForCountryFragment); return }
        super.initView()
        getMRootView()?.titleView?.setTitle(getString(R.string.pay_choose_country), ctrip.android.pay.foundation.R.color.pay_color_333333)
        // The close and back icons are exclusive: direct-close mode shows only the close icon, and
        // otherwise only the back icon shows.
        if (getMIsDirectClose()) {
            getMRootView()?.titleView?.setCloseSvgVisibility(View.VISIBLE)
            getMRootView()?.titleView?.setBackSvgShow(View.GONE)
        } else {
            getMRootView()?.titleView?.setCloseSvgVisibility(View.GONE)
            getMRootView()?.titleView?.setBackSvgShow(View.VISIBLE)
        }
        getMRootView()?.bottomView?.visibility = View.GONE
    }

    companion object {
        fun newInstance(countryCacheList: MutableList<CountryViewModel>, isDirectClose: Boolean): ListChoiceForCountryFragment {
            // The Boolean is passed to the handler as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("08e86474ab61025f6aeb4bbfae300b03", 1)?.let { return it.accessFunc(1, arrayOf(countryCacheList, if (isDirectClose) 1.toByte() else 0.toByte()), this) as ListChoiceForCountryFragment }
            val listChoiceForCountryFragment = ListChoiceForCountryFragment()
            listChoiceForCountryFragment.setData(mutableListOf())
            listChoiceForCountryFragment.setIndexData(mutableListOf())
            // These empty containers must exist before readDataFromDB, because initIndexData uses
            // the map with a non-null assertion.
            listChoiceForCountryFragment.mIndexPosMap = HashMap()
            listChoiceForCountryFragment.mCountryCacheList = countryCacheList
            listChoiceForCountryFragment.setMIsDirectClose(isDirectClose)
            return listChoiceForCountryFragment
        }
    }

}
