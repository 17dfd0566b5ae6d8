/*
 * Keeps its own copy of the reply strings and builds each item as a TextView chip made in code:
 * white, rounded, 13 sp text, with margins around it. Binding sets the text and a click handler
 * that reports the view, the holder's current position and the reply text to the listener.
 */
package ctrip.base.ui.emoticonkeyboard.input.widget.quickreply;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick replies as a row of rounded text chips.
 */
public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.ReplyHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String text);
    }

    /**
     * This is filled by setData, so the caller's list is never held directly.
     */
    private final List<String> replies = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<String> data) {
        replies.clear();
        if (data != null) {
            replies.addAll(data);
        }
        // A whole-list refresh, so any change redraws every chip.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        // 8 dp in px is the base for all spacing: 16 dp horizontal padding, 8 dp vertical padding,
        // a 16 dp corner radius and 4 dp margins. At density 3, for example, 24 px gives 48, 24,
        // 48 and 12 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        chip.setPadding(padding * 2, padding, padding * 2, padding);
        chip.setTextColor(0xFF333333);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding * 2);
        chip.setBackground(background);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
        chip.setLayoutParams(params);
        return new ReplyHolder(chip);
    }

    @Override
    public void onBindViewHolder(final ReplyHolder holder, int position) {
        final String text = replies.get(position);
        holder.text.setText(text);
        // A new click listener is set on each bind, so a recycled chip reports its new text rather
        // than its old one.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the item's position now, which can differ from the
                    // bound position after changes, and is -1 once the item is gone. The text is
                    // the one captured at bind time.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), text);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ReplyHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
