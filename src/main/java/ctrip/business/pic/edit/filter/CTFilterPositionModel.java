package ctrip.business.pic.edit.filter;

/**
 * Where a filter sits in the filter strip: its index, its category and its model file.
 */
public class CTFilterPositionModel {

    public int index;
    public String categoryName;
    public String path;
}
