/*
 * Builds and drives the discount and recommendation UI of the payment page. It produces the top
 * discount view and the half-screen lists, and routes each tap on an item. A tap may select a pay
 * type directly, open a card picker or point-card panel, open a rules page, or start card binding,
 * all through IPayTypeCallback. The click listener from onDiscountItemClick records the tapped
 * view in mCheckedItemView, and the half fragments later check or uncheck that view as they open
 * and close. So the listener must run before a picker opens. isFirst makes the first-show logging
 * run once, and mRulePresenter is created once and reused.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.PayTakeSendUtil
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payGetBasicData
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.commonview.TopDiscountView
import ctrip.android.pay.view.fragment.PayCardDiscountHalfFragment
import ctrip.android.pay.view.fragment.PayPointCardHalfFragment
import ctrip.android.pay.view.fragment.PayTypeDiscountHalfFragment
import ctrip.android.pay.view.iview.IDiscountDisplayedView
import ctrip.android.pay.view.iview.IGoDescriptionView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.listener.OnDiscountItemClickListener
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.android.pay.view.utils.getHalfFragmentContentHeight
import ctrip.android.pay.view.viewholder.PayBaseDiscountViewHolder
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel
import ctrip.android.pay.view.viewmodel.RecommendViewModel
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Both constructor values may be null. Every use of payTypeCallback is null-checked or goes
 * through a safe call. A null discountCache makes getAllDiscountList return null, but
 * cardHandler's multi-card path asserts it is non-null.
 */
class DiscountPresenter(private val discountCache: DiscountCacheModel?, private val payTypeCallback: IPayTypeCallback?) {

    /**
     * Set by the listener from onDiscountItemClick, to the tapped view if it is a
     * PayTypeDiscountItemView and to null otherwise. setClickedItemViewChecked then marks it when
     * a half fragment opens and clears it when that fragment closes.
     */
    private var mCheckedItemView: PayTypeDiscountItemView? = null
    /**
     * One-shot gate for logCodeByFristShow. It is never set back to true, so the exposure logs
     * fire at most once per presenter instance.
     */
    private var isFirst : Boolean = true
    /**
     * Created lazily in go2RulePage from the first cacheBean it is given. Later calls reuse it,
     * along with the agreement contents, order id and token captured at that time.
     */
    private var mRulePresenter: PayDescriptionRulePresenter? = null

