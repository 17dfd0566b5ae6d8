/*
 * Maps the five fixed category ids to titles and drawables, builds the default category entries
 * from them and opens the letters page for a category. The ids are strings so they can serve both
 * as switch keys and as page arguments; they are parsed to longs when entries are built.
 */
package ctrip.android.imkit.listv2.stationletters;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.messagecenter.MessageCenterInfoModel;
import ctrip.android.imkit.utils.ChatListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StationLettersUtil {

    /**
     * Each id must stay parseable by Long.valueOf, since getDefaultMessageInfo converts it to a
     * long.
     */
    public static final String ID_SYS = "16"; //系统通知
    public static final String ID_ORDER = "32";//订单通知
    public static final String ID_TRAVEL = "48";//出行助手
    public static final String ID_INT = "64";//互动消息
    public static final String ID_ACT = "80";//活动通知

    public static List<MessageCenterInfoModel.MessageInfo> getDefaultMessageInfo() {

        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 2) != null) {
            return (List<MessageCenterInfoModel.MessageInfo>) ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 2).accessFunc(2, new Object[0], null);
        }

        // This order (ID_ORDER, ID_TRAVEL, ID_INT, ID_SYS, ID_ACT) is the order the default strip
        // shows; a new list is returned on every call.
        List<String> ids = new ArrayList<>(Arrays.asList(ID_ORDER, ID_TRAVEL, ID_INT, ID_SYS, ID_ACT));
        List<MessageCenterInfoModel.MessageInfo> result = new ArrayList<>();
        for (String id : ids) {
            // Each entry gets the parsed id, its title and drawable, an empty string and 0 as the
            // third and fourth arguments.
            result.add(new MessageCenterInfoModel.MessageInfo(
                    Long.valueOf(id),
                    getTitleById(id),
                    "",
                    0,
                    getResidByMsgId(id)));
        }
        return result;
    }

    public static int getResidByMsgId(String id) {

        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 4) != null) {
            return (int) ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 4).accessFunc(4, new Object[]{id}, null);
        }

        // A String switch compares with equals; an unknown id gets the default drawable, and a
        // null id throws NullPointerException.
        switch (id) {
            case ID_SYS:
                return R.drawable.imkit_station_letters_sys;
            case ID_ORDER:
                return R.drawable.imkit_station_letters_order;
            case ID_TRAVEL:
                return R.drawable.imkit_station_letters_travel;
            case ID_INT:
                return R.drawable.imkit_station_letters_inter;
            case ID_ACT:
                return R.drawable.imkit_station_letters_sports;
            default:
                return R.drawable.imkit_station_letters_default;
        }
    }

    public static String getTitleById(String id) {
        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 3) != null) {
            return (String) ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 3).accessFunc(3, new Object[]{id}, null);
        }

        switch (id) {
            case ID_SYS:
                return "系统通知";
            case ID_ORDER:
                return "订单通知";
            case ID_TRAVEL:
                return "出行助手";
            case ID_INT:
                return "互动消息";
            case ID_ACT:
                return "活动通知";
            default:
                // An unknown id gets an empty title rather than null.
                return "";
        }
    }

    /**
     * The second argument carries a MsgServiceID string from the caller; the two remaining page
     * arguments are always passed empty.
     */
    public static void goToStationLetters(Context mContext, String msgServiceType) {

        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 1) != null) {
            ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 1).accessFunc(1, new Object[]{mContext, msgServiceType}, null);
            return;
        }

        ChatListUtil.gotoNotifyRN(mContext, msgServiceType, "", "");
    }
}
