/*
 * Feeds a RecyclerView with a list of IMConversation rows: setDataSet stores the list,
 * getItemCount and onBindViewHolder read it, and each ShareListViewHolder draws an avatar and a
 * title and passes row clicks to the presenter given to the constructor. The list is kept by
 * reference, not copied, so later changes to it are seen by binds but the adapter is not told of
 * them. Every method first offers its call to ASMUtils and runs its own body only when no
 * interface comes back for its key and index.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<IMConversation> mShareListInfos;
    private ShareListContract.Presenter mPresenter;

    public ShareListAdapter(Context context, ShareListContract.Presenter presenter) {
        this.inflater = LayoutInflater.from(context);
        mPresenter = presenter;
    }

    public void setDataSet(List<IMConversation> list, boolean isNotify) {
        // When ASMUtils returns an interface for this key and index 1, the arguments go to
        // accessFunc and the body is skipped. The boolean is boxed as a Byte of 1 or 0. Every
        // other method here uses the same guard with its own index.
        if (ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 1) != null) {
            ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 1).accessFunc(1, new Object[]{list, new Byte(isNotify ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.mShareListInfos = list;
        // A null list is notified too when isNotify is true, so rows drawn from the previous list
        // are cleared; getItemCount reports 0 for null.
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public List<IMConversation> getDataSet() {
        // Returns the same list object that was stored, or null if none was set.
        return ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 2) != null ? (List) ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 2).accessFunc(2, new Object[0], this) : mShareListInfos;
    }

    @Override
    public ShareListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 3) != null) {
            return (ShareListViewHolder) ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 3).accessFunc(3, new Object[]{parent, new Integer(viewType)}, this);
        }
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.imkit_item_share_list, parent, false);
        return new ShareListViewHolder(view);
    }

    /**
     * Looks up the row container, avatar and title views once per inflated row, so each bind only
     * sets values on them.
     */
    public static class ShareListViewHolder extends RecyclerView.ViewHolder {
        private IMTextView mShareTitle;
        private RoundImageView mShareAvatar;
        private RelativeLayout mShareLayout;

        public ShareListViewHolder(View view) {
            super(view);
            mShareLayout = view.findViewById(R.id.rl_chat_share);
            mShareAvatar = view.findViewById(R.id.share_avatar);
            mShareTitle = view.findViewById(R.id.chat_share_contactid);
        }

        public void onBind(final IMConversation conversation, final ShareListContract.Presenter presenter) {
            if (ASMUtils.getInterface("d732624d9a4f7d2267ff2f8e6927c0e0", 1) != null) {
                ASMUtils.getInterface("d732624d9a4f7d2267ff2f8e6927c0e0", 1).accessFunc(1, new Object[]{conversation, presenter}, this);
                return;
            }
            // A null conversation or presenter returns early, leaving the row showing whatever it
            // held when it was recycled.
            if (conversation == null || presenter == null) return;
            // The type is matched against "groupchat" ignoring case. Any other type, including
            // null, gets the one-to-one chat avatar.
            if ("groupchat".equalsIgnoreCase(conversation.getType())) {
                IMImageLoaderUtil.displayGroupAvatar(conversation.getAvatarUrl(), mShareAvatar);
            } else {
                IMImageLoaderUtil.displayChatAvatar(conversation.getAvatarUrl(), mShareAvatar);
            }
            String title = conversation.getDisplayTitle();
            // A null or empty display title falls back to StringUtil.encryptUID of the partner id.
            if (TextUtils.isEmpty(title)) {
                title = StringUtil.encryptUID(conversation.getPartnerId());
            }
            mShareTitle.setText(title);
            // A new listener replaces the old one on each bind. It captures the final conversation
            // and presenter, so a click reports the conversation bound last.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("525485c18a05864197e3327695dbc6b5", 1) != null) {
                        ASMUtils.getInterface("525485c18a05864197e3327695dbc6b5", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    presenter.onClick(v, conversation);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 4) != null) {
            ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 4).accessFunc(4, new Object[]{viewHolder, new Integer(position)}, this);
            return;
        }
        // The cast relies on onCreateViewHolder always producing a ShareListViewHolder.
        ShareListViewHolder holder = (ShareListViewHolder) viewHolder;
        // The adapter position indexes the stored list directly, so the list must still hold at
        // least getItemCount entries when binding.
        holder.onBind(mShareListInfos.get(position), mPresenter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows. Otherwise the count is the list size.
        return ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 5) != null ? (int) ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 5).accessFunc(5, new Object[0], this) : mShareListInfos == null ? 0 : mShareListInfos.size();
    }
}
