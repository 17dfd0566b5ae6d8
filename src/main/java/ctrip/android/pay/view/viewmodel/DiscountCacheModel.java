/*
 * The cashier's discounts and recommendations: everything the pay list offered, what is shown (and
 * how many), what the caller pre-selected, the discount applied now and where the last click came
 * from.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PointZoneModel;
import ctrip.android.pay.foundation.server.model.RecommendModel;
import ctrip.business.ViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Apart from isValidate, which looks only at discountModelList, updateDiscount is the only logic
 * here; every field is public, so the getters and setters are just one way in.
 */
public class DiscountCacheModel extends ViewModel {
    /**
     * Starts empty rather than null; isValidate still checks for null because this public field
     * can be reassigned.
     */
    public ArrayList<PDiscountInformationModel> discountModelList = new ArrayList<>();
    public ArrayList<RecommendModel> recommendList = new ArrayList<>();
    public PointZoneModel pointZoneModel;
    public List<PayDiscountItemModelAdapter> showDiscountList = new ArrayList<>();
    public List<PayDiscountItemModelAdapter> showRecommendList = new ArrayList<>();
    public List<PayDiscountItemModelAdapter> newUserRecommendations = new ArrayList<>();
    /**
     * Unlike the other show lists this one starts null, so readers must handle null until it is
     * set.
     */
    public List<PayDiscountItemModelAdapter> buSelectedDiscountShowList;
    public PayDiscountItemModelAdapter specifyRecommendModel;
    public String specifyRecommendBrand = "";
    public String specifyRecommendText = "";
    public PDiscountInformationModel buSelectedDiscountModel;
    /**
     * Set in two ways: updateDiscount also writes 2 to clickSource, while setCurrentDiscountModel
     * changes this field alone.
     */
    public PDiscountInformationModel currentDiscountModel;
    /**
     * Only showRecommendNum and cbuDiscountNum have getters; showDiscountNum is read straight from
     * the field.
     */
    public int showDiscountNum = 0;
    public int showRecommendNum = 0;
    public int cbuDiscountNum = 0;
    public long orderAmount = 0;
    public String bankUrl = "";
    /**
     * Stays 0 until a click is recorded; updateDiscount writes 2, and any other value comes
     * through setClickSource.
     */
    public int clickSource = 0;

    public int getShowRecommendNum() {
        return showRecommendNum;
    }

    public int getCbuDiscountNum() {
        return cbuDiscountNum;
    }

    public List<PayDiscountItemModelAdapter> getShowDiscountList() {
        return showDiscountList;
    }

    public void setShowDiscountList(List<PayDiscountItemModelAdapter> showDiscountList) {
        // Keeps the caller's list object itself, so later changes to that list show up here too.
        this.showDiscountList = showDiscountList;
    }

    public List<PayDiscountItemModelAdapter> getShowRecommendList() {
        return showRecommendList;
    }

    public void setShowRecommendList(List<PayDiscountItemModelAdapter> showRecommendList) {
        this.showRecommendList = showRecommendList;
    }

    public List<PayDiscountItemModelAdapter> getNewUserRecommendations() {
        return newUserRecommendations;
    }

    public void setNewUserRecommendations(List<PayDiscountItemModelAdapter> newUserRecommendations) {
        this.newUserRecommendations = newUserRecommendations;
    }

    public List<PayDiscountItemModelAdapter> getBuSelectedDiscountShowList() {
        return buSelectedDiscountShowList;
    }

    public void setBuSelectedDiscountShowList(List<PayDiscountItemModelAdapter> buSelectedDiscountShowList) {
        this.buSelectedDiscountShowList = buSelectedDiscountShowList;
    }

    public PDiscountInformationModel getCurrentDiscountModel() {
        return currentDiscountModel;
    }

    /**
     * Leaves clickSource as it was, unlike updateDiscount.
     */
    public void setCurrentDiscountModel(PDiscountInformationModel currentDiscountModel) {
        this.currentDiscountModel = currentDiscountModel;
    }

    public int getClickSource() {
        return clickSource;
    }

    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }

    /** Makes {@code discount} the discount applied now (null: none). */
    public void updateDiscount(PDiscountInformationModel discount) {
        // Null is accepted and clears the applied discount; clickSource is still set to 2 in that
        // case.
        currentDiscountModel = discount;
        // the pay type chosen with it keeps it (DefaultPayTypePresenter.updateDiscountInformationModel)
        clickSource = 2;
    }

    /** There is something to show only when the pay list sent discounts. */
    @Override
    public boolean isValidate() {
        // An empty but non-null list also counts as nothing to show.
        return discountModelList != null && !discountModelList.isEmpty();
    }
}
