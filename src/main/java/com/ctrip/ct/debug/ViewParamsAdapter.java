/*
 * Feeds a ListView with one expandable row per page-init record taken from Leoma. setData picks
 * the source by type constant and always clears the list first. parse turns each JSON string into
 * a FrameParams with a numbered title and a detail text. getView recycles rows through a
 * ViewHolder kept in the view tag and shows the detail only for expanded items; tapping a row
 * flips its flag and redraws the list. Each method first defers to a handler from ASMUtils when
 * one is registered.
 */
package com.ctrip.ct.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.Leoma;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewParamsAdapter extends BaseAdapter {

    /**
     * Rows in display order; only setData and parse change its contents.
     */
    private List<FrameParams> data;

    private LayoutInflater inflater;
    /**
     * Values accepted by setData. Any other value leaves data untouched.
     */
    public static final int CLEAR = 0;
    public static final int INIT_FRAME = 1;
    public static final int VIEW_PARAM = 2;

    public ViewParamsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 1) != null) {
            return (int) ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 1).accessFunc(1, new Object[0], this);
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 2) != null) {
            return ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 3) != null) {
            return (long) ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 4) != null) {
            return (View) ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 4).accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
        }
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder from their tag, so that tag must always be a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.check_view_param_item, null);

            holder = new ViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.tvFrame = (TextView) convertView.findViewById(R.id.tv_frame);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FrameParams frameParams = data.get(position);
        holder.tvFrame.setText(frameParams.getFrameSite());

        // Rows start collapsed, because parse sets show to false on every item.
        if (frameParams.isShow()) {
            holder.tvDetail.setVisibility(View.VISIBLE);
            holder.tvDetail.setText(frameParams.getFrame());

        } else {
            holder.tvDetail.setVisibility(View.GONE);
        }

        // 设置与之对应的监听器
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("8275dfa7dd2526913551f0c6de263549", 1) != null) {
                    ASMUtils.getInterface("8275dfa7dd2526913551f0c6de263549", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Toggles the flag on the captured item, not on the recycled holder.
                // notifyDataSetChanged then rebinds the visible rows, which shows or hides the
                // detail.
                if (frameParams.isShow()) {
                    frameParams.setShow(false);
                } else {
                    frameParams.setShow(true);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void setData(int type) {
        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 7) != null) {
            ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 7).accessFunc(7, new Object[]{new Integer(type)}, this);
            return;
        }
        // Does not call notifyDataSetChanged itself, so the list only shows the new data once that
        // is called.
        switch (type) {
            case CLEAR:
                data.clear();
                break;
            case INIT_FRAME:
                data.clear();
                List<String> initFrameParamsList = Leoma.getInstance().getInitFrameParamsList();
                // A null or empty list from Leoma leaves data empty.
                if (initFrameParamsList != null && initFrameParamsList.size() > 0) {
                    parse(initFrameParamsList);
                }
                break;
            case VIEW_PARAM:
                data.clear();
                loadViewParams();
                break;
        }
    }

    private void loadViewParams() {
        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 6) != null) {
            ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 6).accessFunc(6, new Object[0], this);
            return;
        }

    }

    private void parse(List<String> dataList) {
        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 5) != null) {
            ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 5).accessFunc(5, new Object[]{dataList}, this);
            return;
        }
        // Titles use each entry's index in dataList. An entry at index 2 with frame {"site":"abc"}
        // gives 2------abc, while one with no frame object gives 2------null, because null is
        // concatenated as text.
        for (int pos = 0; pos < dataList.size(); pos++) {

            String frameString = dataList.get(pos);
            try {
                // A string that is not a JSON object throws JSONException, which is logged, and
                // the entry is skipped. Later titles keep their own indices, so the numbering then
                // has a gap.
                JSONObject pageInit = new JSONObject(frameString);

                JSONObject frame = pageInit.optJSONObject("frame");

                FrameParams frameParams = new FrameParams();
                String detailStr = "";
                if (frame != null) {
                    detailStr = detailStr + pos + "------";
                    detailStr = detailStr + frame.optString("site");
                    frameParams.setShow(false);
                    frameParams.setFrameSite(detailStr);
                    // Both branches store the whole input string, passed through JsonUtils.toJson,
                    // as the detail rather than only the frame object.
                    String frameJson = JsonUtils.toJson(frameString);
                    frameParams.setFrame(frameJson);
                } else {
                    detailStr = detailStr + pos + "------" + null;
                    frameParams.setShow(false);
                    frameParams.setFrameSite(detailStr);
                    String frameJson = JsonUtils.toJson(frameString);
                    frameParams.setFrame(frameJson);
                }
                data.add(frameParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the views of one row; getView stores it as the row's tag.
     */
    public class ViewHolder {
        
        private RelativeLayout layout;
        private TextView tvFrame;
        private TextView tvDetail;

    }

}
