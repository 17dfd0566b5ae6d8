/*
 * Serializable settings for the gallery list: display flags, the image items, an optional custom
 * top view, bottom info text and links, a title, the other and special keys used to bucket items,
 * a section size, an aspect ratio and image browser configs. An instance is either filled through
 * setters after the no-arg constructor or assembled with Builder, whose build copies every builder
 * field into a new option. Two getters normalise stored values for display: getShowCellsOfSection
 * clamps the section size and writes it back, and getShowImageRatioNum turns the aspect enum into
 * a float ratio. Both paths start with the same default other and special keys.
 */
package ctrip.base.ui.gallery.gallerylist.model;

import ctrip.base.ui.gallery.gallerylist.GalleryV2CustomBaseView;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryV2Option implements Serializable {


    //each section show items count, 2147483647-不分区
    public static final int DEFAULT_GROUP_COUNT = 2147483647;

    /**
     * Smallest section size getShowCellsOfSection keeps; positive sizes below it are raised. The
     * raise assigns the literal 6, so changing this constant alone moves the threshold but not the
     * value set.
     */
    private static final int GROUP_MIN_COUNT = 6;

    //图片是否拥有小标签, ture:显示，false:不显示，[default]
    private boolean isShowSecondNumber;

    private boolean isShowFirstNumber;

    private boolean isShowSecond;

    private boolean isShowSpecial;

    private ArrayList<GalleryV2ImageItem> items;

    //you can custom top view,you view must extends to GalleryV2CustomBaseView
    private GalleryV2CustomBaseView customViewClass;

    private String buChanel;

    // bottom view info url
    private String bottomInfoUrl;

    // bottom view info text
    private String bottomInfo;

    //title
    private String galleryTitle;

    //除了 normal key 之外的平衡key
    private String otherKey = "其它";

    //特色
    private String specialKey = "特色";

    /**
     * Public and settable only through Builder or direct field access; the option itself has no
     * setter for it.
     */
    public String pageId;

    //each section show items count
    private int cellsOfSection;

    //显示图片比例
    private ImageAspectRatioType aspectRatio;

    //底部扩展布局的 View 链接
    private String crnBottomViewUrl;

    /**
     * Set only through Builder; an option made with the no-arg constructor keeps it null, as it
     * does crnBottomViewUrl.
     */
    private GalleryImageBrowserConfigs imageBrowserConfigs;

    /**
     * 图片是否拥有小标签, ture:显示，false:不显示，[default]
     *
     * @param showSecondNumber
     */
    @Deprecated
    public void setShowSecondNumber(boolean showSecondNumber) {
        isShowSecondNumber = showSecondNumber;
    }

    public boolean isShowSecondNumber() {
        return isShowSecondNumber;
    }

    public boolean isShowFirstNumber() {
        return isShowFirstNumber;
    }

    public void setShowFirstNumber(boolean showFirstNumber) {
        isShowFirstNumber = showFirstNumber;
    }

    public boolean isShowSecond() {
        return isShowSecond;
    }

    public void setShowSecond(boolean showSecond) {
        isShowSecond = showSecond;
    }

    public boolean isShowSpecial() {
        return isShowSpecial;
    }

    public void setShowSpecial(boolean showSpecial) {
        isShowSpecial = showSpecial;
    }

    public ArrayList<GalleryV2ImageItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<GalleryV2ImageItem> items) {
        this.items = items;
    }


    public GalleryV2CustomBaseView getCustomViewClass() {
        return customViewClass;
    }

    public void setCustomViewClass(GalleryV2CustomBaseView customViewClass) {
        this.customViewClass = customViewClass;
    }

    public String getBuChanel() {
        return buChanel;
    }

    public void setBuChanel(String buChanel) {
        this.buChanel = buChanel;
    }

    public String getPageId() {
        return pageId;
    }

    public String getBottomInfoUrl() {
        return bottomInfoUrl;
    }

    public String getBottomInfo() {
        return bottomInfo;
    }

    public void setBottomInfo(String bottomInfo) {
        this.bottomInfo = bottomInfo;
    }

    public void setBottomInfoUrl(String bottomInfoUrl) {
        this.bottomInfoUrl = bottomInfoUrl;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public String getOtherKey() {
        return otherKey;
    }

    public void setOtherKey(String otherKey) {
        this.otherKey = otherKey;
    }

    public String getSpecialKey() {
        return specialKey;
    }

    public void setSpecialKey(String specialKey) {
        this.specialKey = specialKey;
    }

    /**
     * Raw stored value, which may still be zero, negative or below 6 until getShowCellsOfSection
     * has normalised it.
     */
    public int getCellsOfSection() {
        return cellsOfSection;
    }

    //interval of cells for one section
    public int getShowCellsOfSection() {
        // Examples: 0 or -3 becomes 2147483647, one unbounded section; 4 becomes 6; 6 or 20 stay
        // as they are. The result is stored back, so getCellsOfSection afterwards returns the
        // normalised value.
        if (cellsOfSection <= 0) {
            this.cellsOfSection = GalleryV2Option.DEFAULT_GROUP_COUNT;
        } else if (cellsOfSection > 0 && cellsOfSection < GROUP_MIN_COUNT) {
            this.cellsOfSection = 6;
        }
        return cellsOfSection;
    }

    public void setCellsOfSection(int cellsOfSection) {
        this.cellsOfSection = cellsOfSection;
    }

    public ImageAspectRatioType getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Type43 gives 4/3, about 1.333, and TypeR6 gives 2.45; Type11 and a null ratio both fall
     * through to 1.0.
     */
    public float getShowImageRatioNum(){

        if(null != aspectRatio){

            if (aspectRatio == ImageAspectRatioType.Type43) {
                return 4.f / 3.f;
            } else if (aspectRatio == ImageAspectRatioType.TypeR6) {
                return 2.45f;
            }

        }

        return 1.f;

    }

    public void setAspectRatio(ImageAspectRatioType aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getCrnBottomViewUrl() {
        return crnBottomViewUrl;
    }

    public GalleryImageBrowserConfigs getImageBrowserConfigs(){
        return imageBrowserConfigs;
    }

    /**
     * Only Type43 and TypeR6 change the ratio in getShowImageRatioNum; Type11 gives the same
     * result as null.
     */
    public enum ImageAspectRatioType{
        Type11,Type43,TypeR6;
    }

    /**
     * Leaves the keys at their defaults, cellsOfSection at 0, which getShowCellsOfSection turns
     * into one unbounded section, and aspectRatio null, which gives a ratio of 1.
     */
    public GalleryV2Option(){

    }

    /**
     * Copies every builder field, including otherKey and specialKey, so a null key set on the
     * builder replaces the defaults. The item list and the custom view are the same objects the
     * builder holds.
     */
    private GalleryV2Option(Builder builder){
        this.items = builder.items;
        this.customViewClass = builder.customViewClass;
        this.buChanel = builder.buChanel;
        this.pageId = builder.pageId;
        this.aspectRatio = builder.aspectRatio;
        this.isShowFirstNumber = builder.isShowFirstNumber;
        this.isShowSecondNumber = builder.isShowSecondNumber;
        this.isShowSecond = builder.isShowSecond;
        this.isShowSpecial = builder.isShowSpecial;
        this.bottomInfoUrl = builder.bottomInfoUrl;
        this.bottomInfo = builder.bottomInfo;
        this.galleryTitle = builder.galleryTitle;
        this.otherKey = builder.otherKey;
        this.specialKey = builder.specialKey;
        this.cellsOfSection = builder.cellsOfSection;
        this.imageBrowserConfigs = builder.imageBrowserConfigs;
        this.crnBottomViewUrl = builder.crnBottomViewUrl;
    }

    /**
     * Each setter returns this so calls can be chained before build; fields not set keep Java
     * defaults, except the two keys, which start with the same defaults as the option.
     */
    public static class Builder {

        private boolean isShowSecondNumber;

        private boolean isShowFirstNumber;

        private boolean isShowSecond;

        private boolean isShowSpecial;

        //图片显示比例
        private ImageAspectRatioType aspectRatio;

        private ArrayList<GalleryV2ImageItem> items;

        private GalleryV2CustomBaseView customViewClass;

        private String buChanel;

        public String pageId;

        // bottom view info url
        private String bottomInfoUrl;

        // bottom view info text
        private String bottomInfo;

        //title
        private String galleryTitle;

        //除了 normal key 之外的平衡key
        private String otherKey = "其它";


        //特色
        private String specialKey = "特色";


        private int cellsOfSection;

        private GalleryImageBrowserConfigs imageBrowserConfigs;

        //底部扩展布局的 View 链接
        private String crnBottomViewUrl;
        /**
         * 图片是否拥有小标签, ture:显示，false:不显示，[default]
         *
         * @param showSecondNumber
         */
        public Builder setShowSecondNumber(boolean showSecondNumber) {
            isShowSecondNumber = showSecondNumber;
            return this;
        }


        public Builder setShowFirstNumber(boolean showFirstNumber) {
            isShowFirstNumber = showFirstNumber;
            return this;
        }

        public Builder setShowSecond(boolean showSecond) {
            isShowSecond = showSecond;
            return this;
        }

        public Builder setShowSpecial(boolean showSpecial) {
            isShowSpecial = showSpecial;
            return this;
        }

        public Builder setItems(ArrayList<GalleryV2ImageItem> items) {
            this.items = items;
            return this;
        }

        //can custom top view with extends GalleryV2CustomBaseView
        public Builder setCustomViewClass(GalleryV2CustomBaseView customViewClass) {
            this.customViewClass = customViewClass;
            return this;
        }

        public Builder setBuChanel(String buChanel) {
            this.buChanel = buChanel;
            return this;
        }


        public Builder setBottomInfoUrl(String bottomInfoUrl) {
            this.bottomInfoUrl = bottomInfoUrl;
            return this;
        }

        public Builder setBottomInfo(String bottomInfo) {
            this.bottomInfo = bottomInfo;
            return this;
        }

        public Builder setGalleryTitle(String galleryTitle) {
            this.galleryTitle = galleryTitle;
            return this;
        }

        public Builder setAspectRatioType(ImageAspectRatioType aspectRatio){
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setPageId(String pageId){
            this.pageId = pageId;
            return this;
        }



        /**
         * Still copied by build even though deprecated; the value is only clamped later, when
         * getShowCellsOfSection is called.
         */
        @Deprecated
        public Builder setCellsOfSection(int cellsOfSection){
            this.cellsOfSection = cellsOfSection;
            return this;
        }



        public Builder setOtherKey(String otherKey) {
            this.otherKey = otherKey;
            return this;
        }

        public Builder setSpecialKey(String specialKey) {
            this.specialKey = specialKey;
            return this;
        }

        public Builder setImageBrowserConfigs(GalleryImageBrowserConfigs imageBrowserConfigs){
            this.imageBrowserConfigs = imageBrowserConfigs;
            return this;
        }

        /**
         * 设置 底部扩展布局 CRN 标签
         * @param viewTagUrl    CRN 标签
         * @return
         */
        public Builder setCrnBottomViewUrl(String viewTagUrl){
            this.crnBottomViewUrl = viewTagUrl;
            return this;
        }

        /**
         * Each call makes a new option from the builder's current fields, so one builder can
         * produce several options that share the same item list.
         */
        public GalleryV2Option build(){
            return new GalleryV2Option(this);
        }

    }

}
