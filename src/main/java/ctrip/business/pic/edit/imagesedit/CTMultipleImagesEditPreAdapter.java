/*
 * Feeds a RecyclerView with one item per image model. Each item shows either an image edit view
 * or, for a blank model, an add button whose taps go to
 * ImagesEditPreAdapterListener.onClickAddItem. Binding stores each item's position on its holder.
 * When the item's view is attached to the window, that stored position is passed to
 * OnViewAttachedToWindowListener. Both listeners are optional and may be null, and every method
 * first defers to an ASMUtils.getInterface handler when one is present.
 */
package ctrip.business.pic.edit.imagesedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;

import java.util.ArrayList;

public class CTMultipleImagesEditPreAdapter extends RecyclerView.Adapter<CTMultipleImagesEditPreAdapter.CTImageEditViewHolder> {

    private ArrayList<CTMultipleImagesEditImageModel> mImages;
    private ImagesEditPreAdapterListener mListener;
    private OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;

    /**
     * Keeps the list by reference rather than copying it, so item count and binding always read
     * its current contents.
     */
    public CTMultipleImagesEditPreAdapter(ArrayList<CTMultipleImagesEditImageModel> images) {
        this.mImages = images;
    }

    /**
     * Static accessor that lets the anonymous click listener read mListener at click time.
     */
    public static ImagesEditPreAdapterListener getImagesEditPreAdapterListener(CTMultipleImagesEditPreAdapter adapter) {
        return adapter.mListener;
    }

    @Override
    @NonNull
    public CTImageEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 1) != null) {
            return (CTImageEditViewHolder) ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        } else {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_multiple_edit_images_pre_item, parent, false);
            return new CTImageEditViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CTImageEditViewHolder holder, int position) {
        if (ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 2) != null) {
            ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
        } else {
            CTMultipleImagesEditImageModel model = this.mImages.get(position);
            // Snapshot of the bound position for onViewAttachedToWindow. It stays stale if items
            // move without being bound again.
            holder.position = position;
            // When the model's image attribute reports isBlank, the item shows the add layout
            // instead of the edit view.
            if (model.innerGetImageAttribute().isBlank()) {
                holder.imageEditView.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
                // A fresh listener is made on each bind. It looks up mListener only when tapped,
                // so a listener set after binding still gets the click.
                holder.addImageBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ASMUtils.getInterface("fb7070f03829e74411e40c1b45d285f5", 1) != null) {
                            ASMUtils.getInterface("fb7070f03829e74411e40c1b45d285f5", 1).accessFunc(1, new Object[]{view}, this);
                        } else if (getImagesEditPreAdapterListener(CTMultipleImagesEditPreAdapter.this) != null) {
                            getImagesEditPreAdapterListener(CTMultipleImagesEditPreAdapter.this).onClickAddItem();
                        }

                    }
                });
            } else {
                holder.imageEditView.setVisibility(View.VISIBLE);
                // Only visibility and the clip flag are set on the edit view here; no image is
                // loaded into it by this method.
                holder.imageEditView.setCancelClipRect(true);
                holder.addLayout.setVisibility(View.GONE);
                // Holders are recycled, so the listener must be cleared. Otherwise a holder that
                // last showed the add slot would keep firing onClickAddItem.
                holder.addImageBtn.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CTImageEditViewHolder holder) {
        if (ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 3) != null) {
            ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 3).accessFunc(3, new Object[]{holder}, this);
        } else {
            super.onViewAttachedToWindow(holder);
            if (this.mOnViewAttachedToWindowListener != null) {
                // Reports the position saved at bind time, not the holder's current adapter
                // position.
                this.mOnViewAttachedToWindowListener.onAttachedToWindow(holder.position);
            }

        }
    }

    @Override
    public int getItemCount() {
        return ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 4) != null ? (Integer) ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 4).accessFunc(4, new Object[0], this) : this.mImages.size();
    }

    public void setImagesEditPreAdapterListener(ImagesEditPreAdapterListener listener) {
        if (ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 5) != null) {
            ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 5).accessFunc(5, new Object[]{listener}, this);
        } else {
            this.mListener = listener;
        }
    }

    public void setOnViewAttachedToWindowListener(OnViewAttachedToWindowListener listener) {
        if (ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 6) != null) {
            ASMUtils.getInterface("25a812f9d19ec7c3ecc4dd3531990024", 6).accessFunc(6, new Object[]{listener}, this);
        } else {
            this.mOnViewAttachedToWindowListener = listener;
        }
    }

    public interface OnViewAttachedToWindowListener {
        void onAttachedToWindow(int position);
    }

    public interface ImagesEditPreAdapterListener {
        void onClickAddItem();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class CTImageEditViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public CTImageEditView imageEditView;
        public View addLayout;
        public View addImageBtn;

        public CTImageEditViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks each view up once per holder. The layout must contain these ids, and the cast
            // fails if edit_images_edit_view is not a CTImageEditView.
            this.imageEditView = (CTImageEditView) itemView.findViewById(R.id.edit_images_edit_view);
            this.addLayout = itemView.findViewById(R.id.edit_images_edit_add_layout);
            this.addImageBtn = itemView.findViewById(R.id.edit_images_edit_add_image_btn);
        }
    }
}
