/*
 * Inflates imkit_listv2_item_chat_list_empty_footer as a list row for ChatListModel items and
 * binds nothing to it. The row therefore looks identical for every model it is given.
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

public class ListItemFooterViewBinder extends
        ItemViewBinder<ChatListModel, ListItemFooterViewBinder.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        // If ASMUtils yields a handler for this key and index 1, the call and its arguments are
        // forwarded and the handler's result is returned as the holder.
        if (ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 1) != null) {
            return (ViewHolder) ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 1).accessFunc(1, new Object[]{inflater, viewGroup}, this);
        }
        // false keeps the inflater from attaching the view, because RecyclerView adds rows itself.
        final View root = inflater.inflate(R.layout.imkit_listv2_item_chat_list_empty_footer, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, ChatListModel item) {
        // Only a handler for index 2 does anything, and otherwise the footer stays as inflated.
        if (ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 2) != null) {
            ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 2).accessFunc(2, new Object[]{viewHolder, item}, this);
            return;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }


    }
}
