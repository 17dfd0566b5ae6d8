package ctrip.business.share.content.bean;

import java.io.Serializable;

/**
 * One recent IM contact in the share panel's IM row: avatar, name and conversation id. The last
 * entry of a full row is the "more" entry, whose imID is "imID_more".
 */
public class CTShareIMUserItem implements Serializable {
    public String iconUrl;
    public String title;
    public String imID;
}
