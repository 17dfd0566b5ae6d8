/*
 * Base adapter of the list choice pages (ListChoiceFragment): holds the rows in dataList and the
 * views of one row in a ViewHolder. A subclass inflates the row in getView and fills it in
 * loadData; a row counts as tappable when isValidPosition says so.
 */
package ctrip.android.pay.business.bankcard.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListChoiceAdapter<T> extends BaseAdapter {

    /** The rows shown, in list order. */
    public List<T> dataList = new ArrayList<>();

    /** The views of one row: its text, the check mark, the separator line and a tip line. */
    public class ViewHolder {
        public TextView infoTextView;
        public ImageView choiceImageView;
        public View splitView;
        public TextView tipTextView;
    }

    /** Shows {@code data} (null: no rows). The caller then notifies the list. */
    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return isValidPosition(position);
    }

    /** Whether the row at {@code position} holds a model. */
    public boolean isValidPosition(int position) {
        return position >= 0 && position < dataList.size() && dataList.get(position) != null;
    }

    /** Fills the row views of {@code holder} from the model at {@code position}. */
    public abstract void loadData(ViewHolder holder, int position, View convertView);
}
