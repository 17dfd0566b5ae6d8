package ctrip.android.adlib.nativead.model;

/**
 * One banner slot's ad: the slot (impId), its creative and whether it continues a splash ad.
 */
public class BannerAdDetailModel extends BaseModel {
    public String impId;
    public MaterialMetaModel creativeMaterial;
    public boolean isLinkBanner;

    @Override
    public BannerAdDetailModel clone() throws CloneNotSupportedException {
        BannerAdDetailModel copy = (BannerAdDetailModel) super.clone();
        if (creativeMaterial != null) {
            copy.creativeMaterial = creativeMaterial.clone();
        }
        return copy;
    }
}
