/*
 * The station-letter strip as its presenter drives it.
 */
package ctrip.android.imkit.listv2.stationletters;

import java.util.List;

import ctrip.android.imkit.messagecenter.MessageCenterInfoModel;

public interface IStationLettersView {
    void showStationLettersList(List<MessageCenterInfoModel.MessageInfo> list, MessageCenterInfoModel.Message message);

    void showMsg(MessageCenterInfoModel.Message message, int position);
}
