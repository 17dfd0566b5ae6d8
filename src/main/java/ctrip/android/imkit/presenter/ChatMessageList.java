/*
 * An ArrayList of chat items that also records, in a second pending list, every item inserted
 * through add or addAll. startTranslate passes these pending items to
 * ChatTranslateManager.requestTranslate and then empties the pending list. Callers merge messages
 * first and call startTranslate afterwards. Replacing an element with set, removing it or clearing
 * this list leaves the pending list untouched.
 */
package ctrip.android.imkit.presenter;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.ChatTranslateManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;

import java.util.ArrayList;
import java.util.Collection;

public class ChatMessageList extends ArrayList<ImkitChatMessage> {
    private ChatTranslateManager mTranslateManager;
    // Messages added since the last translate request
    private ArrayList<ImkitChatMessage> mTranslateMessageList = new ArrayList<>();

    public ChatMessageList(ChatTranslateManager manager) {
        this.mTranslateManager = manager;
    }

    @Override
    public boolean add(ImkitChatMessage object) {
        if (ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 1).accessFunc(1, new Object[]{object}, this)).booleanValue();
        }
        this.mTranslateMessageList.add(object);
        return super.add(object);
    }

    @Override
    public void add(int index, ImkitChatMessage object) {
        if (ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 2) != null) {
            ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 2).accessFunc(2, new Object[]{new Integer(index), object}, this);
            return;
        }
        // The item is queued for translation whatever index it is inserted at.
        this.mTranslateMessageList.add(object);
        super.add(index, object);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends ImkitChatMessage> c) {
        if (ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 3).accessFunc(3, new Object[]{c}, this)).booleanValue();
        }
        this.mTranslateMessageList.addAll(c);
        return super.addAll(c);
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends ImkitChatMessage> c) {
        if (ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 4).accessFunc(4, new Object[]{new Integer(index), c}, this)).booleanValue();
        }
        // All elements of c are queued, regardless of the insertion index.
        this.mTranslateMessageList.addAll(c);
        return super.addAll(index, c);
    }

    public void startTranslate() {
        if (ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 5) != null) {
            ASMUtils.getInterface("b8aec968b099204175172749c9486d20", 5).accessFunc(5, new Object[0], this);
        } else if (this.mTranslateManager != null) {
            // With a null manager, nothing is requested and the pending list is kept rather than
            // cleared.
            this.mTranslateManager.requestTranslate(this.mTranslateMessageList, null);
            // Example: adding A and B and calling startTranslate requests [A, B]; adding C and
            // calling it again requests only [C].
            this.mTranslateMessageList.clear();
        }
    }
}
