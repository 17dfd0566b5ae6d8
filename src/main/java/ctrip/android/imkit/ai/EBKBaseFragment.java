/*
 * Specialises the AI chat fragment for EBK sessions by sorting the inherited bizType into fixed
 * code lists and letting those checks switch chat features on or off. Each single check tests
 * membership in one list, and the group checks (isHotelEBK, isTourEBK) OR several single checks
 * together. As a result, flags such as needTransTextMsg, needEntranceFAQ or needRoomPickEntrance
 * follow from bizType plus a few inherited fields. onCreate marks the fragment with isEbk after
 * the superclass runs. Every method first asks ASMUtils for an interface under this class key and
 * its own index, and when one exists the call is forwarded to it and the code below never runs.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.mbconfig.ShowKindlyRemindConfig;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.utils.IMPageCodeUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EBKBaseFragment extends BaseAIFragment {
    /**
     * Single-element list tested with contains() on the boxed bizType, so adding a code here
     * widens isRentalCarEBK, and with it needCloseBTN, without other changes.
     */
    public List<Integer> carBizTypes = Arrays.asList(new Integer[]{1379});
    public List<Integer> tourRetailAdviserBizTypes = Arrays.asList(new Integer[]{1115});        //旅游零售专员
    public List<Integer> tourGuideBizTypes = Arrays.asList(new Integer[]{1405});                //旅游管家
    /**
     * Two codes share this group, so isTourCusMakerEBK, and therefore isTourEBK, is true for
     * either 1406 or 1415.
     */
    public List<Integer> tourCusMakerBizTypes = Arrays.asList(new Integer[]{1406, 1415});
    public List<Integer> tourStoreAdviserBizTypes = Arrays.asList(new Integer[]{1407});             //旅游门店专员
    public List<Integer> overseaHotelBizTypes = Arrays.asList(new Integer[]{1399});
    public List<Integer> domesticHotelBizTypes = Arrays.asList(new Integer[]{1356});
    public List<Integer> agencyBizTypes = Arrays.asList(new Integer[]{1531});


    @Override
    public void generateInputOptions() {
        // This dispatch step repeats in every method: a non-null ASMUtils interface for index 3
        // takes over the whole call, so the gift flag below is left untouched in that case.
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",3) != null ){
            ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        super.generateInputOptions();
        // inputOptions is filled by the superclass call, and the null guard covers the case where
        // none was built; needGift is then forced off for every EBK type.
        if (inputOptions != null) {
            inputOptions.needGift = false;
        }
    }

    public boolean isAgencyEBK(){
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",15) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 15).accessFunc(15, new Object[]{}, this)).booleanValue();
        }
        // bizType is boxed so List.contains compares by Integer equality; for example, bizType
        // 1531 gives true and any other code gives false.
        return agencyBizTypes.contains(new Integer(bizType));
    }

    public boolean isDomesticHotelEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",14) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 14).accessFunc(14, new Object[]{}, this)).booleanValue();
        }
        return domesticHotelBizTypes.contains(new Integer(bizType));
    }

    public boolean isHotelEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",12) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 12).accessFunc(12, new Object[]{}, this)).booleanValue();
        }
        // True for bizType 1356 or 1399; each half runs its own dispatch check before its list
        // lookup.
        return isDomesticHotelEBK() || isOverseaHotelEBK();
    }

    public boolean isOverseaHotelEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",13) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 13).accessFunc(13, new Object[]{}, this)).booleanValue();
        }
        return overseaHotelBizTypes.contains(new Integer(bizType));
    }

    @Override
    public boolean isRentalCarEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",6) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 6).accessFunc(6, new Object[]{}, this)).booleanValue();
        }
        return carBizTypes.contains(new Integer(bizType));
    }

    @Override
    public boolean isSupportPageTranslate() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",2) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 2).accessFunc(2, new Object[]{}, this)).booleanValue();
        }
        // Sessions whose code is in overseaHotelBizTypes always report translation support; all
        // others fall back to the superclass answer.
        if (isOverseaHotelEBK()) {
            return true;
        }
        return super.isSupportPageTranslate();
    }

    public boolean isTourCusMakerEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",10) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 10).accessFunc(10, new Object[]{}, this)).booleanValue();
        }
        return tourCusMakerBizTypes.contains(new Integer(bizType));
    }

    public boolean isTourEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",7) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 7).accessFunc(7, new Object[]{}, this)).booleanValue();
        }
        // True when bizType is in any of the four tour lists, that is 1115, 1405, 1406, 1415 or
        // 1407.
        return isTourRetailAdviserEBK() || isTourGuideEBK() || isTourCusMakerEBK() || isTourStoreAdviserEBK();
    }

    public boolean isTourGuideEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",9) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 9).accessFunc(9, new Object[]{}, this)).booleanValue();
        }
        return tourGuideBizTypes.contains(new Integer(bizType));
    }

    public boolean isTourRetailAdviserEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",8) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 8).accessFunc(8, new Object[]{}, this)).booleanValue();
        }
        return tourRetailAdviserBizTypes.contains(new Integer(bizType));
    }

    public boolean isTourStoreAdviserEBK() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",11) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 11).accessFunc(11, new Object[]{}, this)).booleanValue();
        }
        return tourStoreAdviserBizTypes.contains(new Integer(bizType));
    }

    @Override
    public boolean needAIAnnouncement() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",20) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 20).accessFunc(20, new Object[]{}, this)).booleanValue();
        }
        // The announcement is suppressed for custom-maker and guide tour codes;
        // sendGetAnnouncement consults this before asking the superclass to fetch it.
        return !isTourCusMakerEBK() && !isTourGuideEBK();
    }

    @Override
    public boolean needCloseBTN() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",19) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 19).accessFunc(19, new Object[]{}, this)).booleanValue();
        }
        // Only the code in carBizTypes gets a close button at this level; subclasses may return
        // something else.
        return isRentalCarEBK();
    }

    @Override
    public boolean needCommentEntrance() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",21) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 21).accessFunc(21, new Object[]{}, this)).booleanValue();
        }
        // Every type except the tour guide code 1405 keeps the comment entrance.
        return !isTourGuideEBK();
    }

    @Override
    public boolean needConfirmPhoneCall() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",23) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 23).accessFunc(23, new Object[]{}, this)).booleanValue();
        }
        // Phone calls skip the confirmation only for the domestic hotel code 1356.
        return !isDomesticHotelEBK();
    }

    @Override
    public boolean needEntranceFAQ() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",22) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 22).accessFunc(22, new Object[]{}, this)).booleanValue();
        }
        // For domestic hotels the FAQ entrance is hidden only when the page was opened from the IM
        // list page code. For example, bizType 1356 with fromPageCode equal to that code, compared
        // ignoring case, gives false, while any other source page gives true.
        return !isDomesticHotelEBK() || !StringUtil.equalsIgnoreCase(fromPageCode, IMPageCodeUtil.getIMListPageCode());
    }

    @Override
    public boolean needRoomPickEntrance() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",25) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 25).accessFunc(25, new Object[]{}, this)).booleanValue();
        }
        // Needs both a hotel code and a supplier id; TextUtils.isEmpty treats null as empty, so a
        // missing id hides the entrance.
        return (isDomesticHotelEBK() || isOverseaHotelEBK()) && !TextUtils.isEmpty(getSupplierId());
    }

    @Override
    public boolean needTransTextMsg() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",18) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 18).accessFunc(18, new Object[]{}, this)).booleanValue();
        }
        // A true from the superclass wins outright; otherwise custom-maker tour, overseas hotel or
        // FakeDataUtil.canGoTestCode() turns text message translation on.
        if (super.needTransTextMsg())
            return true;
        return isTourCusMakerEBK() || isOverseaHotelEBK() || FakeDataUtil.canGoTestCode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",1) != null ){
            ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Set after the superclass onCreate so that it holds for the rest of the lifecycle; it is
        // not set when a patch interface handles onCreate.
        isEbk = true;
    }

    @Override
    public void sendGetAnnouncement() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",16) != null ){
            ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 16).accessFunc(16, new Object[]{}, this);
            return;
        }
        // The standard announcement request is gated by needAIAnnouncement, but the reminder below
        // is added independently, so custom-maker and guide sessions can still receive it.
        if (needAIAnnouncement()) {
            super.sendGetAnnouncement();
        }
        // checkRemind returns null when no reminder applies to this bizType, and in that case
        // nothing is added.
        ShowKindlyRemindConfig.KindlyRemind remind = ShowKindlyRemindConfig.checkRemind(bizType);
        if (remind != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", remind.title);
                jsonObject.put("content", remind.content);
                jsonObject.put("jumpUrl", remind.jumpUrl);
                // Title, content and jumpUrl are packed into a JSON object and added as a local
                // custom UI message of type CBZ33 under the given header text. A JSONException
                // only prints the stack trace and skips the message.
                mPresenter.addUICustomMessage("温馨提示", "CBZ33", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void sendOrderChangeTipMsg(String changeType, String changeDetail) {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",24) != null ){
            ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 24).accessFunc(24, new Object[]{changeType, changeDetail}, this);
            return;
        }
        // The agency code 1531 drops order-change tips entirely; every other type defers to the
        // superclass.
        if (isAgencyEBK()){
            return;
        }
        super.sendOrderChangeTipMsg(changeType, changeDetail);
    }

    @Override
    public String generatePageCode() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",5) != null ){
            return (String)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 5).accessFunc(5, new Object[]{}, this);
        }
        // Fixed page code shared by all EBK fragments regardless of bizType.
        return "implus_service_preSale";
    }
    @Override
    public boolean needHideHisMsg() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",17) != null ){
            return ((Boolean)ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 17).accessFunc(17, new Object[]{}, this)).booleanValue();
        }
        // History messages are never hidden here unless a patch interface answers otherwise.
        return false;
    }

    /**
     * Has no local behaviour: the avatar tap does something only when a patch interface is
     * registered for index 4.
     */
    public void onAIAvatarClicked() {
        if(ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7",4) != null ){
            ASMUtils.getInterface("f99df19af038af3d7136bdcab74828c7", 4).accessFunc(4, new Object[]{}, this);
        }
    }
}
