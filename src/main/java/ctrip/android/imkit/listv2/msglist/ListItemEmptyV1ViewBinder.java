/*
 * Supplies a fixed row for ChatListModel items by inflating the
 * imkit_listv2_item_chat_list_empty_v1 layout. No model data is bound to it, and ViewHolder only
 * wraps the inflated root.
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

public class ListItemEmptyV1ViewBinder extends
        ItemViewBinder<ChatListModel, ListItemEmptyV1ViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        // When ASMUtils returns a handler for this key and index 1, the inflater and parent go to
        // its accessFunc, and the result becomes the holder in place of local inflation.
        if (ASMUtils.getInterface("63d075ca72ad7fdfdc8fa99431c678b7", 1) != null) {
            return (ViewHolder) ASMUtils.getInterface("63d075ca72ad7fdfdc8fa99431c678b7", 1).accessFunc(1, new Object[]{inflater, viewGroup}, this);
        }
        // Passing false leaves attaching the row to RecyclerView, while viewGroup still supplies
        // the layout params.
        final View root = inflater.inflate(R.layout.imkit_listv2_item_chat_list_empty_v1, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, ChatListModel item) {
        // The local path does nothing, so every ChatListModel shows the same static view.
        if (ASMUtils.getInterface("63d075ca72ad7fdfdc8fa99431c678b7", 2) != null) {
            ASMUtils.getInterface("63d075ca72ad7fdfdc8fa99431c678b7", 2).accessFunc(2, new Object[]{viewHolder, item}, this);
            return;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }


    }
}
