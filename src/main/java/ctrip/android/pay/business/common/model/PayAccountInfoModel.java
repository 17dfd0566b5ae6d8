/*
 * The user's pay account as the account-info service reports it: whether the request succeeded,
 * whether a payment password is set, whether fingerprint pay is open, and whether this device can
 * do fingerprint at all.
 */
package ctrip.android.pay.business.common.model;

import ctrip.business.ViewModel;

public class PayAccountInfoModel extends ViewModel {
    public boolean isHasRequestSucceed = false;
    public boolean hasSetTicketPassword = false;
    public boolean hasOpenFingerPay = false;
    public boolean isNativeSupportFinger = false;

    public boolean isHasRequestSucceed() {
        return isHasRequestSucceed;
    }

    public void setHasRequestSucceed(boolean isHasRequestSucceed) {
        this.isHasRequestSucceed = isHasRequestSucceed;
    }

    public boolean getHasSetTicketPassword() {
        return hasSetTicketPassword;
    }

    public void setHasSetTicketPassword(boolean hasSetTicketPassword) {
        this.hasSetTicketPassword = hasSetTicketPassword;
    }

    public boolean getHasOpenFingerPay() {
        return hasOpenFingerPay;
    }

    public void setHasOpenFingerPay(boolean hasOpenFingerPay) {
        this.hasOpenFingerPay = hasOpenFingerPay;
    }

    public boolean isNativeSupportFinger() {
        return isNativeSupportFinger;
    }

    public void setNativeSupportFinger(boolean isNativeSupportFinger) {
        this.isNativeSupportFinger = isNativeSupportFinger;
    }
}
