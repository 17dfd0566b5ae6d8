package ctrip.base.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

/**
 * One page of the gallery: an image (small, large and original urls, name and description, its
 * place in its group) or a video (its player parameters; the page builds the player model from
 * them), with its author and the thumbnail it was opened from.
 */
public class ImageItem implements Parcelable {

    public String smallUrl;
    public String largeUrl;
    public String originUrl;
    public String name;
    public String description;
    public int groupCount;
    public int itemIdInGroup;
    public GalleryUserInformation userInformation;
    public CTVideoPlayerPagerParams videoPlayerModelParams;
    /** Built from videoPlayerModelParams by the gallery page; not parcelled. */
    public CTVideoPlayerModel videoPlayerModel;
    private ThumbImgPosition thumbImgPosition;

    public ImageItem() {
    }

    public ThumbImgPosition getThumbImgPosition() {
        return thumbImgPosition;
    }

    public void setThumbImgPosition(ThumbImgPosition thumbImgPosition) {
        this.thumbImgPosition = thumbImgPosition;
    }

    public boolean isVideo() {
        return videoPlayerModel != null || videoPlayerModelParams != null;
    }

    protected ImageItem(Parcel in) {
        smallUrl = in.readString();
        largeUrl = in.readString();
        originUrl = in.readString();
        name = in.readString();
        description = in.readString();
        groupCount = in.readInt();
        itemIdInGroup = in.readInt();
        userInformation = (GalleryUserInformation) in.readSerializable();
        videoPlayerModelParams = (CTVideoPlayerPagerParams) in.readSerializable();
        thumbImgPosition = (ThumbImgPosition) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
        dest.writeString(originUrl);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(groupCount);
        dest.writeInt(itemIdInGroup);
        dest.writeSerializable(userInformation);
        dest.writeSerializable((Serializable) videoPlayerModelParams);
        dest.writeSerializable(thumbImgPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
