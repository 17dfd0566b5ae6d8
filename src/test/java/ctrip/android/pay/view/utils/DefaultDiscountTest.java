package ctrip.android.pay.view.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;

/**
 * Discounts: the discount picked by default for the amount still to pay is a fully
 * usable one (status 1) before a partly usable one (status 3), and only one whose key the pay way
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultDiscountTest {

    private static PDiscountInformationModel discount(String key, long amount, int status) {
        PDiscountInformationModel discount = new PDiscountInformationModel();
        discount.discountKey = key;
        discount.discountAmount = amount;
        discount.discountStatus = status;
        discount.discountLevel = 1;
        return discount;
    }

    @Test
    public void fullyUsableDiscountIsPickedBeforeAPartlyUsableLargerOne() {
        ArrayList<PDiscountInformationModel> discounts = new ArrayList<>();
        discounts.add(discount("D-5", 500, 3));
        discounts.add(discount("D-3", 300, 1));
        assertEquals("D-3", CouponsUtilKt.getFirstSupportDiscount(discounts, 10000, "").discountKey);
    }

    @Test
    public void discountWhoseKeyIsOnlyPartOfASupportedKeyIsNotPicked() {
        ArrayList<PDiscountInformationModel> discounts = new ArrayList<>();
        discounts.add(discount("D-1", 500, 1));
        discounts.add(discount("D-5", 300, 1));
        assertEquals("D-5", DiscountUtils.INSTANCE.getPayTypeMaxDiscount(discounts, 10000, "D-10|D-5").discountKey);
    }
}
