package ctrip.android.adlib.nativead.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of one answer: the banner ads in order, the background picture/GIF/colour per
 * position, the container size and how exposure is counted.
 */
public class ResponseAdDataModel extends BaseModel {
    public List<BannerAdDetailModel> bannerAds = new ArrayList<>();
    public SparseArray<String> backGroundUrls = new SparseArray<>();
    public SparseArray<String> backGroundGifUrls = new SparseArray<>();
    public SparseArray<Integer> backGroundColors = new SparseArray<>();
    public int rootWidth;
    public int rootHeight;
    public int exposureType;
}
