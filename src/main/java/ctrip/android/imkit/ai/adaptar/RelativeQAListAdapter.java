/*
 * The related questions suggested under the AI chat input while the user types; a tap sends the
 * question. Each shown list is logged with the chat's business type, session and status.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;

/**
 * Keeps its own copy of the suggestion list, so changes to the caller's list do not show until the
 * next setData call. Each row is a plain TextView built in code, with no layout resource.
 */
public class RelativeQAListAdapter extends RecyclerView.Adapter<RelativeQAListAdapter.QuestionHolder> {

    /**
     * Gets the row position as it was bound and the question object itself; it is never called for
     * a null question.
     */
    public interface ItemClickListener {
        void onClick(int position, AIQuestion relativeQ);
    }

    private final Context context;
    /**
     * Filled only by setData. It may hold null entries, which show as empty rows that ignore taps.
     */
    private final List<AIQuestion> questions = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public RelativeQAListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the rows, redraws all of them, then logs one o_implus_relativeq event whose count
     * is the size after copying. A null list clears the rows and logs a count of 0, and the event
     * is logged on every call, even when the list did not change.
     */
    public void setData(int bizType, String sessionId, String aiToken, String chatStatus, List<AIQuestion> list) {
        questions.clear();
        if (list != null) {
            questions.addAll(list);
        }
        notifyDataSetChanged();
        Map<String, Object> map = new HashMap<>();
        map.put("gtype", bizType);
        map.put("sessionid", sessionId);
        map.put("aitoken", aiToken);
        map.put("status", chatStatus);
        map.put("count", questions.size());
        IMActionLogUtil.logCode("o_implus_relativeq", map);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12dp on all four sides, converted for the screen density; at density 3 this is 36px.
        int padding = DensityUtils.dp2px(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        final AIQuestion question = questions.get(position);
        // Copied into a final local for the click listener. Because setData always calls
        // notifyDataSetChanged, every row is rebound after each update, so the index matches the
        // current list.
        final int index = position;
        holder.textView.setText(question != null ? question.question : "");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still gets
                // the tap; rows for null questions do nothing.
                if (itemClickListener != null && question != null) {
                    itemClickListener.onClick(index, question);
                }
            }
        });
    }

    public static class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        QuestionHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
