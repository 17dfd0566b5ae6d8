/*
 * Feeds share-target cells to an adapter view from a list of maps, one map per cell. In each map,
 * "image" holds either an icon URL or a drawable resource id, "item" holds the label, and
 * "sharetype" holds a ShareType whose value is kept on the cell. getView reuses cell views through
 * a holder stored in the view's tag. It loads URL icons on a background AsyncTask and shows them
 * when the task finishes, and it shrinks two labels in English. Each method first defers to an
 * ASMUtils handler when one is registered for its index.
 */
package com.ctrip.ct.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ui.CtripCircleImageView;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareCellAdapter extends BaseAdapter {
    private Context                        mContext;
    /**
     * The caller's own list is kept rather than copied, so later changes to it alter what getCount
     * and getItem return.
     */
    private ArrayList<HashMap<String, Object>> listItems;

    public ShareCellAdapter(Context context, ArrayList<HashMap<String, Object>> listItems) {
        this.listItems = listItems;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 1) != null) {
            return (int) ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 1).accessFunc(1, new Object[0], this);
        }
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 2) != null) {
            return (Object) ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 2).accessFunc(2, new Object[] { new Integer(position) }, this);
        }
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 3) != null) {
            return (long) ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 3).accessFunc(3, new Object[] { new Integer(position) }, this);
        }
        // The position doubles as the id, so an id only matches the same item while the list order
        // is unchanged.
        return position;
    }

    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 4) != null) {
            return (View) ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 4).accessFunc(4, new Object[] { new Integer(position), convertView, parent }, this);
        }
        HashMap<String, Object> map = listItems.get(position);

        System.out.println(parent.getChildCount() + "/" + position);

        final CellHolder holder;
        // A new cell is inflated and its holder stored as the tag. A recycled cell gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = RelativeLayout.inflate(mContext, R.layout.alter_share_sdk_item, null);
            holder = new CellHolder();
            holder.icon = (CtripCircleImageView) convertView.findViewById(R.id.item_imageView_share_sdk);
            holder.label = (TextView) convertView.findViewById(R.id.item_textView_share_sdk);
            convertView.setTag(holder);
        } else {
            holder = (CellHolder) convertView.getTag();
        }

        // Binding happens only when the parent's child count equals position. For example,
        // position 2 with two children already attached is bound, while a call for position 2 with
        // three children returns the view unbound.
        if (parent.getChildCount() != position) {
            return convertView;
        }

        // setted becomes true only after a downloaded bitmap is shown, so a reused cell that
        // already shows this item's web icon skips the download. Resource-id icons never set it and
        // are applied again on every bind.
        final Object shareValue = ((ShareType) map.get("sharetype")).getValue();
        if (!shareValue.equals(holder.tag)) {
            holder.setted = false;
        }
        if(!holder.setted){
            Object image = map.get("image");
            if (image instanceof String) {
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        if (ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 1) != null) {
                            return (Bitmap) ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 1).accessFunc(1, new Object[] { params }, this);
                        }
                        // Returns null when execute was given no URL, which sets an empty image.
                        if(params.length<1){
                            return null;
                        }
                        return ShareUtil.getShareIconFromWeb(ShareCellAdapter.this.mContext, params[0]);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if (ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 2) != null) {
                            ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 2).accessFunc(2, new Object[] { bitmap }, this);
                            return;
                        }
                        super.onPostExecute(bitmap);
                        // Runs on the main thread, so the captured holder's icon can be updated
                        // here. A null result from the download is set as is, which clears the
                        // icon.
                        if (!shareValue.equals(holder.tag)) {
                            return;
                        }
                        holder.icon.setImageBitmap(bitmap);
                        holder.setted = true;
                    }
                }.execute((String)image);
            } else {
                // Any image that is not a String is treated as an Integer drawable resource id.
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(((Integer) image)));
            }
        }


        String label = (String) map.get("item");

        //英文环境下调整企业微信和微信朋友圈的字号大小
        if (com.ctrip.ct.corpfoundation.base.Config.CURRENT_LANGUAGE.equals("en")) {
            if (MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_wxwork).equals(label)) {
                holder.label.setTextSize(8);
            }
            if (MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_wechat_circle).equals(label)) {
                holder.label.setTextSize(11);
            }
        }
        holder.label.setText(label);
        // Stores the map's ShareType value in holder.tag. The cast fails if "sharetype" holds any
        // other type.
        holder.tag = ((ShareType) map.get("sharetype")).getValue();

        return convertView;
    }
}
