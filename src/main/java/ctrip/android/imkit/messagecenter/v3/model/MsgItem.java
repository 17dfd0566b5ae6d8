/*
 * One message of a message-centre category: ids, type, texts, link, post time and status
 * (MsgStatus).
 */
package ctrip.android.imkit.messagecenter.v3.model;

public class MsgItem {

    public String MsgID;

    public String BatchCode;

    public String MsgType;

    public String BizType;

    public String Title;

    public String MsgServiceTitle;

    public String Content;

    public String Icon;

    public String RedirectUrl;

    public long PostTime;

    public int Status;
}
