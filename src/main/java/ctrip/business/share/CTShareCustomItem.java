package ctrip.business.share;

import java.io.Serializable;

/**
 * A caller-defined channel in the share panel (CTShare.setCustomShare): its type, title, icon url
 * and the link handed to the config source when it is tapped. The panel puts these on the channel
 * view's tags, and CTShare reads them back after the tap.
 */
public class CTShareCustomItem implements Serializable {
    public String customType;
    public String customTitle;
    public String customIcon;
    public String customLink;
}
