/*
 * Shows a list of CTShareIMUserItem entries as rows inflated from a layout, each with the item's
 * title and an icon loaded through the share config's image source, and reports a tapped row's
 * item to an OnItemClickListener. setData only replaces the backing list, so the owner must call
 * notifyDataSetChanged afterwards. The widget in this package does that. Each method first asks
 * ASMUtils.getInterface for a handler keyed by a fixed string and the method's index. If one is
 * returned, the call and its arguments go to accessFunc and the body below is skipped.
 */
package ctrip.business.share.content.imlist;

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
import ctrip.business.share.content.bean.CTShareIMUserItem;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.business.share.util.CTShareViewCalculateUtil;

import java.util.ArrayList;
import java.util.List;

public class CTShareIMListAdapter extends RecyclerView.Adapter<CTShareIMListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds its own copy of the items: setData clears it and adds the given elements rather than
     * keeping the caller's list, so later changes to that list are not seen here.
     */
    private List<CTShareIMUserItem> mDataList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public CTShareIMListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not notify the RecyclerView, so rows already on screen keep their old contents until
     * notifyDataSetChanged is called; a null list leaves the adapter empty.
     */
    public void setData(List<CTShareIMUserItem> dataList) {
        // A non-null handler from ASMUtils takes over the whole call and the local body is
        // skipped.
        if (ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 1) != null) {
            ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 1)
                    .accessFunc(1, new Object[]{dataList}, this);
            return;
        }
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        if (ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 5) != null) {
            ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 5)
                    .accessFunc(5, new Object[]{itemClickListener}, this);
            return;
        }
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Inflating against parent without attaching gives the row layout params from the parent,
     * which onBindViewHolder relies on; RecyclerView attaches the view itself.
     */
    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 2) != null) {
            return (ViewHolder) ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 2)
                    .accessFunc(2, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.common_sharec_im_user_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 3) != null) {
            ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 3)
                    .accessFunc(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Set on every bind because holders are recycled, so each row takes the width from
        // CTShareViewCalculateUtil at bind time.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = CTShareViewCalculateUtil.calculateItemWidth();
        holder.itemView.setLayoutParams(layoutParams);

        // Declared final so the click listener below can capture it; position must be below
        // mDataList.size() or get throws.
        final CTShareIMUserItem item = mDataList.get(position);
        holder.getTitleTv().setText(item.title);
        // local "res" icons are shown with transparent default options
        boolean urlDraw = item.iconUrl == null ? false : item.iconUrl.startsWith("res");
        CTShareConfig.getInstance().getShareConfigSource()
                .displayImage(item.iconUrl,
                        holder.getIconIv(),
                        urlDraw ? CTShareImageLoader.getTransparentDefaultImageLoaderOptions() :
                                CTShareImageLoader.getIMListImageLoaderOptions(),
                        null);

        // A fresh listener replaces the old one on each bind, so a click reports the item from the
        // latest bind. mOnItemClickListener is read at click time, so a listener set after binding
        // still applies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (ASMUtils.getInterface("7847f47193df6c305070fb9845256e72", 1) != null) {
                    ASMUtils.getInterface("7847f47193df6c305070fb9845256e72", 1)
                            .accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override public int getItemCount() {
        if (ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 4) != null) {
            return (int) ASMUtils.getInterface("20627df48481cdfce781a016324973bb", 4)
                    .accessFunc(4, new Object[]{}, this);
        }
        return mDataList != null ? mDataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIconIv;
        private TextView mTitleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.share_im_user_item_icon_iv);
            mTitleTv = itemView.findViewById(R.id.share_im_user_item_title_tv);
        }

        public TextView getTitleTv() {
            return this.mTitleTv;
        }

        public ImageView getIconIv() {
            return this.mIconIv;
        }
    }

    /**
     * Receives the item bound to the tapped row; it is not called while no listener is set.
     */
    public interface OnItemClickListener {
        void onItemClick(CTShareIMUserItem item);
    }
}
