package ctrip.business.share.content.bean;

import java.io.Serializable;

/**
 * One link template in the share panel's template row: title, cover image, the link opened when
 * it is chosen, and its type ("more" marks the trailing "more" entry). Set by callers through
 * CTShare.setTemplatesData and passed to the dialog in its arguments, hence Serializable.
 */
public class CTShareTemplateItem implements Serializable {
    public String templateType;
    public String templateTitle;
    public String templateCoverUrl;
    public String templateLinkUrl;
}
