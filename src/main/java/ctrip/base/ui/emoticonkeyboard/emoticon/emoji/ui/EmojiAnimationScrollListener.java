/*
 * Fades the emojis in the grid row that sits over the delete view while the list scrolls, and
 * restores full opacity to rows that have scrolled past it. Opacity is derived from how far a
 * row's vertical centre lies above the delete view's top, divided by half a row height and clamped
 * to [0.1, 1]. The code assumes a GridLayoutManager with 8 items per row, and it uses
 * mEmojiTopSpace to step upward through rows by the scroll distance. The partly faded left view is
 * kept for getAlphaLeftTopEmojiView.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EmojiAnimationScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Lower bound for the fade, so a covered emoji never becomes fully invisible.
     */
    private static final float EMOJI_MIN_ALPHA = 0.1f;
    /**
     * Set to the faded left-hand view while a row is partly or fully faded. Cleared to null once
     * the checked row is fully opaque.
     */
    private View mAlphaLeftTopEmojiView;
    private final View mDeleteView;
    /**
     * Subtracted from dy once per upward row step in onScrolled. While it is 0, that loop ends
     * only when the position reaches 0 or a holder is missing.
     */
    private int mEmojiTopSpace;
    private final GridLayoutManager mGridLayoutManager;
    private final RecyclerView mRecyclerView;

    public EmojiAnimationScrollListener(RecyclerView recyclerView, View deleteView) {
        this.mRecyclerView = recyclerView;
        // The RecyclerView must already have a GridLayoutManager, or this cast throws.
        this.mGridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        this.mDeleteView = deleteView;
        // Calling with dy 0 takes the reset branch, so every currently visible child starts at
        // alpha 1.
        onScrolled(recyclerView, 0, 0);
    }

    /**
     * Example: 1.4 becomes 1.0, and 0.05 becomes 0.1.
     */
    private float alphaCheck(float alpha) {
        if (alpha < EMOJI_MIN_ALPHA) {
            return EMOJI_MIN_ALPHA;
        }
        if (alpha > 1.0f) {
            return 1.0f;
        }
        return alpha;
    }

    /**
     * Any callback with dy 0, including an initial layout pass, resets every visible child to full
     * opacity.
     */
    private void fixLayoutAlphaError() {
        int childCount = this.mRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.mRecyclerView.getChildAt(i).setAlpha(1.0f);
        }
    }

    private void setPositionViewAlpha(int position, float alpha) {
        RecyclerView.ViewHolder holder = this.mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        holder.itemView.setAlpha(alpha);
    }

    public View getAlphaLeftTopEmojiView() {
        return this.mAlphaLeftTopEmojiView;
    }

    // Fades the emojis of the row that lies over the delete button; rows hold 8 emojis.
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        View leftItemView;
        super.onScrolled(recyclerView, dx, dy);
        if (dy == 0) {
            fixLayoutAlphaError();
            return;
        }
        int findLastVisibleItemPosition = this.mGridLayoutManager.findLastVisibleItemPosition();
        if (findLastVisibleItemPosition == -1 || findLastVisibleItemPosition == 0) {
            return;
        }
        // Snaps to the first item of the row unless the item is in the last column. Example: 21 %
        // 8 = 5, so the position becomes 16, while 23 stays 23.
        int column = findLastVisibleItemPosition % 8;
        if (column < 7) {
            findLastVisibleItemPosition -= column;
        }
        RecyclerView.ViewHolder holder = this.mRecyclerView.findViewHolderForAdapterPosition(findLastVisibleItemPosition);
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        // Example: delete top 500, item top 470 and height 40 give a centre of 490 and a distance
        // of 10, so alpha = 10 / 20 = 0.5. An item top of 440 gives 40 / 20 = 2, which is clamped
        // to 1.
        int top = this.mDeleteView.getTop() - (itemView.getTop() + (itemView.getHeight() / 2));
        if (top > 0) {
            float alphaCheck = alphaCheck(top / (itemView.getHeight() / 2.0f));
            // When the position is a multiple of 8, the item just before it is faded together with
            // it.
            if (findLastVisibleItemPosition % 8 == 0) {
                RecyclerView.ViewHolder leftHolder = this.mRecyclerView.findViewHolderForAdapterPosition(findLastVisibleItemPosition - 1);
                leftItemView = leftHolder != null ? leftHolder.itemView : itemView;
            } else {
                leftItemView = itemView;
            }
            if (itemView.getAlpha() != alphaCheck) {
                itemView.setAlpha(alphaCheck);
                leftItemView.setAlpha(alphaCheck);
            }
            if (alphaCheck == 1.0f) {
                this.mAlphaLeftTopEmojiView = null;
            } else {
                this.mAlphaLeftTopEmojiView = leftItemView;
            }
        } else {
            // The row centre is at or below the delete view's top, so the row gets the minimum
            // alpha.
            if (itemView.getAlpha() != EMOJI_MIN_ALPHA) {
                itemView.setAlpha(EMOJI_MIN_ALPHA);
                if (findLastVisibleItemPosition % 8 == 0) {
                    setPositionViewAlpha(findLastVisibleItemPosition - 1, EMOJI_MIN_ALPHA);
                }
            }
            // Moves to the row above. A row start steps back 8, and a last-column item steps back
            // 7, so 23 becomes 16.
            if (findLastVisibleItemPosition % 8 == 0) {
                findLastVisibleItemPosition -= 8;
            } else {
                findLastVisibleItemPosition -= 7;
            }
            if (findLastVisibleItemPosition <= 0) {
                return;
            }
            RecyclerView.ViewHolder holder2 = this.mRecyclerView.findViewHolderForAdapterPosition(findLastVisibleItemPosition);
            if (holder2 == null) {
                return;
            }
            itemView = holder2.itemView;
            RecyclerView.ViewHolder leftHolder2 = this.mRecyclerView.findViewHolderForAdapterPosition(findLastVisibleItemPosition - 1);
            leftItemView = leftHolder2 != null ? leftHolder2.itemView : itemView;
            int top2 = this.mDeleteView.getTop() - (itemView.getTop() + (itemView.getHeight() / 2));
            if (top2 > 0) {
                float alphaCheck2 = alphaCheck(top2 / (itemView.getHeight() / 2.0f));
                if (itemView.getAlpha() != alphaCheck2) {
                    itemView.setAlpha(alphaCheck2);
                    leftItemView.setAlpha(alphaCheck2);
                }
            } else if (itemView.getAlpha() != EMOJI_MIN_ALPHA) {
                itemView.setAlpha(EMOJI_MIN_ALPHA);
                leftItemView.setAlpha(EMOJI_MIN_ALPHA);
            }
            // Set even when that upper row ends up fully opaque.
            this.mAlphaLeftTopEmojiView = leftItemView;
        }
        // rows scrolled past the delete button get full opacity again
        while (dy > 0) {
            // Each iteration spends mEmojiTopSpace of the scroll distance and moves up 8
            // positions, restoring both the item at that position and the item before it.
            dy -= this.mEmojiTopSpace;
            int position = findLastVisibleItemPosition - 8;
            if (position <= 0) {
                return;
            }
            RecyclerView.ViewHolder holder3 = this.mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder3 == null) {
                return;
            }
            if (holder3.itemView.getAlpha() != 1.0f) {
                holder3.itemView.setAlpha(1.0f);
                setPositionViewAlpha(position - 1, 1.0f);
            }
            findLastVisibleItemPosition -= 8;
        }
    }

    public void setEmojiTopSpace(int emojiTopSpace) {
        this.mEmojiTopSpace = emojiTopSpace;
    }
}
