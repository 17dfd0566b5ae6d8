/*
 * Lists MsgInfo entries, one row each with the type name, a realtime checkbox, a maxlength
 * checkbox and a send button. getView hides checkboxes whose show-flag is false. It wires the
 * button to call the entry's IMsgSend with the type and the checkboxes' current states. Each
 * method first checks ASMUtils under this class key and forwards the call when a replacement is
 * returned.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ctrip.ubt.mobile.R;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

public class MsgTestAdapter extends BaseAdapter {
    /**
     * Held by reference, so callers that change this list must call notifyDataSetChanged for rows
     * to match.
     */
    private List<MsgInfo> msgInfoList;
    private LayoutInflater mInflater;

    public MsgTestAdapter(List<MsgInfo> _msgInfoList, Context context) {
        this.msgInfoList = _msgInfoList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 1) != null) {
            return (Integer) ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 1).accessFunc(1, new Object[0], this);
        }

        return msgInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 2) != null) {
            return ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 2).accessFunc(2, new Object[]{position}, this);
        }

        return msgInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 3) != null) {
            return (Long) ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 3).accessFunc(3, new Object[]{position}, this);
        }

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 4) != null) {
            return (View) ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
        }

        // Every call builds a fresh row, so each button's listener closes over this position's
        // msgInfo and checkboxes only.
        View v = mInflater.inflate(R.layout.item_msgtest, null);
        final MsgInfo msgInfo = msgInfoList.get(position);

        TextView tv_msgType = (TextView) v.findViewById(R.id.itme_msgtest_msgtype);
        final CheckBox cb_realTime = (CheckBox) v.findViewById(R.id.itme_msgtest_realtime);
        final CheckBox cb_maxLength = (CheckBox) v.findViewById(R.id.itme_msgtest_maxlength);

        Button bt_send = (Button) v.findViewById(R.id.itme_msgtest_send);

        tv_msgType.setText(msgInfo.getType());

        //0:可见，4:不可见
        if (!msgInfo.isShowRealTime()) {
            cb_realTime.setVisibility(View.INVISIBLE);
        }

        //0:可见，4:不可见
        if (!msgInfo.isShowMaxLength()) {
            cb_maxLength.setVisibility(View.INVISIBLE);
        }

        //发送set
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("eb09f5e853329ad7857a0537bdb7d4ad", 1) != null) {
                    ASMUtils.getInterface("eb09f5e853329ad7857a0537bdb7d4ad", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }

                // States are read at click time rather than when the row is built. The MsgInfo's
                // stored realtime and maxlength values are never consulted here.
                boolean isreatTime = cb_realTime.isChecked();
                boolean ismaxLength = cb_maxLength.isChecked();
                msgInfo.getSend().invoke(msgInfo.getType(), isreatTime, ismaxLength);
            }

        });
        return v;
    }
}
