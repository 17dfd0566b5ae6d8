/*
 * Checks how the GiftCardUtil singleton reports the wallet's usable balance: each test puts a
 * wallet model, built from an amount and two flags, on the shared instance and reads the balance
 * back, which is the full amount when the wallet is both usable and chosen, and 0 when either flag
 * is off or no model is set.
 */
package ctrip.android.pay.view.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.business.handle.PriceType;

/**
 * Gift cards, travel tickets, wallet balance: the wallet's usable balance is the wallet
 * ticket's own available amount, and only while the wallet is both usable and chosen.
 */
public class GiftCardUtilTest {

    @After
    public void clearWallet() {
        // The wallet model lives on a shared singleton, so it is cleared after each test to keep
        // one test's wallet from leaking into the next.
        GiftCardUtil.INSTANCE.setWalletPaymentModel(null);
    }

    private static TravelTicketPaymentModel wallet(long available, boolean usable, boolean chosen) {
        TravelTicketPaymentModel wallet = new TravelTicketPaymentModel();
        wallet.availableAmount = new PriceType(available);
        wallet.mIsAvailable = usable;
        wallet.mIsSelected = chosen;
        return wallet;
    }

    @Test
    public void chosenWalletGivesItsAvailableAmount() {
        GiftCardUtil.INSTANCE.setWalletPaymentModel(wallet(12345, true, true));
        assertEquals(12345L, GiftCardUtil.INSTANCE.getWalletAvailableBalance());
    }

    @Test
    public void walletNotChosenOrNotUsableGivesNothing() {
        GiftCardUtil.INSTANCE.setWalletPaymentModel(wallet(12345, true, false));
        assertEquals(0L, GiftCardUtil.INSTANCE.getWalletAvailableBalance());
        GiftCardUtil.INSTANCE.setWalletPaymentModel(wallet(12345, false, true));
        assertEquals(0L, GiftCardUtil.INSTANCE.getWalletAvailableBalance());
        // A null model reads as 0 rather than throwing.
        GiftCardUtil.INSTANCE.setWalletPaymentModel(null);
        assertEquals(0L, GiftCardUtil.INSTANCE.getWalletAvailableBalance());
    }
}
