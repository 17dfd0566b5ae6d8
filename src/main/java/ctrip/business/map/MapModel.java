package ctrip.business.map;

/**
 * One navigation app in the chooser: its tag (which launcher to use) and its label.
 */
public class MapModel {
    private String tag;
    private String name;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
