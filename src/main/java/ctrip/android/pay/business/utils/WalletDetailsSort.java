/*
 * A comparator that orders wallet detail models by ascending walletSubPayType, so sorting puts
 * lower values first. Models with the same type compare equal and keep their relative order under
 * a stable sort such as Collections.sort.
 */
package ctrip.android.pay.business.utils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.WalletDetailInformationModel;

import java.util.Comparator;

public class WalletDetailsSort implements Comparator<WalletDetailInformationModel> {
    @Override
    public int compare(WalletDetailInformationModel object1, WalletDetailInformationModel object2) {
        if (ASMUtils.getInterface("420ce88e5e3dae837be187b7e9981da9", 1) != null) {
            return (int) ASMUtils.getInterface("420ce88e5e3dae837be187b7e9981da9", 1).accessFunc(1, new Object[]{object1, object2}, this);
        }
        int walletType1 = object1.walletSubPayType;
        int walletType2 = object2.walletSubPayType;

        // Comparing explicitly avoids the int overflow a subtraction could cause; types 1 and 3
        // give -1.
        if (walletType1 < walletType2) {
            return -1;
        } else if (walletType1 == walletType2) {
            return 0;
        } else {
            return 1;
        }


    }
}
