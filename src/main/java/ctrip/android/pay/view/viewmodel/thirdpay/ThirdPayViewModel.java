/*
 * Carries the display, maintenance and logging data for one third-party payment option, and clone
 * returns a copy whose infoModel comes from infoModel.clone().
 */
package ctrip.android.pay.view.viewmodel.thirdpay;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.business.ViewModel;

public class ThirdPayViewModel extends ViewModel {
    public String name = "";
    public int svgColor = 0;
    public int icon = 0;
    public int iconGrey = 0;
    public int iconDrawableGrey = 0;
    public boolean isMaintain = false;
    public String maintainText = "";
    public String activityTitle = "";
    public String activityContent = "";
    public String dialogSubmitText = "";
    public int tag = -1;
    public String payWaylogCode = "";
    public String changelogCode = "";
    public int thirdSubPayType = 0;
    public int payType = 0;
    public ThirdPartyInformationModel infoModel = new ThirdPartyInformationModel();

    @Override
    public ThirdPayViewModel clone() {
        if (ASMUtils.getInterface("d050d2570b56f564d0614f90d7f809ac", 1) != null) {
            return (ThirdPayViewModel) ASMUtils.getInterface("d050d2570b56f564d0614f90d7f809ac", 1).accessFunc(1, new Object[0], this);
        }
        ThirdPayViewModel mThirdPayViewModel = null;
        try {
            mThirdPayViewModel = (ThirdPayViewModel) super.clone();
            if (infoModel != null) {
                mThirdPayViewModel.infoModel = infoModel.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mThirdPayViewModel;
    }
}
