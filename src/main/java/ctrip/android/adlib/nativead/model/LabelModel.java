package ctrip.android.adlib.nativead.model;

/**
 * The "AD" label of a banner: which corner (labelSite), its margins and corner radii.
 */
public class LabelModel extends BaseModel {
    public int labelSite;
    public int leftMargin;
    public int rightMargin;
    public int bottomMargin;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
}
