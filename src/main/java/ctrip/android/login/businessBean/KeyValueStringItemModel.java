package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: key value string item model. */
public class KeyValueStringItemModel extends CtripBusinessBean {
    public String key = "";
    public String value = "";
}