    /**
     * 带活动跳转绑卡
     */
    private fun go2CardBinWithDiscount(itemModel: DiscountSupportBrand) {
        // Every method here starts with this guard. When ASMUtils.getInterface returns a
        // dispatcher for the method's index, the arguments go to accessFunc instead, with Boolean
        // arguments passed as bytes 1 or 0. The body below is then skipped, and any return value
        // is cast from accessFunc's result.
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 5) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 5).accessFunc(5, arrayOf(itemModel), this)

            return
        }
        val brandCatalogCode = itemModel.brandCatalogCode
        // 类目1，或类目2且带brandId时，才带上银行编码
        if (brandCatalogCode != 1 && (brandCatalogCode != 2 || !itemModel.isHasBrandId)) {
            if (payTypeCallback != null) {
                val pDiscountInformationModel = itemModel.pDiscountInformationModel
                // The item must carry a pDiscountInformationModel, because the !! throws on null
                // before the callback is reached.
                payTypeCallback.go2CardBinWithDiscount(pDiscountInformationModel!!, itemModel.bankName, "", itemModel.isDeposit())
            }
            return
        }
        if (payTypeCallback != null) {
            val pDiscountInformationModel = itemModel.pDiscountInformationModel
            payTypeCallback.go2CardBinWithDiscount(pDiscountInformationModel!!, itemModel.bankName, itemModel.bankCode, itemModel.isDeposit())
        }
    }

    /**
     * 带推荐跳转绑卡
     */
    private fun go2CardBinWithRecommend(isUsedCardList: Boolean, itemModel: RecommendViewModel) {
        // The guard value is read once into a local here; the dispatch rule is the same as in the
        // other methods.
        val dispatcher = ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 4)
        if (dispatcher != null) {
            dispatcher.accessFunc(4, arrayOf((if (isUsedCardList) 1 else 0).toByte(), itemModel), this)
            return
        }
        // isUsedCardList is true when clickRecommend filtered by a brand id, and only then is the
        // recommendation's bank code forwarded. In both branches the last argument is true for
        // recommendCategory 2. That is the slot where the discount path passes isDeposit.
        if (isUsedCardList) {
            if (payTypeCallback != null) {
                payTypeCallback.go2CardBinWithDiscount(null, itemModel.itemName, itemModel.bankCode, itemModel.recommendCategory == 2)
            }
        } else {
            if (payTypeCallback != null) {
                payTypeCallback.go2CardBinWithDiscount(null, itemModel.itemName, "", itemModel.recommendCategory == 2)
            }
        }
    }

    /**
     * 跳转至折扣-积分抵扣面板
     * @param isTopDiscount
     * @param cacheBean
     * @param manager
     */
    private fun go2PointCardPage(isTopDiscount: Boolean, cacheBean: PaymentCacheBean, manager: FragmentManager?) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 6) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 6).accessFunc(6, arrayOf((if (isTopDiscount) 1 else 0).toByte(), cacheBean, manager), this)
            return
        }
        // Builds the selectable card list from the cache's point rules. When discountCache or its
        // pointZoneModel is null, null rules are handed to DiscountUtils and the zone name falls
        // back to an empty string.
        val pointCardList = DiscountUtils.makeCardsSupportPoint(discountCache?.pointZoneModel?.pointRulesList, cacheBean)
        val zoneName = discountCache?.pointZoneModel?.zoneName ?: ""
        // hasBack is the inverse of isTopDiscount, so a panel opened from the top discount view
        // shows no back control.
        val fragment = PayPointCardHalfFragment.newInstance(zoneName, !isTopDiscount, pointCardList)
        fragment.setOnCloseListener(object : PayPointCardHalfFragment.OnCloseListener {
            // Closing the panel unchecks the item that opened it and returns true to the fragment.
            override fun onClose(): Boolean {
                if (ASMUtils.getInterface("b4a80562571b637823992cc88218822c", 1) != null) {
                    return ASMUtils.getInterface("b4a80562571b637823992cc88218822c", 1).accessFunc(1, arrayOf(), this) as Boolean
                }

                setClickedItemViewChecked(false)
                return true
            }
        })
        fragment!!.setOnItemClickListener(object : PayPointCardHalfFragment.OnItemClickListener {
            override fun onItemClick(halfFragment: PayPointCardHalfFragment, item: PayPointCardItemModel?) {
                if (ASMUtils.getInterface("3d165e1ef58ec1391884758b696da8e9", 1) != null) {
                    ASMUtils.getInterface("3d165e1ef58ec1391884758b696da8e9", 1).accessFunc(1, arrayOf(halfFragment, item), this)
                    return
                }
                // Tapping an entry with card data selects pay type 3 with that card and no
                // discount model. An entry without card data starts binding for the rule's bank
                // instead, with the deposit flag true only when bankCardType equals "DEBITCARD".
                if (item?.cardData != null) {
                    getIPayTypeCallback()?.clickDiscountPayType(3, item.cardData, null, false)
                } else{
                    getIPayTypeCallback()?.go2CardBinWithDiscount(null, item?.pointRule?.bankName, "", item?.pointRule?.bankCardType == "DEBITCARD")
                }
            }
        })
        fragment.bankUrlPrefix = discountCache?.bankUrl
        // The clicked item is checked and the fragment shown only when a manager exists. With a
        // null manager the fragment is built and then dropped.
        if (manager != null) {
            setClickedItemViewChecked(true)
            go2HalfFragment(manager!!, fragment)
        }
    }

    /**
     * 处理是否直接跳转绑卡/选卡
     */
    fun cardHandler(fragmentManager: FragmentManager?, cacheBean: PaymentCacheBean, cardList: ArrayList<CreditCardViewItemModel>?, clickCardItemCallback: PayCardDiscountHalfFragment.OnItemClickListener, itemModel: IPayDiscountItemModel?, pDiscountInformationModel: PDiscountInformationModel?, isTopDiscount: Boolean) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 8) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 8).accessFunc(8, arrayOf(fragmentManager, cacheBean, cardList, clickCardItemCallback, itemModel, pDiscountInformationModel, (if (isTopDiscount) 1 else 0).toByte()), this)
            return
        }
        // A null list does nothing. Exactly one card selects pay type 3 at once with the given
        // discount model, and no picker is shown.
        if (cardList != null) {
            if (cardList!!.size == 1) {
                val model = cardList[0]
                if (payTypeCallback != null) {
                    payTypeCallback.clickDiscountPayType(3, model, pDiscountInformationModel, isTopDiscount)
                }
            } else {
                // With zero or several cards, a blank CreditCardViewItemModel is appended to the
                // caller's own list, so that list grows by one. An empty list therefore reaches
                // the picker holding only the blank entry.
                cardList.add(cardList.size, CreditCardViewItemModel())
                var discountTitle = ""
                // The picker title comes from the discount's title or the recommendation text;
                // other item types get an empty title before formatDiscountRule runs.
                discountTitle = if (itemModel is DiscountSupportBrand) {
                    itemModel.pDiscountInformationModel!!.discountTitle
                } else if (itemModel is RecommendViewModel) {
                    itemModel.recommendText
                } else {
                    ""
                }
                for (model in cardList) {
                    model.stillNeedToPay = cacheBean.giftCardViewPageModel.stillNeedToPay
                    // A card is limited only when it has a nonzero limit that the remaining amount
                    // exceeds. For example, a limit of 50000 with 80000 still to pay gives true. A
                    // limit of 0 always gives false.
                    model.isCardLimited = model.maxPayLimitAmount.priceValue != 0L &&cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue > model.maxPayLimitAmount.priceValue
                }
                // Reads bankUrl through discountCache!!, so this path needs a non-null cache.
                // hasBack is again the inverse of isTopDiscount.
                go2BankCardPage(fragmentManager, cacheBean, clickCardItemCallback, itemModel, discountCache!!.bankUrl, DiscountUtils.formatDiscountRule(discountTitle), !isTopDiscount, cardList)
            }
        }
    }

    /**
     * 点击exclusive/recommend带的活动
     * @param fragmentManager
     * @param cacheBean
     * @param itemModel
     * @param isTopDiscount
     */
    fun clickRecommend(fragmentManager: FragmentManager?, cacheBean: PaymentCacheBean, itemModel: RecommendViewModel, isTopDiscount: Boolean) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 3) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 3).accessFunc(3, arrayOf(fragmentManager, cacheBean, itemModel, (if (isTopDiscount) 1 else 0).toByte()), this)
            return
        }
        // Marks the click source on the cache as 3 before any routing, including the point-card
        // and third-party branches.
        discountCache?.setClickSource(3)
        // Category 1 targets used cards flagged isDiscountCreditCard, and category 2 targets used
        // cards without that flag. Category -199 opens the point-card panel, and every other
        // category is handed to clickRecommendThird.
        when (itemModel.recommendCategory) {
            1, 2 -> {
                var filterList: ArrayList<CreditCardViewItemModel>? = null
                var isFilterBrandID = false
                val cardList = cacheBean.bankListOfUsed
                if (cardList != null) {
                    // With a brand id, a card is kept only if it matches both the category's
                    // credit flag and the brand id. For example, category 1 with brand "B" keeps
                    // only discount credit cards whose brandId is "B". Without a brand id, only
                    // the category flag decides.
                    if (!TextUtils.isEmpty(itemModel.getBrandId())) {
                        filterList = ArrayList(cardList.filter {
                            if ((itemModel.recommendCategory == 1 && it.isDiscountCreditCard) || (itemModel.recommendCategory != 1 && !it.isDiscountCreditCard)) {
                                it.brandId == itemModel.getBrandId()
                            } else {
                                false
                            }
                        })
                        isFilterBrandID = true
                    } else {
                        filterList = ArrayList(cardList.filter {
                            if (itemModel.recommendCategory == 1) {
                                it.isDiscountCreditCard
                            } else {
                                !it.isDiscountCreditCard
                            }
                        })
                    }
                    // When any card survives, the picker is shown. Tapping a card selects pay type
                    // 3 without a discount model, and the null item from the add-card row starts
                    // binding with the same brand-filter flag.
                    if (!CommonUtil.isListEmpty(filterList) ) {
                        cardHandler(fragmentManager, cacheBean, filterList, object : PayCardDiscountHalfFragment.OnItemClickListener {
                            override fun onItemClick(fragment: PayCardDiscountHalfFragment, pos: Int, cardItem: CreditCardViewItemModel?) {
                                if (ASMUtils.getInterface("7293746cceca3ed3e8c85a10826a094b", 1) != null) {
                                    ASMUtils.getInterface("7293746cceca3ed3e8c85a10826a094b", 1).accessFunc(1, arrayOf(fragment, pos, cardItem), this)
                                    return
                                }
                                //点击半浮层中的具体一张卡片
                                if (cardItem != null) {
                                    getIPayTypeCallback()?.clickDiscountPayType(3, cardItem, null, false)
                                } else {
                                    //点击半浮层中的添加其他卡
                                    go2CardBinWithRecommend(isFilterBrandID, itemModel)
                                }
                            }
                        }, itemModel, null, isTopDiscount)
                        return
                    }
                }
                // Reached when there are no used cards or none match. Binding starts directly, and
                // the bank code is passed only when the recommendation has a brand id.
                if (!TextUtils.isEmpty(itemModel.getBrandId())) {
                    isFilterBrandID = true
                }
                go2CardBinWithRecommend(isFilterBrandID, itemModel)
                return
            }
            -199 -> {
               go2PointCardPage(isTopDiscount, cacheBean, fragmentManager)
            }
            else -> {
                if (payTypeCallback != null) {
                    payTypeCallback.clickRecommendThird(itemModel, isTopDiscount)
                }
            }
        }
    }


    /**
     * 获取全部活动列表
     * @param stillNeedPayAmount
     * @param isNewUser
     */
    fun getAllDiscountList(stillNeedPayAmount: Long, isNewUser: Boolean= false, cacheBean: PaymentCacheBean): List<PayDiscountItemModelAdapter>? {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 2) != null) {
            return ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 2).accessFunc(2, arrayOf(stillNeedPayAmount, (if (isNewUser) 1 else 0).toByte(), cacheBean), this) as List<PayDiscountItemModelAdapter>?
        }
        if (discountCache == null) {
            return null
        } else {
            // Sorting and merging of the cache's discount and recommendation lists is left
            // entirely to DiscountUtils.getSortListByLevel, which also receives the amount, the
            // new-user flag and the cache bean.
            return DiscountUtils.getSortListByLevel(discountCache.showDiscountList, discountCache.showRecommendList, isNewUser, stillNeedPayAmount, cacheBean)
        }
    }

    /**
     * 获取当前选中的活动或推荐
     */
    fun getCurrentSelectRecommend(cacheBean: PaymentCacheBean): List<PayDiscountItemModelAdapter>? {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 12) != null) {
            return ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 12).accessFunc(12, arrayOf(cacheBean), this) as List<PayDiscountItemModelAdapter>?
        }
        // Returns null when no pay type is selected, when the recommendation list is empty, or
        // when no current recommendation is found. The list comes from the constructor's cache,
        // but the point zone comes from cacheBean.discountCacheModel.
        if (cacheBean.selectPayInfo != null) {
            if (!CommonUtil.isListEmpty(discountCache?.showRecommendList)) {
                val recommendList = discountCache?.showRecommendList
                val currentRecommend = DiscountUtils.getCurrentRecommend(cacheBean.selectPayInfo, recommendList, cacheBean.discountCacheModel?.pointZoneModel)
                if(currentRecommend!=null)
                    return currentRecommend
            }
        }
        return null
    }

    /**
     * 获取
     */
    fun getDiscountCacheModel(): DiscountCacheModel? {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 17) != null) {
            return ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 17).accessFunc(17, arrayOf(), this) as DiscountCacheModel?
        }
        // The anonymous listeners in this class read the cache and the callback through these
        // getters, so those reads pass through the same dispatcher guard.
        return this.discountCache
    }

    fun getIPayTypeCallback(): IPayTypeCallback? {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 18) != null) {
            return ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 18).accessFunc(18, arrayOf(), this) as IPayTypeCallback?
        }
        return this.payTypeCallback
    }

    /**
     * 获取顶部最优折扣ITEM
     */
    fun getTopDiscountView(fragment: CtripServiceFragment?, size: Int? = 0, cacheBean: PaymentCacheBean, showViewModelList: List<PayDiscountItemModelAdapter>?, bottomView: View?, listener: IDiscountRuleClickListener?, isOneUnUse : Boolean = false): TopDiscountView? {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 15) != null) {
            return ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 15).accessFunc(15, arrayOf(fragment, size, cacheBean, showViewModelList, bottomView, listener, (if (isOneUnUse) 1 else 0).toByte()), this) as TopDiscountView?
        }
        // Returns null, and builds no view, when there is nothing to show or no host fragment.
        if (CommonUtil.isListEmpty(showViewModelList) || fragment == null) {
            return null
        }
        val displayBalance = cacheBean.takeSpendViewModel
        // The balance passed to TopDiscountView comes from getTakeSpendCanUsePrice. It is given
        // the negated canActivate flag and the take-spend model's usable balance value.
        var canSubBalance = DiscountUtils.getTakeSpendCanUsePrice(!displayBalance.canActivate, displayBalance.financeExtendPayWayInformationModel.canUsedBalance.priceValue)
        for (temp in showViewModelList!!) {
            // Items with brandId "LoanPay" get the overdraft tip and the temporary-raise flag.
            // These items are changed in place before the view is built.
            if("LoanPay" == temp.brandId){
                temp.setTemporaryRaiseTip(cacheBean.takeSpendViewModel?.financeExtendPayWayInformationModel?.overDraftText)
                temp.setNeedTemporayRaise(PayTakeSendUtil.isTakeSpendCanTemporyRaise(cacheBean.takeSpendViewModel?.financeExtendPayWayInformationModel))
            }
        }
        // Item taps go through onTopDiscountItemClick. A rule tap logs, notifies the caller's
        // listener, and then opens the rules page. That page's use button behaves like a top
        // discount tap with logging on.
        val topDiscountView = TopDiscountView(fragment, showViewModelList, onTopDiscountItemClick(cacheBean, isOneUnUse), object : IDiscountRuleClickListener {
            override fun onClick(view: View?, itemModel: IPayDiscountItemModel?) {
                if (ASMUtils.getInterface("b9950d27aeeb6c08d34cbc1d3f78372d", 1) != null) {
                    ASMUtils.getInterface("b9950d27aeeb6c08d34cbc1d3f78372d", 1).accessFunc(1, arrayOf(view, itemModel), this)
                    return
                }
                // DiscountSupportBrand items log the campaign-detail key; every other item type
                // logs the recommendation-detail key.
                val key = if (itemModel is DiscountSupportBrand) {
                    "c_pay_main_campaign_detail"
                }else{
                    "c_pay_main_recommend_detail"
                }
                payLogCode(key, cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())

                listener?.onClick(view, itemModel)
                go2RulePage(fragment, cacheBean, view, itemModel, onDiscountItemClick(cacheBean, true, false, false), true)
            }

        }, canSubBalance)
        // The bottom view is added to the top discount view and then given a click handler that
        // opens the full discount list.
        if (bottomView != null) {
            topDiscountView.addBottomView(bottomView)
        }
        if (bottomView != null) {
            bottomView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("0f5b03f70f02f35776136f27f11f740b", 1) != null) {
                        ASMUtils.getInterface("0f5b03f70f02f35776136f27f11f740b", 1).accessFunc(1, arrayOf(v), this)
                        return
                    }
                    payLogCode("c_pay_campaign_others", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                    // size!! throws if the caller passes null explicitly; the default is 0. The
                    // new-user argument is true when the selected pay type is 0.
                    go2DiscountListPage(fragment, cacheBean, size!!, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue, cacheBean.selectPayInfo.selectPayType == 0)
                }
            })
        }
        return topDiscountView
    }

    /**
     * 进入商务专用促销活动
     * @param fragment
     * @param cacheBean
     */
    fun go2BUSelectedDiscountListPage(fragment: CtripServiceFragment?, cacheBean: PaymentCacheBean) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 11) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 11).accessFunc(11, arrayOf(fragment, cacheBean), this)
            return
        }
        // The list is read on a background thread, and the fragment is built and shown on the UI
        // thread. A null list means no fragment and no log.
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("6c0387993705f04e74ef296b2dcf2cca", 1) != null) {
                    ASMUtils.getInterface("6c0387993705f04e74ef296b2dcf2cca", 1).accessFunc(1, arrayOf(), this)
                    return
                }
                val buSelectedDiscountShowList = cacheBean.discountCacheModel.buSelectedDiscountShowList
                if (buSelectedDiscountShowList != null) {
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (ASMUtils.getInterface("fb3fe9c576079c24b49c7eab8cb072d7", 1) != null) {
                                ASMUtils.getInterface("fb3fe9c576079c24b49c7eab8cb072d7", 1).accessFunc(1, arrayOf(), this)
                                return
                            }
                            // The count in the title is the size of the list being shown.
                            val title: String = String.format(getString(R.string.pay_discount_list_title), buSelectedDiscountShowList.size)
                            val discountFragment = PayTypeDiscountHalfFragment.newInstance(title, buSelectedDiscountShowList)
                            // Item taps in this list run the shared listener with logging on and
                            // jumps allowed. The use button on the rules page gets the same
                            // listener with logging off.
                            discountFragment.setOnItemClickListener(onDiscountItemClick(cacheBean, false, false, true))
                            discountFragment.setRuleClickListener(object : OnDiscountItemClickListener {
                                override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                                    if (ASMUtils.getInterface("37336e3881c69a257bae406c039a6856", 1) != null) {
                                        ASMUtils.getInterface("37336e3881c69a257bae406c039a6856", 1).accessFunc(1, arrayOf(fragment, view, itemModel), this)
                                        return
                                    }
                                    go2RulePage(fragment, cacheBean, view, itemModel, onDiscountItemClick(cacheBean, false, false, false), false)
                                    payLogCode("c_pay_campaign_detail", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                                }
                            })
                            val manager = fragment?.fragmentManager
                            // Without a fragment manager only a trace is written and nothing is
                            // shown.
                            if (manager != null) {
                                go2HalfFragment(manager, discountFragment)
                                payLogPage("pay_show_others_campaign", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                            } else {
                                payLogTrace("o_pay_show_others_campaign_fragmentManager_null", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * 跳转到选卡Fragment
     * @param cacheBean
     * @param bankUrl
     * @param title
     * @param hasBack
     * @param cards
     */
    fun go2BankCardPage(fragmentManager: FragmentManager?, cacheBean: PaymentCacheBean, cardItemListener: PayCardDiscountHalfFragment.OnItemClickListener, itemModel: IPayDiscountItemModel?, bankUrl: String, title: CharSequence?, hasBack : Boolean, cards: ArrayList<CreditCardViewItemModel>?) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 13) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 13).accessFunc(13, arrayOf(fragmentManager, cacheBean, cardItemListener, itemModel, bankUrl, title, (if (hasBack) 1 else 0).toByte(), cards), this)
            return
        }
        // Returns before building anything when the card list is null or empty, so the clicked
        // item is not checked.
        if(CommonUtil.isListEmpty(cards)) return
        val fragment = PayCardDiscountHalfFragment.newInstance(title,hasBack, cards)
        fragment?.setBankUrl(bankUrl)
        fragment!!.setOnItemClickListener(cardItemListener)
        // The rules page is opened on top of this picker with no use button and isHome false.
        fragment!!.setDiscountRuleClickListener(object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("6a673fead8258bfde9b2b3381490abbe", 1) != null) {
                    ASMUtils.getInterface("6a673fead8258bfde9b2b3381490abbe", 1).accessFunc(1, arrayOf(), this)
                    return
                }
                payLogCode("c_pay_campaign_detail", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                go2RulePage(fragment, cacheBean, null, itemModel, null, false)
            }
        })
        // Closing unchecks the item that opened the picker, logs a cancel event, and returns true.
        fragment!!.setOnCloseListener(object : PayCardDiscountHalfFragment.OnCloseListener {
            override fun onClose(): Boolean {
                if (ASMUtils.getInterface("1a338aeb1506166aa6154f1ecad0dde2", 1) != null) {
                    return ASMUtils.getInterface("1a338aeb1506166aa6154f1ecad0dde2", 1).accessFunc(1, arrayOf(), this) as Boolean
                }
                setClickedItemViewChecked(false)
                payLogCode("c_pay_show_campaign_cancel", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                return true
            }
        })
        // The item is checked before the picker is shown, and the picker's close listener clears
        // it again.
        setClickedItemViewChecked(true)
        go2HalfFragment(fragmentManager, fragment)
        payLogPage("pay_show_campaign", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
    }

    /**
     * 跳转到全部活动的Fragment
     * @param fragment
     * @param cacheBean
     * @param discountSize
     * @param stillNeedPayAmount
     * @param isNewUser
     */
    fun go2DiscountListPage(fragment: CtripServiceFragment, cacheBean: PaymentCacheBean, discountSize: Int, stillNeedPayAmount: Long, isNewUser: Boolean= false) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 10) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 10).accessFunc(10, arrayOf(fragment, cacheBean, discountSize, stillNeedPayAmount, (if (isNewUser) 1 else 0).toByte()), this)
            return
        }
        // Works like go2BUSelectedDiscountListPage, except the list comes from getAllDiscountList
        // on the background thread. That list is null, and nothing is shown, when discountCache is
        // null.
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("2e3fe8d0c8920d6cf7e24d22ada2c127", 1) != null) {
                    ASMUtils.getInterface("2e3fe8d0c8920d6cf7e24d22ada2c127", 1).accessFunc(1, arrayOf(), this)
                    return
                }
                val allDiscountList = getAllDiscountList(stillNeedPayAmount, isNewUser, cacheBean)
                if (allDiscountList != null) {
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (ASMUtils.getInterface("0343348136ccf924b435672742b01a5b", 1) != null) {
                                ASMUtils.getInterface("0343348136ccf924b435672742b01a5b", 1).accessFunc(1, arrayOf(), this)
                                return
                            }
                            // The count shown in the title is discountSize as passed in, not the
                            // size of allDiscountList.
                            var title: String = String.format(getString(R.string.pay_discount_list_title), discountSize)
                            val discountFragment = PayTypeDiscountHalfFragment.newInstance(title, allDiscountList)
                            discountFragment.setOnItemClickListener(onDiscountItemClick(cacheBean, false, false,true))
                            discountFragment.setRuleClickListener(object : OnDiscountItemClickListener {
                                override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                                    if (ASMUtils.getInterface("61c2660343097b95df00c4d2fda75461", 1) != null) {
                                        ASMUtils.getInterface("61c2660343097b95df00c4d2fda75461", 1).accessFunc(1, arrayOf(fragment, view, itemModel), this)
                                        return
                                    }
                                    go2RulePage(fragment, cacheBean, view, itemModel, onDiscountItemClick(cacheBean, false, false ,false), false)
                                    payLogCode("c_pay_campaign_detail", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                                }
                            })
                            val manager = fragment.fragmentManager
                            if (manager != null) {
                                go2HalfFragment(manager, discountFragment)
                                payLogPage("pay_show_others_campaign", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                            } else {
                                payLogTrace("o_pay_show_others_campaign_fragmentManager_null", cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * 跳转到活动规则
     * @param view
     * @param itemModel
     */
    fun go2RulePage(fragment: CtripServiceFragment?, cacheBean: PaymentCacheBean, view: View?, itemModel: IPayDiscountItemModel?, clickUselistener: OnDiscountItemClickListener?, isHome: Boolean = true) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 9) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 9).accessFunc(9, arrayOf(fragment, cacheBean, view, itemModel, clickUselistener, (if (isHome) 1 else 0).toByte()), this)
            return
        }
        // Does nothing without a host fragment or an item.
        if (fragment != null) {
            if (itemModel == null) {
                return
            }
            // The rule presenter is built only on the first call; the following elvis return is
            // reached only if that construction leaves it null.
            if (mRulePresenter == null) {
                mRulePresenter = PayDescriptionRulePresenter(cacheBean.agreementContents, cacheBean.busType, cacheBean.orderInfoModel.orderID, cacheBean.requestID,cacheBean.orderInfoModel.payOrderCommModel.payToken)
            }
            mRulePresenter ?: return
            // The use button on the rules page only forwards to clickUselistener with the original
            // fragment, view and item. With no listener given, the page receives null.
            val usingListener = if (clickUselistener != null) object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("7913eb9f39600431d2b0717593a9fb21", 1) != null) {
                        ASMUtils.getInterface("7913eb9f39600431d2b0717593a9fb21", 1).accessFunc(1, arrayOf(v), this)
                        return
                    }
                    clickUselistener.onClick(fragment, view, itemModel)
                }
            } else null
            // The notice text is looked up from the cache bean's text list by this key and is
            // passed along with the item's own notice to either rules page.
            val stringFromTextList = cacheBean.getStringFromTextList("31000101-Pay-Notice")
            val payDiscountNotice = itemModel.payDiscountNotice?.toString()
            if (itemModel is DiscountSupportBrand) {
                val item = itemModel.pDiscountInformationModel
                // The promotion id is used when present; otherwise the lookup code is an empty
                // string.
                val fromCode = if (item!=null && item?.promotionId != null) item!!.promotionId else ""
                // Discount items open the rule page through go2DescriptionRuleFragment. The host
                // fragment is passed as IGoDescriptionView only when it implements that interface,
                // and the content height comes from the fragment's activity.
                mRulePresenter?.go2DescriptionRuleFragment(fragment!!, 4, fromCode, false, fragment as? IGoDescriptionView?, isHome, usingListener, true, true, getHalfFragmentContentHeight(fragment.activity), "活动规则", stringFromTextList, payDiscountNotice)
            } else if (itemModel is RecommendViewModel) {
                // Recommendations open a plain description page, and only when their remark is
                // non-blank. Otherwise the tap does nothing.
                if (itemModel.remark != null && !itemModel.remark.isBlank())
                    mRulePresenter?.go2DescriptionFragment(itemModel.remark, isHome, usingListener, true, true, getHalfFragmentContentHeight(fragment.activity), "说明", fragment, stringFromTextList, payDiscountNotice)
            }
        }
    }

    /**
     * 初始化加载时进行埋点上报
     * @param fragment
     * @param viewHolder
     * @param cacheBean
     */
    fun logCodeByFristShow(fragment: CtripServiceFragment?, viewHolder: PayBaseDiscountViewHolder?, cacheBean: PaymentCacheBean?) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 1) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 1).accessFunc(1, arrayOf(fragment, viewHolder, cacheBean), this)
            return
        }

        // Any exception in the first-show work is printed and written to the payment log instead
        // of propagating to the caller.
        try {
            if (viewHolder != null && cacheBean != null) {
                // The flag is cleared before any logging, so a failure part-way through is never
                // retried on a later call.
                if (isFirst) {
                    isFirst = false
                    if ((viewHolder?.view is IDiscountDisplayedView)) {
                        val item = viewHolder.view as IDiscountDisplayedView
                        var discountShow = ""
                        var recommendShow = ""
                        // Builds comma-separated id strings from the displayed items. A promotion
                        // id is skipped if the accumulated string already contains it, while brand
                        // ids are appended without that check.
                        item?.showDiscountList?.forEach {
                            if (it is DiscountSupportBrand) {
                                if (!discountShow.split(",").contains(it.pDiscountInformationModel!!.promotionId)) {
                                    discountShow += "${it.pDiscountInformationModel!!.promotionId},"
                                }
                            } else if (it is RecommendViewModel) {
                                recommendShow += "${it.brandId},"
                            }
                        }

                        if (!discountShow.isBlank()) {
                            val basicMap = payGetBasicData(cacheBean?.orderInfoModel?.orderID.toString(), cacheBean?.requestID, cacheBean?.busType.toString())
                            // The trailing comma is dropped, so "7,9," is logged as "7,9".
                            basicMap["promotionid"] = discountShow.removeSuffix(",")
                            CtripActionLogUtil.logCode("pay_main_showpromotion", basicMap)

                        }
                        if (!recommendShow.isBlank()) {
                            val basicMap = payGetBasicData(cacheBean?.orderInfoModel?.orderID.toString(), cacheBean?.requestID, cacheBean?.busType.toString())
                            basicMap["brandid"] = recommendShow.removeSuffix(",")
                            CtripActionLogUtil.logCode("pay_main_showrecommend", basicMap)
                        }

                    }
                    // Runs only when a coupon is selected but not for a pay type, and more than
                    // one BU discount is listed. The flag is cleared first, so the BU list opens
                    // at most once. A list of one or none leaves the flag set.
                    if (cacheBean?.isCouponSelected == true && cacheBean?.isCouponSelectedForPayType != true) {
                        val discountCacheModel = cacheBean?.discountCacheModel
                        if ((discountCacheModel?.buSelectedDiscountShowList?.size ?: 0) > 1) {
                            cacheBean?.isCouponSelected = false
                            go2BUSelectedDiscountListPage(fragment, cacheBean!!)
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            payFileWritePaymentLog("logCodeByFristShow method is error:${e.message}")
        }
    }

    /**
     * 点击活动或者推荐
     * @param cacheBean
     * @param isTopDiscount
     * @param isNotJump
     * @param isNeedLog
     */
    fun onDiscountItemClick(cacheBean: PaymentCacheBean?, isTopDiscount: Boolean = false, isNotJump: Boolean = false, isNeedLog: Boolean =true): OnDiscountItemClickListener {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 7) != null) {
            return ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 7).accessFunc(7, arrayOf(cacheBean, (if (isTopDiscount) 1 else 0).toByte(), (if (isNotJump) 1 else 0).toByte(), (if (isNeedLog) 1 else 0).toByte()), this) as OnDiscountItemClickListener
        }
        // A new listener is made on each call. It captures cacheBean and the three flags, and the
        // presenter's own methods do the routing.
        return object : OnDiscountItemClickListener {
            override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                if (ASMUtils.getInterface("7eb34fe030a184cb7d51765d48a7041e", 1) != null) {
                    ASMUtils.getInterface("7eb34fe030a184cb7d51765d48a7041e", 1).accessFunc(1, arrayOf(fragment, view, itemModel), this)
                    return
                }
                // A DiscountSupportBrand logs "c_pay_campaign_" plus its brandId, with the
                // promotion id in the map. A RecommendViewModel logs "c_pay_recommend_" plus its
                // brandId with a null map. Any other item type is logged with an empty key.
                if(isNeedLog && itemModel!=null ) {
                    var codePurpose = ""
                    var map: HashMap<String, String>? = null
                    if (itemModel is DiscountSupportBrand) {
                        codePurpose = "c_pay_campaign_" + itemModel.brandId
                        map = HashMap()
                        map["promotionid"] = itemModel?.pDiscountInformationModel?.promotionId ?: ""
                    } else if (itemModel is RecommendViewModel) {
                        codePurpose = "c_pay_recommend_" + itemModel?.brandId
                    }
                        payLogCode(codePurpose, cacheBean?.orderInfoModel?.orderID.toString(), cacheBean?.requestID, cacheBean?.busType.toString(), map)
                }
                // The tapped view is recorded before the null checks, so even a tap with a null
                // item or cache replaces mCheckedItemView.
                mCheckedItemView = view as? PayTypeDiscountItemView
                if (itemModel == null || cacheBean == null) return

                val supportDiscountInfo = itemModel as? DiscountSupportBrand

                // Recommendations leave here for clickRecommend, using the host fragment's
                // manager.
                if (supportDiscountInfo == null && itemModel is RecommendViewModel) {
                    clickRecommend(fragment?.fragmentManager, cacheBean, itemModel, isTopDiscount)
                    return
                }

                // The result is keyed by pay type and read with size, keyAt and valueAt. When it
                // is null or empty and the discount is a card discount, binding starts, unless
                // isNotJump suppresses it.
                val supportPayType = DiscountUtils.getSupportDiscountPayTypeList(supportDiscountInfo, cacheBean)
                if (supportPayType == null || supportPayType.size() == 0) {
                    if (supportDiscountInfo!!.isCard()) {
                        if (isNotJump) {
                            return
                        }
                        go2CardBinWithDiscount(supportDiscountInfo)
                        return
                    }
                    return
                }
                // Only the first entry's key decides the route. Key 3 goes to card selection, keys
                // 4 and 128 select that pay type directly, and any other key does nothing.
                when (supportPayType!!.keyAt(0)) {
                    3 -> {
                        val cardList = supportPayType.valueAt(0)
                        var singleCard: ArrayList<CreditCardViewItemModel>? = null
                        // The value is used as the card list only if it is an ArrayList; otherwise
                        // singleCard stays null and cardHandler returns without acting.
                        if (cardList is ArrayList<*>) {
                            singleCard = cardList as ArrayList<CreditCardViewItemModel>
                        }
                        val cardListener = object : PayCardDiscountHalfFragment.OnItemClickListener {
                            override fun onItemClick(fragment: PayCardDiscountHalfFragment, position: Int, item: CreditCardViewItemModel?) {
                                if (ASMUtils.getInterface("e54e95c6ec88fef24d8047fec7fa065b", 1) != null) {
                                    ASMUtils.getInterface("e54e95c6ec88fef24d8047fec7fa065b", 1).accessFunc(1, arrayOf(fragment, position, item), this)
                                    return
                                }
                                //点击半浮层中的具体一张卡片
                                if (item != null) {
                                    getDiscountCacheModel()?.updateDiscount(supportDiscountInfo!!.pDiscountInformationModel)
                                    getIPayTypeCallback()?.clickDiscountPayType(3, item, supportDiscountInfo!!.pDiscountInformationModel!!, false)
                                } else {
                                    //点击半浮层中的添加其他卡
                                    go2CardBinWithDiscount(supportDiscountInfo!!)
                                }
                            }
                        }
                        // With a single card the discount is applied now, because cardHandler
                        // selects it without a picker. With several cards it is applied only when
                        // a card is tapped in the picker.
                        if (singleCard != null && singleCard!!.size == 1) {
                            getDiscountCacheModel()?.updateDiscount(supportDiscountInfo!!.pDiscountInformationModel)
                        }
                        // Needs a non-null host fragment for its manager. cardHandler then either
                        // selects the single card or opens the picker.
                        cardHandler(fragment!!.fragmentManager, cacheBean, singleCard, cardListener, itemModel, supportDiscountInfo!!.pDiscountInformationModel, isTopDiscount)

                    }
                    4, 128 -> {
                        if (isNotJump) {
                            return
                        }
                        // The discount is recorded in the cache before the callback, so the
                        // callback sees the updated discount along with the first entry's pay type
                        // and value.
                        getDiscountCacheModel()?.updateDiscount(supportDiscountInfo!!.pDiscountInformationModel)
                        getIPayTypeCallback()?.clickDiscountPayType(supportPayType.keyAt(0), supportPayType.valueAt(0), supportDiscountInfo!!.pDiscountInformationModel!!, isTopDiscount)
                    }
                }
            }
        }
    }

    /**
     * Produces a listener that, on every tap, builds a new onDiscountItemClick listener with
     * isTopDiscount and logging set to true and with the given isNotJump, then forwards the tap to
     * it.
     */
    fun onTopDiscountItemClick(cacheBean: PaymentCacheBean?, isNotJump: Boolean = false): OnDiscountItemClickListener {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 16) != null) {
            return ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 16).accessFunc(16, arrayOf(cacheBean, (if (isNotJump) 1 else 0).toByte()), this) as OnDiscountItemClickListener
        }
        return object : OnDiscountItemClickListener {
            override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                if (ASMUtils.getInterface("cf103c225c29908fe2ac6d545b94d27d", 1) != null) {
                    ASMUtils.getInterface("cf103c225c29908fe2ac6d545b94d27d", 1).accessFunc(1, arrayOf(fragment, view, itemModel), this)
                    return
                }
                onDiscountItemClick(cacheBean, true, isNotJump, true).onClick(fragment, view, itemModel)
            }
        }
    }

    /**
     * 设置选中Item
     * @param isSelected
     */
    fun setClickedItemViewChecked(isSelected: Boolean) {
        if (ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 14) != null) {
            ASMUtils.getInterface("1e0fa0541bf534885489f1857b0867ee", 14).accessFunc(14, arrayOf((if (isSelected) 1 else 0).toByte()), this)

            return
        }
        // Has no effect until a click listener has recorded a PayTypeDiscountItemView in
        // mCheckedItemView.
        mCheckedItemView?.setChecked(isSelected)
    }
}
