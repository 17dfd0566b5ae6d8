/*
 * One page grid of classic emoji: each cell shows the emoji as text; code -1 is the delete key,
 * code 0 an empty cell.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs one page grid of classic emoji: updateEmojis copies the caller's list into the adapter's
 * own list and asks the grid to redraw, and getView turns each entry into a centred text cell,
 * reusing a recycled TextView when the grid offers one.
 */
public class ClassicEmojiAdapter extends BaseAdapter {

    private final Context context;
    private final List<ClassicEmojiItemInfo> emojis = new ArrayList<>();

    public ClassicEmojiAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the page empty. Because the entries are copied, later changes to the
     * caller's list reach the grid only through another call.
     */
    public void updateEmojis(List<ClassicEmojiItemInfo> list) {
        emojis.clear();
        if (list != null) {
            emojis.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public ClassicEmojiItemInfo getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps nothing from its last entry, since gravity, text size and text are
        // all set again below.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(24);
        ClassicEmojiItemInfo info = emojis.get(position);
        if (info.getCode() == -1) {
            cell.setText("\u232B");
        } else if (info.getCode() == 0) {
            cell.setText("");
        } else {
            cell.setText(info.getValue());
        }
        return cell;
    }
}
