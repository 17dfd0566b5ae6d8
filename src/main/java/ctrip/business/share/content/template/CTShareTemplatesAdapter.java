/*
 * Shows a list of CTShareTemplateItem entries as cards inflated from a layout, each with the
 * template title and a cover image loaded with the default image options, and reports a tapped
 * card's item to an OnItemClickListener. setData only replaces the backing list, and
 * CTShareTemplatesWidget calls notifyDataSetChanged after it on updates. Every method first checks
 * ASMUtils.getInterface with a fixed key and the method's index. A non-null result gets the call
 * forwarded to accessFunc in place of the local body.
 */
package ctrip.business.share.content.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.R;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CTShareTemplatesAdapter extends RecyclerView.Adapter<CTShareTemplatesAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Filled only by copying in setData, so it never refers to the caller's list.
     */
    private List<CTShareTemplateItem> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CTShareTemplatesAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null argument empties the list; rows on screen don't change until the adapter is notified.
     */
    public void setData(List<CTShareTemplateItem> dataList) {
        if (ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 1) != null) {
            ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 1)
                    .accessFunc(1, new Object[]{dataList}, this);
            return;
        }
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        if (ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 5) != null) {
            ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 5)
                    .accessFunc(5, new Object[]{itemClickListener}, this);
            return;
        }
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Inflates against parent without attaching so the card gets layout params from the
     * RecyclerView; unlike the IM adapter, no width is forced at bind time.
     */
    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 2) != null) {
            return (ViewHolder) ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 2)
                    .accessFunc(2, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.common_share_template_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 3) != null) {
            ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 3)
                    .accessFunc(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Captured by the click listener below; position must be inside mDataList.
        final CTShareTemplateItem item = mDataList.get(position);

        holder.getTitleTv().setText(item.templateTitle);
        // Every cover uses the same default options, with no choice based on the URL as in the IM
        // adapter.
        CTShareConfig.getInstance().getShareConfigSource()
                .displayImage(item.templateCoverUrl,
                        holder.getCoverIv(),
                        CTShareImageLoader.getDefaultImageLoaderOptions(),
                        null);

        // Replaced on each bind so a recycled holder reports its current item. The listener field
        // is read only when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (ASMUtils.getInterface("f5f12aa5b90415b2e261025759113daa", 1) != null) {
                    ASMUtils.getInterface("f5f12aa5b90415b2e261025759113daa", 1)
                            .accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * mDataList is assigned at construction and never set to null, so this returns its size.
     */
    @Override public int getItemCount() {
        if (ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 4) != null) {
            return (int) ASMUtils.getInterface("ffb13187da71c9054e3a67cc50aa156a", 4)
                    .accessFunc(4, new Object[]{}, this);
        }
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Looks up the cover and title views once per holder, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCoverIv;
        private TextView mTitleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCoverIv = itemView.findViewById(R.id.share_template_item_cover_iv);
            mTitleTv = itemView.findViewById(R.id.share_template_item_title_tv);
        }

        public TextView getTitleTv() {
            return this.mTitleTv;
        }

        public ImageView getCoverIv() {
            return this.mCoverIv;
        }
    }

    /**
     * Called with the bound item when a card is tapped, but only if a listener has been set.
     */
    public interface OnItemClickListener {
        void onItemClick(CTShareTemplateItem item);
    }
}
