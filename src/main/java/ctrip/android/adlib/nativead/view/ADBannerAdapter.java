/*
 * Supplies pages for a ViewPager banner carousel. With more than one item the adapter reports an
 * effectively endless count and maps each pager position back onto the item list by modulo, so
 * swiping wraps around. Page views are built once per item through SDKDoResultServer, kept in
 * cacheView and reused when the same item comes round again. Video items start playing when their
 * page is first built, and pauseVideo, reStar and getVideoTime act on a cached page by its item
 * index. Touches on a page are collected as a down/up pair and reported through
 * OnBannerClickListener.
 */
package ctrip.android.adlib.nativead.view;

import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.manager.SDKDoResultServer;
import ctrip.android.adlib.nativead.model.AdapterViewModel;
import ctrip.android.adlib.nativead.model.BannerAdDetailModel;
import ctrip.android.adlib.nativead.model.BaseModel;
import ctrip.android.adlib.nativead.model.LabelModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.video.AdMediaPlayView;
import ctrip.android.adlib.util.AdLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public and overridden method first checks ASMUtils for a handler under this class's key
 * and its own index, and when one exists returns its result and skips the local body.
 */
public class ADBannerAdapter extends PagerAdapter {
    private final String TAG = "ADBannerAdapter";

    /**
     * Holds the caller's list reference as given to addAll, so clear empties that same list for
     * the caller too.
     */
    private List<BannerAdDetailModel> imageList;
    private LabelModel labelModel;
    /**
     * Keyed by item index, not pager position, so pager positions 1, 4 and 7 over a three-item
     * list all share the entry at index 1.
     */
    private SparseArray<AdapterViewModel> cacheView = new SparseArray<AdapterViewModel>();
    /**
     * The pager position each attached page view was last added for.
     */
    private final Map<View, Integer> attachedPositions = new HashMap<View, Integer>();
    private OnBannerClickListener imageClickListener;
    private SDKDoResultServer SDKDoResultServer;
    /**
     * Overwritten on every instantiateItem with the item index of the page just built or reused.
     */
    private int currPosition;
    /**
     * These four coordinates carry state from the down event to the up event of one touch, so the
     * listener receives both points together.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    /**
     * The creative style is handed to SDKDoResultServer, which builds every page view for this
     * adapter.
     */
    public ADBannerAdapter(int selectCreativeStyle) {
        SDKDoResultServer = new SDKDoResultServer(selectCreativeStyle);
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 1) != null) {
            return (int) ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 1).accessFunc(1, new Object[0], this);
        }
        // A null, empty or single-item list yields one page; two or more yields Integer.MAX_VALUE
        // pages so the pager never reaches an end.
        return imageList != null && imageList.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 2) != null) {
            return (boolean) ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 2).accessFunc(2, new Object[]{view, object}, this);
        }
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 3) != null) {
            return (int) ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 3).accessFunc(3, new Object[]{object}, this);
        }
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate all
        // pages, which then come back from cacheView unless it was cleared.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 4) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 4).accessFunc(4, new Object[]{container, position, object}, this);
            return;
        }
        // Only detaches the view, and only if it still serves this position; its entry stays in
        // cacheView for reuse.
        Integer owner = attachedPositions.get(object);
        if (owner == null || owner == position) {
            attachedPositions.remove(object);
            container.removeView((View) object);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 5) != null) {
            return (Object) ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 5).accessFunc(5, new Object[]{container, position}, this);
        }
        // Until addAll has supplied a non-empty list, no page is built.
        if (imageList == null || imageList.isEmpty()) return null;
        // For example, pager position 5 over a two-item list gives item index 1.
        currPosition = getPosition(position);
        AdapterViewModel adapterModel = cacheView.get(currPosition, null);
        final BannerAdDetailModel item = imageList.get(currPosition);
        final RelativeLayout root;
        if (adapterModel == null) {
            // First visit to this item: the view is built, cached, wired for touches and, for
            // video material, started.
            adapterModel = SDKDoResultServer.doBannerItem(container.getContext(), item, labelModel);
            root = adapterModel.root;
            cacheView.put(currPosition, adapterModel);
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("68aecb828dc2ab57154ba1acb4010efa", 1) != null) {
                        return (boolean) ASMUtils.getInterface("68aecb828dc2ab57154ba1acb4010efa", 1).accessFunc(1, new Object[]{v, event}, this);
                    }
                    // The captured pager position maps back to the same item index this view is
                    // cached under, so clicks report the right item.
                    return doOnTouch(v, position, event);
                }
            });

            doVideoView(item, adapterModel);
        } else {
            root = adapterModel.root;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A cached view may still be attached to the pager under another position, and adding a
        // child that already has a parent throws, so it is detached first.
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        container.addView(root, params);
        attachedPositions.put(root, position);
        return root;

    }

    private void doVideoView(BannerAdDetailModel item, AdapterViewModel adapterModel) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 10) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 10).accessFunc(10, new Object[]{item, adapterModel}, this);
            return;
        }
        MaterialMetaModel meta = item.creativeMaterial;
        // Only material whose type equals 2 and whose page view has a video view gets playback;
        // all other items are left static.
        if (meta != null && meta.type == 2 && adapterModel != null && adapterModel.videoView != null) {
            AdMediaPlayView videoView = adapterModel.videoView;
            // Every callback body below is empty unless an ASMUtils handler exists, so playback
            // events are not acted on locally.
            videoView.playVideo(meta.url, meta.width, meta.height, new AdMediaPlayView.PlayListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 1) != null) {
                        ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 1).accessFunc(1, new Object[]{mediaPlayer}, this);
                        return;
                    }

                }

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 2) != null) {
                        ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 2).accessFunc(2, new Object[]{mediaPlayer}, this);
                        return;
                    }

                }

                @Override
                public void onError(String s) {
                    if (ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 3) != null) {
                        ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 3).accessFunc(3, new Object[]{s}, this);
                        return;
                    }

                }

                @Override
                public void onVideoStart(MediaPlayer mediaPlayer) {
                    if (ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 4) != null) {
                        ASMUtils.getInterface("b70a0b64a2fffe466c2e8e381ce9e54d", 4).accessFunc(4, new Object[]{mediaPlayer}, this);
                        return;
                    }

                }
            }, true);
        }
    }

    /**
     * Takes an item index, not a pager position; if no page for that index is cached, the
     * resulting exception is swallowed and nothing happens.
     */
    public void pauseVideo(int currPosition) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 8) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 8).accessFunc(8, new Object[]{currPosition}, this);
            return;
        }
        try {
            AdapterViewModel adapterModel = cacheView.get(currPosition, null);
            AdMediaPlayView videoview = adapterModel.videoView;
            if (videoview != null) {
                videoview.videoPause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resumes the cached video at the given item index; a missing cache entry or a page without a
     * video view leaves this a silent no-op.
     */
    public void reStar(int currPosition) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 7) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 7).accessFunc(7, new Object[]{currPosition}, this);
            return;
        }
        try {
            AdapterViewModel adapterModel = cacheView.get(currPosition, null);

            AdMediaPlayView videoview = adapterModel.videoView;
            if (videoview != null) {
                videoview.videoStart();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when the index has no cached page, the page has no video view, or any exception
     * occurs.
     */
    public float getVideoTime(int currPosition) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 9) != null) {
            return (float) ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 9).accessFunc(9, new Object[]{currPosition}, this);
        }
        try {
            AdapterViewModel adapterModel = cacheView.get(currPosition, null);
            AdMediaPlayView videoview = adapterModel.videoView;
            if (videoview != null) {
                int temp = videoview.getVideoTime();
                // Divides the player's integer value by 1000, so 15500 becomes 15.5.
                float time = temp / 1000f;
                return time;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    private int getPosition(int position) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 12) != null) {
            return (int) ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 12).accessFunc(12, new Object[]{position}, this);
        }
        // Wraps an unbounded pager position onto the list, relying on imageList having been set.
        return position % imageList.size();
    }

    private boolean doOnTouch(View v, int position, MotionEvent event) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 6) != null) {
            return (boolean) ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 6).accessFunc(6, new Object[]{v, position, event}, this);
        }
        // All events are consumed by returning true, which keeps the up event of each touch coming
        // to this listener after the down event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                AdLogUtil.d("adNativeLayout", "down" + downX + downY);
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                if (imageClickListener != null) {
                    // Coordinates are relative to the touched page view; the reported position is
                    // the item index, not the pager position.
                    imageClickListener.onBannerClick(v, getPosition(position), imageList.get(getPosition(position)), downX, downY, upX, upY);
                }
                AdLogUtil.d("adNativeLayout", "upX" + upX + "upY" + upY);
                break;
            default:
                break;
        }
        return true;
    }

    public void setLabelModel(LabelModel labelModel) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 13) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 13).accessFunc(13, new Object[]{labelModel}, this);
            return;
        }
        this.labelModel = labelModel;
    }

    public void addAll(List<BannerAdDetailModel> list) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 11) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 11).accessFunc(11, new Object[]{list}, this);
            return;
        }
        // The list is stored by reference, not copied.
        this.imageList = list;
        // Only a single-item list triggers a refresh here; for other sizes no refresh is requested
        // by this method.
        if (list != null && list.size() == 1) {
            notifyDataSetChanged();
        }
    }

    public void clearCacheList() {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 14) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Cached pages are discarded, so the next instantiateItem rebuilds each view through
        // SDKDoResultServer and restarts its video.
        if (cacheView != null) {
            cacheView.clear();
        }
    }

    public void setImageClickListener(OnBannerClickListener imageClickListener) {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 15) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 15).accessFunc(15, new Object[]{imageClickListener}, this);
            return;
        }
        this.imageClickListener = imageClickListener;
    }

    public void clear() {
        if (ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 16) != null) {
            ASMUtils.getInterface("3075e3547f51fc606f924cc23d5e4b8d", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // Empties the shared item list in place and drops every cached page; views already
        // attached to the pager are not removed here.
        if (imageList != null) {
            imageList.clear();
        }

        if (cacheView != null) {
            cacheView.clear();
        }
    }

    /**
     * Receives the touched view, its item index and model, and the down and up coordinates of the
     * touch.
     */
    public interface OnBannerClickListener {
        void onBannerClick(View v, int position, BaseModel model, int downX, int downY, int upX, int upY);
    }

}
