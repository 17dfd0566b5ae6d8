package ctrip.android.adlib.nativead.model;

/**
 * A free name/value pair the host adds to ad requests.
 */
public class AdExtensionModel extends BaseModel {
    public String name;
    public String value;
}
