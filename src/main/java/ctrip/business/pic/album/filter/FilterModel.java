package ctrip.business.pic.album.filter;

import java.io.Serializable;

/**
 * One photo filter of the catalog (FilterModelUtils): its SenseTime style name, the name shown to
 * the user, its category (the model file's folder), model version and description. getFilterData
 * then fills in its list id, model file name and path, and the icon's drawable name.
 */
public class FilterModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String senseName;
    public String ctripName;
    public String category;
    public String version;
    public String info;
    public String modelName;
    public String imageUrl;
    /** The style model file on disk; null for the original image. */
    public String path;

    public FilterModel() {
    }

    public FilterModel(String category, String version, String senseName, String ctripName, String info) {
        this.category = category;
        this.version = version;
        this.senseName = senseName;
        this.ctripName = ctripName;
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public String getSenseName() {
        return senseName;
    }

    public void setSenseName(String senseName) {
        this.senseName = senseName;
    }

    public String getCtripName() {
        return ctripName;
    }

    public void setCtripName(String ctripName) {
        this.ctripName = ctripName;
    }

    public String getCategory() {
        return category;
    }

    public String getVersion() {
        return version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getModelName() {
        return modelName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPath() {
        return path;
    }
}
