/*
 * Builds and shows a bottom-anchored list dialog with an optional title row, one row per item, an
 * optional exit row and an optional cancel row. showAlert inflates the dialog layout and fills its
 * ListView through AlertDialogAdapter. When a row is tapped, it maps the row back to an item index
 * for OnItemSelectedListener and then dismisses the dialog. The adapter keeps the row texts with a
 * parallel array of row types, and getView inflates a different layout per type. Every method
 * first defers to an ASMUtils handler when one is registered for its slot.
 */
package ctrip.android.map.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CTMapConfig;
import ctrip.android.map.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CtripAlertDialog {
    public interface OnItemSelectedListener {
        public void onItemSelected(int index);
    }

    public interface OnCancelButtonClickedListener {
        public void onCancelButtonClicked();
    }

    public interface OnMoreButtonClickedListener {
        public void onMoreButtonClicked();
    }

    /**
     * Short form: always shows a cancel row and sets no cancel listener.
     */
    public static Dialog showAlert(final Context context, String title, String[] items, String btnText,
                                   final OnItemSelectedListener listener) {

        //hotfix
        if (ASMUtils.getInterface("bdcfc8fc09d126d91cc4836baf1ed8b0", 1) != null) {
            return (Dialog)ASMUtils.getInterface("bdcfc8fc09d126d91cc4836baf1ed8b0", 1).accessFunc(1, new Object[]{context, title, items, btnText, listener}, null);
        }

        return showAlert(context, title, items, btnText, listener, null, true);
    }

    /**
     * 填充底部弹出窗的内容填充
     */
    public static Dialog showAlert(final Context context, String title, String[] items, String exitText,
                                   final OnItemSelectedListener listener, DialogInterface.OnCancelListener onCancelListener, boolean showCansel) {

        //hotfix
        if (ASMUtils.getInterface("bdcfc8fc09d126d91cc4836baf1ed8b0", 2) != null) {
            return (Dialog)ASMUtils.getInterface("bdcfc8fc09d126d91cc4836baf1ed8b0", 2).accessFunc(2, new Object[]{context, title, items, exitText, listener, onCancelListener, new Byte(showCansel ? (byte) 1 : (byte) 0)}, null);
        }

        // listener must be non-null because the click handler calls it without a check. The Dialog
        // is returned already showing, so the caller can dismiss it.
        Dialog dialog = new Dialog(context, R.style.CtripDialog_Alert);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.common_alert_dialog_menu_layout, null);
        // The width matches the screen so the list spans edge to edge, and the height follows the
        // rows.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(), LayoutParams.WRAP_CONTENT));

        final Dialog menuDlg = dialog;
        ListView list = (ListView) contentView.findViewById(R.id.content_list);

        AlertDialogAdapter adapter = null;
        if (showCansel) {
            // A multi-language entry keyed cancel from CTMapConfig overrides the bundled string
            // resource when it is non-null. With showCansel false, no cancel text is passed and
            // the adapter adds no cancel row.
            String _cancel = context.getString(R.string.cancel);
            if (CTMapConfig.getMultiLanguageDesByKey("cancel") != null) {
                _cancel = CTMapConfig.getMultiLanguageDesByKey("cancel");
            }
            adapter = new AlertDialogAdapter(context, title, items, exitText, _cancel);
        } else {
            adapter = new AlertDialogAdapter(context, title, items, exitText, null);
        }
        list.setAdapter(adapter);
        final ListView listview = list;
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //hotfix
                if (ASMUtils.getInterface("0c3f97a3f8d9425982176fd88d51a7c7", 1) != null) {
                    ASMUtils.getInterface("0c3f97a3f8d9425982176fd88d51a7c7", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                    return;
                }

                // A non-empty title occupies row 0, so positions are shifted down by one to give
                // item indexes. With title T, items a and b, exit E and cancel C, the rows are
                // T,a,b,E,C: tapping b reports 1, E reports 2 and C reports 3. Without a title the
                // position is reported unchanged.
                if (!StringUtil.emptyOrNull(title) && position - 1 >= 0) {// title占位
                    listener.onItemSelected(position - 1);
                    listview.requestFocus();
                } else {
                    listener.onItemSelected(position);
                    listview.requestFocus();
                }
                // Dismisses after every selection, including the exit and cancel rows.
                menuDlg.dismiss();
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the window to the bottom edge at full screen width; the attributes are
            // applied through onWindowAttributesChanged.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = -1000;
            lp.width = DeviceUtil.getScreenWidth();
            lp.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(lp);
        }
        // Touching outside or pressing back cancels the dialog. That calls onCancelListener when
        // one was given, never OnItemSelectedListener.
        dialog.setCanceledOnTouchOutside(true);
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        dialog.setContentView(contentView, new LayoutParams(DeviceUtil.getScreenWidth(), LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }

    private static final String KEY_CANCEL = "cancel";

    public static class AlertDialogAdapter extends BaseAdapter {

        public static final int TYPE_BUTTON = 0;
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_EXIT = 2;
        public static final int TYPE_CANCEL = 3;

        /**
         * bShowTitle drives isEnabled so that the title row cannot be tapped. nItemTypes holds one
         * type per row, kept parallel to mItems.
         */
        private boolean bShowTitle = false;
        private boolean bShowExit = false;
        private LayoutInflater mInflater;
        private List<String> mItems;
        private int[] nItemTypes;

        public AlertDialogAdapter(Context context, String title, String[] items, String exitText, String cancelText) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mItems = new ArrayList<String>();
            if (items != null && items.length > 0) {
                mItems.addAll(Arrays.asList(items));
            }

            // Counts the optional rows first so the type array can be sized before mItems grows.
            // Item rows keep the array's default 0, which is TYPE_BUTTON. A null or empty title,
            // exit or cancel text adds no row.
            int size = 0;
            if (title != null && !title.equals("")) {
                size++;
            }
            if (exitText != null && !exitText.equals("")) {
                size++;
            }
            if (cancelText != null && !cancelText.equals("")) {
                size++;
            }

            nItemTypes = new int[mItems.size() + size];

            if (title != null && !title.equals("")) {
                bShowTitle = true;
                nItemTypes[0] = TYPE_TITLE;
                // Inserting the title at 0 shifts every item one place. The exit row's index is
                // taken from mItems.size() before the exit text is appended, so it already equals
                // the row's final position.
                mItems.add(0, title);
            }
            if (exitText != null && !exitText.equals("")) {
                nItemTypes[mItems.size()] = TYPE_EXIT;
                mItems.add(exitText);// 退出按钮放到最后面
            }

            // 如果有cancel，放在最后面
            if (cancelText != null && !cancelText.equals("")) {
                // Cancel is appended after exit. For example, two items with all three extras give
                // size 3, an array of 5 and types 1,0,0,2,3.
                nItemTypes[mItems.size()] = TYPE_CANCEL;
                mItems.add(cancelText);
            }
        }

        @Override
        public int getCount() {
            //hotfix
            if (ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 1) != null) {
                return (int)ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 1).accessFunc(1, new Object[0], this);
            }
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            //hotfix
            if (ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 2) != null) {
                return ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 2).accessFunc(2, new Object[]{position}, this);
            }
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            //hotfix
            if (ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 3) != null) {
                return (long)ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 3).accessFunc(3, new Object[]{position}, this);
            }
            // Every row reports id 0, so the click handler relies on position instead.
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            //hotfix
            if (ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 4) != null) {
                return (boolean)ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 4).accessFunc(4, new Object[]{position}, this);
            }
            // Returning false for the title row keeps ListView from delivering clicks for it.
            if (bShowTitle && position == 0) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //hotfix
            if (ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 5) != null) {
                return (View)ASMUtils.getInterface("73835f04d1df57ba95f902c35319c929", 5).accessFunc(5, new Object[]{position, convertView, parent}, this);
            }
            String text = (String) getItem(position);
            int type = nItemTypes[position];
            ViewHolder holder;
            // A recycled view is reused only when its holder has the same row type; otherwise the
            // layout for this type is inflated and a new holder is attached. Recycled views must
            // come from this adapter, because the tag is cast to ViewHolder without a check.
            if (convertView == null || ((ViewHolder) convertView.getTag()).itemType != type) {
                if (type == TYPE_CANCEL) {
                    convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_cancel, null);
                } else if (type == TYPE_BUTTON) {
                    convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_button, null);
                } else if (type == TYPE_TITLE) {
                    convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_title, null);
                } else if (type == TYPE_EXIT) {
                    convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_special, null);
                }

                holder = new ViewHolder();
                // Each row layout's root must be a ViewGroup whose first child is the TextView
                // that receives the row text.
                holder.itemText = (TextView) ((ViewGroup) convertView).getChildAt(0);
                holder.itemType = type;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.itemText.setText(text);
            return convertView;
        }

        /**
         * Caches the row's TextView and remembers which row type its layout was inflated for.
         */
        public static class ViewHolder {
            public TextView itemText;
            public int itemType;
        }
    }
}
