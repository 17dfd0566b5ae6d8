/*
 * Backs a RecyclerView of selected-image thumbnails that is linked to a ViewPager preview. The
 * adapter owns its own list, which changes only through add, remove and resetItems; each notifies
 * the RecyclerView, and add and remove also scroll it to a nearby item. Each SelectImageHolder
 * loads its image through CtripImageLoader. On a tap, the holder passes the item's position
 * through the adapter to the ItemPostionGeter callback so the pager can switch pages. Whether a
 * thumbnail is selected is decided by asking the ViewPager's PicPreViewFragment.PreViewAdapter
 * whether its current page matches that item's position.
 */
package ctrip.business.pic.album.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.util.CCImageLoaderUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.ui.PicPreViewFragment;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreViewSelectImageAdapter extends RecyclerView.Adapter<PreViewSelectImageAdapter.SelectImageHolder> {
    /**
     * Created empty in the constructor and never replaced, so callers' lists are copied in and
     * never held directly.
     */
    private ArrayList<ImageInfo> mSelectImages;
    /**
     * Created lazily from the first parent's context and reused for every later holder.
     */
    private LayoutInflater mLayoutInflater;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    /**
     * May be null; jumpToPage and isSelected check for that before using it.
     */
    private ItemPostionGeter itemPostionGeter;

    public PreViewSelectImageAdapter(RecyclerView recyclerView, ViewPager viewPager, ItemPostionGeter itemPostionGeter) {
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
        mSelectImages = new ArrayList<>();
        this.itemPostionGeter = itemPostionGeter;
    }

    /**
     * Appends at the end, so the inserted index is the new size minus one, and the strip scrolls
     * there to show the new thumbnail.
     */
    public void add(ImageInfo image) {
        mSelectImages.add(image);
        this.notifyItemInserted(mSelectImages.size() - 1);
        recyclerView.scrollToPosition(mSelectImages.size() - 1);
    }

    /**
     * indexOf matches by equals, and a missing image returns early so nothing is notified.
     */
    public void remove(ImageInfo imageInfo) {
        int index = mSelectImages.indexOf(imageInfo);
        if (index < 0) {
            return;
        }

        // The index is taken before removal because notifyItemRemoved needs the old slot.
        mSelectImages.remove(imageInfo);
        this.notifyItemRemoved(index);
        if (mSelectImages.size() > 0) {
            // Scrolls to the item before the removed one, e.g. removing index 3 scrolls to 2, and
            // removing index 0 stays at 0; an empty list skips the scroll.
            recyclerView.scrollToPosition(index > 0 ? index - 1 : 0);
        }

    }

    /**
     * Passing null just empties the strip; a full refresh is sent because the whole list may
     * differ.
     */
    public void resetItems(List<ImageInfo> selectImages){
        mSelectImages.clear();
        if(selectImages != null){
            mSelectImages.addAll(selectImages);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectImageHolder holder, int position) {
        holder.bind(mSelectImages.get(position));
    }

    @NonNull
    @Override
    public SelectImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mLayoutInflater.inflate(R.layout.pic_preview_select_item, parent, false);
        SelectImageHolder holder = new SelectImageHolder(view, this);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mSelectImages.size();
    }
    public void jumpToPage(int pageIndex) {
        if (itemPostionGeter != null){
            itemPostionGeter.jumpToPage(pageIndex);
        }
    }

    public static class SelectImageHolder extends RecyclerView.ViewHolder {
        private PreViewSelectImageAdapter adapter;
        private ImageView selectImageView;
        private ImageInfo bindItem;

        public SelectImageHolder(@NonNull View itemView, PreViewSelectImageAdapter adapter) {
            super(itemView);
            // The listener reads bindItem at tap time, so a recycled holder reports its current
            // item, and an unbound holder ignores taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bindItem == null){
                        return;
                    }
                    adapter.jumpToPage(bindItem.position);
                }
            });
            this.adapter = adapter;
            this.selectImageView = itemView.findViewById(R.id.pic_preview_select_image);
        }

        /**
         * Loading, empty and failure states all show a ColorDrawable of color 0. Images are kept
         * in memory only and decoded as RGB_565.
         */
        private DisplayImageOptions getImageOptions(boolean isGif) {
            DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
            displayImageOptionsBuilder.showImageOnLoading(new ColorDrawable(0));
            displayImageOptionsBuilder.showImageForEmptyUri(new ColorDrawable(0));
            displayImageOptionsBuilder.showImageOnFail(new ColorDrawable(0));
            displayImageOptionsBuilder.cacheInMemory(true).cacheOnDisk(false);
            displayImageOptionsBuilder.setBitmapConfig(Bitmap.Config.RGB_565);
            displayImageOptionsBuilder.setTapToRetryEnabled(false);
            // Only a GIF may animate; every other type is forced to a static frame.
            if(isGif) {
                displayImageOptionsBuilder.setStaticImage(false);
            } else {
                displayImageOptionsBuilder.setStaticImage(true);
            }
            return displayImageOptionsBuilder.build();
        }
        /**
         * Case-insensitive substring test on imageType, so "image/GIF" counts; a null item or type
         * is not a GIF.
         */
        private boolean isGif(ImageInfo latest){
            if (latest != null && latest.imageType != null
                    && latest.imageType.toLowerCase(Locale.ROOT).contains("gif")) {
                return true;
            }
            return false;
        }

        /**
         * The path is chosen by priority editPath, then allPath, then thumbPath. For example,
         * allPath "a.jpg" with editPath "b.jpg" loads b.jpg, while an empty allPath with no edit
         * loads thumbPath.
         */
        private void loadImage(ImageInfo imageInfo) {
            if (imageInfo == null){
                return;
            }

            String imagePath = imageInfo.allPath;
            if (StringUtil.emptyOrNull(imagePath)) {
                imagePath = imageInfo.thumbPath;
            }
            if (!TextUtils.isEmpty(imageInfo.editPath)) {
                imagePath = imageInfo.editPath;
            }
            CtripImageLoader.getInstance().displayImage(CCImageLoaderUtil.getLocalImgUrl(imagePath), selectImageView, getImageOptions(this.isGif(imageInfo)));
        }

        /**
         * bindItem is stored before the null check so that clicks and isSelected see null for an
         * empty slot.
         */
        public void bind(ImageInfo imageInfo) {
            this.bindItem = imageInfo;
            if (imageInfo == null){
                return;
            }
            loadImage(imageInfo);
        }

        /**
         * Returns false when nothing is bound; otherwise the adapter compares the item's position
         * with the pager's current page.
         */
        public boolean isSelected() {
            if (bindItem == null){
                return false;
            }
            return adapter.isSelected(bindItem.position);
        }
    }

    private boolean isSelected(int position) {
        if (viewPager == null){
            return false;
        }
        if (itemPostionGeter == null){
            return false;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        // Returns false unless the pager's adapter is the preview fragment's PreViewAdapter,
        // because only that adapter can map a page to an item position.
        if (!(adapter instanceof PicPreViewFragment.PreViewAdapter)){
            return false;
        }
        PicPreViewFragment.PreViewAdapter curAdapter = (PicPreViewFragment.PreViewAdapter) adapter;
        return curAdapter.isCurrentItem(viewPager.getCurrentItem(), position);
    }

    /**
     * Implemented by the host; jumpToPage receives ImageInfo.position from a tapped thumbnail.
     */
    public interface ItemPostionGeter {
        int getPositionInListView(int index);
        void jumpToPage(int index);
    }
}
