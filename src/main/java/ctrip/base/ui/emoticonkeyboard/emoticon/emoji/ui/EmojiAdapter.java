/*
 * Feeds an emoji grid in a RecyclerView, with an optional title row at position 0 that comes from
 * the package name. When the title is present, adapter positions are one ahead of emoticon
 * indexes, and getEmoticonPosition converts between the two. setData with a package sets the
 * title, and setData with a plain list clears it. Click callbacks receive the emoticon index,
 * while long-click callbacks receive the raw adapter position.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonPackage;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType and onCreateViewHolder compare against the literals 1001 and 1000, so these
     * two constants must keep those values.
     */
    public static final int VIEW_TYPE_EMOJI = 1001;
    private static final int VIEW_TYPE_TITLE = 1000;
    private final Context mContext;
    private List<Emoticon> mData = null;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildLongClickListener mOnItemLongClickListener;
    private String mTitle;

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class EmojiHolder extends RecyclerView.ViewHolder {
        /**
         * Records which adapter last installed this holder's listeners, so the listeners are
         * attached once per holder per adapter rather than on every bind.
         */
        public EmojiAdapter boundAdapter;
        public EmojiImageView emojiImageView;

        public EmojiHolder(@NonNull View view) {
            super(view);
            // The item view must be an EmojiImageView, and onCreateViewHolder always creates one
            // for this holder.
            this.emojiImageView = (EmojiImageView) view;
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleHolder(@NonNull View view) {
            super(view);
            this.titleView = (TextView) view;
        }
    }

    public EmojiAdapter(Context context) {
        this.mContext = context;
    }

    // the title row, when present, shifts emoticon positions by one
    public int getEmoticonPosition(int position) {
        // Example: with a title present, adapter position 3 becomes emoticon index 2. Without a
        // title the position passes through unchanged.
        return this.mTitle != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        List<Emoticon> list = this.mData;
        if (list == null) {
            return 0;
        }
        // Example: 16 emoticons plus a title gives 17. Null data gives 0 even when a title is set.
        return list.size() + (this.mTitle != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return (this.mTitle == null || position != 0) ? VIEW_TYPE_EMOJI : VIEW_TYPE_TITLE;
    }

    public List<Emoticon> getData() {
        return this.mData;
    }

    public Emoticon getItem(int position) {
        // Meant for emoji rows only. With a title present, position 0 maps to index -1.
        return this.mData.get(getEmoticonPosition(position));
    }

    public int getSpanSize(int position) {
        // The title row at position 0 gets a span of 8, and every emoji gets a span of 1.
        return (position != 0 || this.mTitle == null) ? 1 : 8;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EmojiHolder) {
            final EmojiHolder emojiHolder = (EmojiHolder) viewHolder;
            EmojiImageView emojiImageView = emojiHolder.emojiImageView;
            // The listeners read the position at click time through getAdapterPosition, so a
            // recycled holder bound to a new position needs no new listeners.
            if (emojiHolder.boundAdapter != this) {
                emojiHolder.boundAdapter = this;
                emojiImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnItemClickListener onItemClickListener = EmojiAdapter.this.mOnItemClickListener;
                        if (onItemClickListener == null) {
                            return;
                        }
                        int adapterPosition = emojiHolder.getAdapterPosition();
                        // NO_POSITION occurs for example while the item is being removed. The
                        // click is ignored then.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        EmojiAdapter.this.mOnItemClickListener.onItemClick(view, EmojiAdapter.this.getEmoticonPosition(adapterPosition));
                    }
                });
                emojiImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        OnItemChildLongClickListener onItemChildLongClickListener = EmojiAdapter.this.mOnItemLongClickListener;
                        if (onItemChildLongClickListener == null) {
                            return false;
                        }
                        int adapterPosition = emojiHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return false;
                        }
                        // Unlike the click path, this passes the raw adapter position, so with a
                        // title row the listener sees positions one higher than emoticon indexes.
                        return EmojiAdapter.this.mOnItemLongClickListener.onItemChildLongClick(view, adapterPosition);
                    }
                });
            }
            emojiImageView.setEmoticon(getItem(position));
            // A recycled view may still carry an alpha lowered by EmojiAnimationScrollListener, so
            // the view is made fully opaque again on every bind.
            if (emojiImageView.getAlpha() != 1.0f) {
                emojiImageView.setAlpha(1.0f);
            }
        } else if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).titleView.setText(this.mTitle);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the title type gets an emoji view.
        if (viewType != VIEW_TYPE_TITLE) {
            return new EmojiHolder(new EmojiImageView(this.mContext));
        }
        TextView textView = new TextView(this.mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        textView.setTextColor(Color.parseColor("#333333"));
        int adapterPx = EmoticonKeyboardUtils.getAdapterPx(28);
        textView.setPadding(0, adapterPx, 0, adapterPx);
        return new TitleHolder(textView);
    }

    public void setData(EmoticonPackage emoticonPackage) {
        // A package with a null name produces no title row.
        this.mTitle = emoticonPackage.name;
        this.mData = emoticonPackage.emoticons;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemChildLongClickListener onItemChildLongClickListener) {
        this.mOnItemLongClickListener = onItemChildLongClickListener;
    }

    public void setData(List<Emoticon> list) {
        // Clearing the title removes the title row and the one-position shift.
        this.mTitle = null;
        this.mData = list;
        notifyDataSetChanged();
    }
}
