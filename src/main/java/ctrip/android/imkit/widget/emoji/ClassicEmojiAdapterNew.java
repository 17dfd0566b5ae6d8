/*
 * One page grid of the newer classic emoji, rows rows high: each cell shows the emoji as text; code -1 is the delete key,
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
 * Works like the classic page adapter but also stretches each cell so that rows rows fill the
 * grid's height: updateEmojis stores the row count along with the list, and getView divides the
 * grid's inner height by it.
 */
public class ClassicEmojiAdapterNew extends BaseAdapter {

    private final Context context;
    private final List<ClassicEmojiItemInfoNew> emojis = new ArrayList<>();
    private int rows = 1;

    public ClassicEmojiAdapterNew(Context context) {
        this.context = context;
    }

    public void updateEmojis(List<ClassicEmojiItemInfoNew> list, int rows) {
        // Clamping at 1 keeps the height division in getView from dividing by zero or by a
        // negative count.
        this.rows = Math.max(1, rows);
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
    public ClassicEmojiItemInfoNew getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(24);
        // Before the grid is laid out its height is 0, so no minimum is set and a recycled cell
        // keeps the one it had. For example, a 400 px grid with 20 px top and bottom padding and 3
        // rows gives cells at least (400 - 40) / 3 = 120 px high.
        if (parent != null && parent.getHeight() > 0) {
            cell.setMinHeight((parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()) / rows);
        }
        ClassicEmojiItemInfoNew info = emojis.get(position);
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
