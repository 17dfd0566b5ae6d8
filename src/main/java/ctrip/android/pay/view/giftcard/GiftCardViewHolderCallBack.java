/*
 * The travel-money (gift card) row's requests to the pay-type page.
 */
package ctrip.android.pay.view.giftcard;

public interface GiftCardViewHolderCallBack {

    void submitFromGiftCardFragment(boolean isUseGiftCard);

    void goGiftCardFragment();
}
