/*
 * Action buttons of the train order card (change, refund, ...), one text button per order
 * action; a tap goes to the card's IMKitOnTrainOperationClickListener.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ctrip.android.imbridge.model.selfmenu.ActionOrder;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.IMKitOnTrainOperationClickListener;

/**
 * Keeps a reference to the list it is given rather than a copy, so setDataList can clear and
 * refill the very list the caller passed to the constructor.
 */
public class TrainChatOperationAdapter extends RecyclerView.Adapter<TrainChatOperationAdapter.OperationViewHolder> {

    private List<ActionOrder.Action> mList;
    private final Context mContext;
    private IMKitOnTrainOperationClickListener mListener;

    public TrainChatOperationAdapter(Context context, List<ActionOrder.Action> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnTrainOperationClickListener(IMKitOnTrainOperationClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list empties the buttons.
     */
    public void setDataList(List<ActionOrder.Action> list) {
        // If either list is null, only the reference is swapped, and a null list shows zero
        // buttons. If both are non-null and different objects, the held list is cleared and
        // refilled in place. If they are the same object, the copy is skipped, because clearing
        // first would empty it before addAll; only the redraw happens.
        if (mList == null || list == null) {
            mList = list;
        } else if (mList != list) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called while mList is
        // null.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public OperationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        int padding = DensityUtils.dp2px(mContext, 8);
        // Vertical padding is half the horizontal; at density 2, 8dp is 16px, giving 16px left and
        // right and 8px top and bottom.
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        return new OperationViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(OperationViewHolder holder, final int position) {
        final ActionOrder.Action action = mList.get(position);
        holder.textView.setText(action != null ? action.title : "");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time and gets both the action and its bound
                // position.
                if (mListener != null && action != null) {
                    mListener.onItemClicked(action, position);
                }
            }
        });
    }

    public static class OperationViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        OperationViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
