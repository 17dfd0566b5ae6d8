/*
 * Supplies a fixed row for ChatListModel items by inflating the
 * imkit_listv2_item_chat_list_empty_v2 layout. It binds nothing from the model, so the row looks
 * the same whichever item it stands for.
 */
package ctrip.android.imkit.listv2.msglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatListModel;

import me.drakeet.multitype.ItemViewBinder;

public class ListItemEmptyV2ViewBinder extends
        ItemViewBinder<ChatListModel, ListItemEmptyV2ViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        // A non-null ASMUtils handler for index 1 receives inflater and parent, and its return
        // value is cast to ViewHolder instead of inflating here.
        if (ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 1) != null) {
            return (ViewHolder) ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 1).accessFunc(1, new Object[]{inflater, viewGroup}, this);
        }
        // With attachToRoot false, RecyclerView owns adding the view, and viewGroup only supplies
        // layout params.
        final View root = inflater.inflate(R.layout.imkit_listv2_item_chat_list_empty_v2, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, ChatListModel item) {
        // Apart from the handler, binding does nothing, so recycled rows need no reset.
        if (ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 2) != null) {
            ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 2).accessFunc(2, new Object[]{viewHolder, item}, this);
            return;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }


    }
}
