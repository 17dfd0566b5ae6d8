/*
 * Shows train orders in a RecyclerView, one row per ChatQAMultiModel.OrderInfo. Each row has a
 * title, a time line taken from the order's desc, and an optional state label taken from
 * subStatus. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. Each time a
 * row is attached to the window, the holder caps the title's width so it stays clear of the state
 * label. That cap is measured after layout whenever the state label is set and then cached in
 * maxWidth. Every public method first asks ASMUtils for a replacement at its own index; if one
 * exists, the call and its arguments go to it and the body below is skipped.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatQAMultiModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ChatTrainOrderInfoAdapter extends RecyclerView.Adapter<ChatTrainOrderInfoAdapter.ChatTrainOrderInfoViewHolder> {
    /**
     * Held by reference: the constructor's list is kept as given, and setDataList clears and
     * refills that same list object rather than replacing it.
     */
    private List<ChatQAMultiModel.OrderInfo> mList;
    private LayoutInflater mInflater;

    public ChatTrainOrderInfoAdapter(Context context, List<ChatQAMultiModel.OrderInfo> list){
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",4)!=null) return (Integer) ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",4).accessFunc(4, new Object[0], this);
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return mList != null?mList.size():0;
    }

    public void setDataList(List<ChatQAMultiModel.OrderInfo> list){
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",1)!=null) { ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",1).accessFunc(1, new Object[]{list}, this); return;}
        // The first non-null list is adopted by reference. After that, the held list is emptied
        // and refilled, so list must be non-null here because addAll is called with it.
        if (mList == null){
            mList = list;
        }else{
            mList.clear();
            mList.addAll(list);
        }
        // Redraws every row, since no finer change is tracked.
        this.notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(ChatTrainOrderInfoViewHolder holder, int position) {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",3)!=null) { ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",3).accessFunc(3, new Object[]{holder,new Integer(position)}, this); return;}
        // The order's desc goes into the time slot and subStatus into the state slot. An empty
        // subStatus hides the state label, which updateViewInfo later checks to choose the title's
        // width.
        ChatQAMultiModel.OrderInfo orderInfo = mList.get(position);
        holder.setTime(orderInfo.desc);
        holder.setTitle(orderInfo.title);
        holder.setState(orderInfo.subStatus);
    }

    @Override
    public ChatTrainOrderInfoAdapter.ChatTrainOrderInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",2)!=null) return (ChatTrainOrderInfoViewHolder) ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",2).accessFunc(2, new Object[]{parent,new Integer(viewType)}, this);
        View view = mInflater.inflate(R.layout.imkit_item_chat_train_order_info,parent,false);
        return new ChatTrainOrderInfoViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(ChatTrainOrderInfoViewHolder holder) {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",5)!=null) { ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72",5).accessFunc(5, new Object[]{holder}, this); return;}
        super.onViewAttachedToWindow(holder);
        // Binding happens before attach, so the state label's visibility already matches this row
        // when the title width is worked out.
        holder.updateViewInfo();
    }

    public static class ChatTrainOrderInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Pixel width the title may take beside the state label. 0 means not yet measured; once
         * measured, the value is reused on later attaches of this holder until setState sets a new
         * label.
         */
        private int maxWidth = 0;
        private IMTextView titleTextView; // 标题
        private IMTextView timeTextView; // 时间
        private IMTextView stateTextView; // 状态

        public ChatTrainOrderInfoViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tv_train_order_title);
            timeTextView = itemView.findViewById(R.id.tv_train_order_time);
            stateTextView = itemView.findViewById(R.id.tv_train_state);
        }

        /**
         * Static accessors into a holder's fields, used by the pre-draw listener in
         * updateViewInfo.
         */
        public static IMTextView getStateTextView(ChatTrainOrderInfoViewHolder holder) {
            return holder.stateTextView;
        }

        public static int getMaxWidth(ChatTrainOrderInfoViewHolder holder) {
            return holder.maxWidth;
        }

        public static int setMaxWidth(ChatTrainOrderInfoViewHolder holder, int maxWidth) {
            holder.maxWidth = maxWidth;
            return maxWidth;
        }

        public static IMTextView getTitleTextView(ChatTrainOrderInfoViewHolder holder) {
            return holder.titleTextView;
        }

        public void setState(String state){
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",2)!=null) { ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",2).accessFunc(2, new Object[]{state}, this); return;}
            if (TextUtils.isEmpty(state)){
                stateTextView.setVisibility(View.GONE);
            }else{
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(state);
                maxWidth = 0;
            }
        }

        public void setTime(String time){
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",3)!=null) { ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",3).accessFunc(3, new Object[]{time}, this); return;}
            timeTextView.setText(time);
        }

        public void setTitle(String title){
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",1)!=null) { ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",1).accessFunc(1, new Object[]{title}, this); return;}
            titleTextView.setText(title);
        }

        public void updateViewInfo(){
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",4)!=null) { ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416",4).accessFunc(4, new Object[0], this); return;}
            // With no state label the title may use the full row width, which also undoes any cap
            // left from a row this holder showed before.
            if (stateTextView.getVisibility() == View.GONE){
                titleTextView.setMaxWidth(Integer.MAX_VALUE);
            }else{
                if (maxWidth == 0){
                    // Measure the state label once before drawing to limit the title's width
                    itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override public boolean onPreDraw() {
                            if (ASMUtils.getInterface("4675a9658b1e40e1f9d661d38ca6f201",1)!=null) return (Boolean) ASMUtils.getInterface("4675a9658b1e40e1f9d661d38ca6f201",1).accessFunc(1, new Object[0], this);
                            // Removed first so the measurement runs only once per listener;
                            // returning true lets the frame go on to draw.
                            itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                            // AT_MOST specs keep the state label within the row's laid-out size
                            // while letting it take only the width its text needs.
                            int width = View.MeasureSpec.makeMeasureSpec(itemView.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
                            int height = View.MeasureSpec.makeMeasureSpec(itemView.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
                            getStateTextView(ChatTrainOrderInfoViewHolder.this).measure(width, height);
                            // The cast requires the state label's layout params to be
                            // MarginLayoutParams, otherwise it throws.
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)getStateTextView(ChatTrainOrderInfoViewHolder.this).getLayoutParams();
                            // Title room is row width minus state width minus the margin before
                            // the state label, e.g. 600 - 150 - 20 = 430 pixels.
                            maxWidth = itemView.getMeasuredWidth() - getStateTextView(ChatTrainOrderInfoViewHolder.this).getMeasuredWidth() - marginLayoutParams.leftMargin;
                            getTitleTextView(ChatTrainOrderInfoViewHolder.this).setMaxWidth(getMaxWidth(ChatTrainOrderInfoViewHolder.this));
                            return true;
                        }
                    });
                }else{
                    // Later attaches reuse the cached width without waiting for a draw pass.
                    titleTextView.setMaxWidth(maxWidth);
                }
            }
        }
    }
}
