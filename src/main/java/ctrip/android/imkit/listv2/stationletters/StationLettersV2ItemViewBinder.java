/*
 * One message service of the station-letter strip: its icon, title and unread count. A tap opens
 * the service's notification page and tells the listener which item it was.
 */
package ctrip.android.imkit.listv2.stationletters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.messagecenter.MessageCenterInfoModel;
import ctrip.android.imkit.utils.DensityUtils;
import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds MessageInfo items to code-built cells: an icon above a centred title, sized so five cells
 * fill the parent's width.
 */
public class StationLettersV2ItemViewBinder extends ItemViewBinder<MessageCenterInfoModel.MessageInfo, StationLettersV2ItemViewBinder.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(int item);
    }

    private final MessageCenterInfoModel.Message message;
    private OnItemClickListener onItemClickListener;

    public StationLettersV2ItemViewBinder(MessageCenterInfoModel.Message message) {
        this.message = message;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout item = new LinearLayout(inflater.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // One fifth of the parent's width, e.g. 1080 px gives 216 px. Before the parent has been
        // laid out its width is 0, and the cell wraps its content instead.
        int width = parent.getWidth() > 0 ? parent.getWidth() / 5 : ViewGroup.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(inflater.getContext());
        int size = DensityUtils.dp2px(inflater.getContext(), 32);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        item.addView(title);
        return new ViewHolder(item, icon, title);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final MessageCenterInfoModel.MessageInfo info) {
        // An resId of 0 means no icon resource, so none is set.
        if (info.resId != 0) {
            holder.icon.setImageResource(info.resId);
        }
        // The unread count is appended only when positive, e.g. "Hotel (3)"; zero or less shows
        // the bare title.
        holder.title.setText(info.UnreadCount > 0 ? info.Title + " (" + info.UnreadCount + ")" : info.Title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification page is opened first, with the numeric service id turned into
                // text. The listener is called afterwards.
                StationLettersUtil.goToStationLetters(v.getContext(), String.valueOf(info.MsgServiceID));
                if (onItemClickListener != null) {
                    // The position is read at click time, not bind time, so it follows item moves.
                    // It is RecyclerView.NO_POSITION (-1) if the item has been removed.
                    onItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds the icon and title created in onCreateViewHolder, so binding needs no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView, ImageView icon, TextView title) {
            super(itemView);
            this.icon = icon;
            this.title = title;
        }
    }
}
