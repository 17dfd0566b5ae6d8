/*
 * Shows notification messages in a RecyclerView whose height follows the item count and is capped
 * once the count passes IMKitOverLayoutManager.maxCount. setData stores the type id and list,
 * resizes the view, redraws it and passes the leading items to
 * MessageCenterManagerV3.setMessagePreview; removeItem repeats the resize and preview after a
 * removal succeeds. Row taps and remove taps go to the OnItemClickListener, which each row
 * captures when it is bound. logCovClick logs a tap on a background thread. Every method first
 * asks ASMUtils for a handler under its key and index; if one is returned, the call goes there and
 * the body is skipped.
 */
package ctrip.android.imkit.listv3.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.IMLoadingManager;
import ctrip.android.imkit.messagecenter.v3.MessageCenterManagerV3;
import ctrip.android.imkit.messagecenter.v3.model.MsgItem;
import ctrip.android.imkit.messagecenter.v3.model.ServiceMessage;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatNotifyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private LayoutInflater inflater;
  /**
   * The caller's own list, not a copy, so removeItem changes the caller's list too; null until
   * setData is first called.
   */
  private List<MsgItem> mData;
  private OnItemClickListener onItemClickListener;
  /**
   * Its layout params are rewritten by calculateRVHeight.
   */
  private RecyclerView mRecyclerView;
  /**
   * Set by setData and sent with every preview update.
   */
  private long typeId;

  /**
   * One row: avatar, title, content text and a remove button.
   */
  public static class TextHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    public RelativeLayout mChatLayout;
    private RoundImageView mChatAvatar;
    private IMTextView mChatTitle;
    private IMTextView mLastMsg;
    private IMKitFontView mMsgRemove;

    public TextHolder(Context context, @NonNull View itemView) {
      super(itemView);
      mContext = context;
      mChatLayout = (RelativeLayout) itemView.findViewById(R.id.notify_layout);
      mChatAvatar = (RoundImageView) itemView.findViewById(R.id.notify_avatar);
      mChatTitle = (IMTextView) itemView.findViewById(R.id.notify_title);
      mLastMsg = (IMTextView) itemView.findViewById(R.id.notify_msg);
      mMsgRemove = (IMKitFontView) itemView.findViewById(R.id.notify_remove);
    }

    /**
     * The click handlers capture position, item and listener at bind time, so a listener set later
     * reaches only rows bound after that, and each tap reports the position from the row's last
     * bind.
     */
    public void onBind(final int position, @NonNull final MsgItem item, final OnItemClickListener clickListener) {
      if (ASMUtils.getInterface("4a3a842608e05b464adc9e0072340821", 1) != null) {
        ASMUtils.getInterface("4a3a842608e05b464adc9e0072340821", 1).accessFunc(1, new Object[]{new Integer(position), item, clickListener}, this);
        return;
      }
      IMImageLoaderUtil.displayCommonImg(item.Icon, mChatAvatar);
      String displayTitle = item.Title;
      mChatTitle.setText(displayTitle);
      mLastMsg.setText(item.Content);
      mChatLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (ASMUtils.getInterface("d3e34f884de0372c716225cb90fdfda9", 1) != null) {
            ASMUtils.getInterface("d3e34f884de0372c716225cb90fdfda9", 1).accessFunc(1, new Object[]{v}, this);
            return;
          }
          // With no listener, taps on the row do nothing.
          if (clickListener != null) {
            clickListener.onLayoutClick(itemView, position, item);
          }
        }
      });
      mMsgRemove.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (ASMUtils.getInterface("b2d03078daee9967b989bce153a51ef6", 1) != null) {
            ASMUtils.getInterface("b2d03078daee9967b989bce153a51ef6", 1).accessFunc(1, new Object[]{v}, this);
            return;
          }
          if (clickListener != null) {
            clickListener.onItemRemove(itemView, position, item);
          }
        }
      });
    }
  }

  public ChatNotifyListAdapter(Context context, RecyclerView rv) {
    inflater = LayoutInflater.from(context);
    mRecyclerView = rv;
  }

  /**
   * Reports up to maxCount + 1 leading items as the preview for typeId.
   */
  private void setPreview() {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 4) != null) {
      ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 4).accessFunc(4, new Object[0], this);
      return;
    }
    // With maxCount 3 and 10 items, previewCnt is 4 and items 0 to 3 are sent; with 2 items both
    // are sent; with none, nothing is sent.
    int previewCnt = Math.min(IMKitOverLayoutManager.maxCount + 1, getItemCount());
    if (previewCnt <= 0) {
      return;
    }
    MessageCenterManagerV3.setMessagePreview(getItems().subList(0, previewCnt), typeId);
  }

  /**
   * Sets and returns the RecyclerView height: itemHeight per item, or rvMaxHeight once there are
   * more than maxCount items.
   */
  public int calculateRVHeight(int itemsSize) {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 5) != null) {
      return ((Integer) ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 5)
          .accessFunc(5, new Object[]{new Integer(itemsSize)}, this)).intValue();
    }
    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
    // With maxCount 3, four or more items give rvMaxHeight, while 2 items give 2 * itemHeight.
    if (itemsSize >= IMKitOverLayoutManager.maxCount + 1) {
      layoutParams.height = IMKitOverLayoutManager.rvMaxHeight;
    } else {
      layoutParams.height = IMKitOverLayoutManager.itemHeight * itemsSize;
    }
    // The changed height applies only once the params are set back on the view.
    mRecyclerView.setLayoutParams(layoutParams);
    return layoutParams.height;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 6) != null) {
      return (RecyclerView.ViewHolder) ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 6).accessFunc(6, new Object[]{parent, new Integer(viewType)}, this);
    }
    // attachToRoot is false because RecyclerView adds the row view itself.
    View v = inflater.inflate(R.layout.imkit_listv3_item_notify_list_content, parent, false);
    return new TextHolder(parent.getContext(), v);
  }

  /**
   * The cast holds because onCreateViewHolder only ever builds TextHolder; a second view type
   * would need both methods changed.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 7) != null) {
      ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 7).accessFunc(7, new Object[]{holder, new Integer(position)}, this);
      return;
    }
    ((TextHolder) holder).onBind(position, mData.get(position), onItemClickListener);
  }

  @Override
  public int getItemCount() {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 9) != null) {
      return ((Integer) ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 9).accessFunc(9, new Object[0], this)).intValue();
    }
    // Returns 0 before setData has supplied a list.
    return mData != null ? mData.size() : 0;
  }

  /**
   * Returns the live backing list; callers that change it must also notify the adapter.
   */
  public List<MsgItem> getItems() {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 8) != null) {
      return (List) ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 8).accessFunc(8, new Object[0], this);
    }
    return mData;
  }

  /**
   * Logs a tap under code with the item's one-based position, its BizType and the given unread
   * count, but only for items in the first maxCount positions.
   */
  public void logCovClick(final String code, @NonNull final MsgItem item, final int unreadCount) {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 10) != null) {
      ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 10).accessFunc(10, new Object[]{code, item, new Integer(unreadCount)}, this);
      return;
    }
    // @NonNull is not checked at run time, so a null item is still ignored here.
    if (item == null) {
      return;
    }
    // The position is read when the task runs on the network thread, not when logCovClick is
    // called.
    ThreadUtils.runOnNetwork(new Runnable() {
      public void run() {
        if (ASMUtils.getInterface("b5d1ac37171d3ceb29c058e60c431aab", 1) != null) {
          ASMUtils.getInterface("b5d1ac37171d3ceb29c058e60c431aab", 1).accessFunc(1, new Object[0], this);
          return;
        }
        // only items within the visible stack are logged
        int topIndex = ChatNotifyListAdapter.this.getItems().indexOf(item);
        if (topIndex < 0 || topIndex >= IMKitOverLayoutManager.maxCount) {
          return;
        }
        Map<String, Object> extension = new HashMap<>();
        // Index 0 is logged as area 1.
        extension.put("area", topIndex + 1);
        extension.put("messagecode", "znx" + item.BizType);
        extension.put("unreadcount", unreadCount);
        IMActionLogUtil.logCode(code, extension);
      }
    });
  }

  /**
   * Removes the item on the server through MessageCenterManagerV3, then deletes it locally and
   * drops its row, reporting SUCCESS or FAILED to callback.
   */
  public void removeItem(ServiceMessage msg, final MsgItem item, final IMResultCallBack callback) {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 3) != null) {
      ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 3).accessFunc(3, new Object[]{msg, item, callback}, this);
      return;
    }
    // Shows the loading dialog; the result handler hides it on both success and failure.
    IMLoadingManager.instance().refreshLoadingDialog(inflater.getContext(), true);
    MessageCenterManagerV3.removePreviewedMsg(msg, item, new IMResultCallBack() {
      @Override
      public void onResult(IMResultCallBack.ErrorCode errorCode, Object result, Exception e) {
        if (ASMUtils.getInterface("f308ef08aac9dad5ffe0714cb8bd2b47", 1) != null) {
          ASMUtils.getInterface("f308ef08aac9dad5ffe0714cb8bd2b47", 1).accessFunc(1, new Object[]{errorCode, result, e}, this);
          return;
        }
        IMLoadingManager.instance().refreshLoadingDialog(inflater.getContext(), false);
        // On failure a toast is shown and FAILED goes to callback with the exception; the list is
        // left as it was.
        if (errorCode != IMResultCallBack.ErrorCode.SUCCESS) {
          ChatCommonUtil.showCommonErrorToast();
          if (callback != null) {
            callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
          }
          return;
        }
        // The local copy is deleted before the row is dropped from the list.
        MessageCenterManagerV3.deleteLocalMsg(item.MsgID);
        // The list change and notifyItemRemoved are posted to the UI thread, where RecyclerView
        // needs adapter changes to happen.
        ThreadUtils.runOnUiThread(new Runnable() {
          public void run() {
            if (ASMUtils.getInterface("953b972b70deb5cb2461586e1ef6a64c", 1) != null) {
              ASMUtils.getInterface("953b972b70deb5cb2461586e1ef6a64c", 1).accessFunc(1, new Object[0], this);
              return;
            }
            // The position is looked up again because earlier removals may have shifted it; if the
            // item is gone, nothing changes and callback is not called.
            int pos = ChatNotifyListAdapter.this.getItems().indexOf(item);
            if (pos != -1) {
              ChatNotifyListAdapter.this.getItems().remove(pos);
              notifyItemRemoved(pos);
              // Shrinks the view and re-sends the preview so the next item joins the previewed
              // set.
              calculateRVHeight(getItemCount());
              setPreview();
              if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
              }
            }
          }
        });
      }
    });
  }

  /**
   * Replaces the whole list; typeId must be set before setPreview, which sends it.
   */
  public void setData(long typeId, List<MsgItem> data) {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 2) != null) {
      ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 2).accessFunc(2, new Object[]{new Long(typeId), data}, this);
      return;
    }
    this.typeId = typeId;
    // A null list becomes an empty ArrayList, so later removals and getItemCount work on it.
    mData = data == null ? new ArrayList<MsgItem>() : data;
    calculateRVHeight(getItemCount());
    notifyDataSetChanged();
    setPreview();
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    if (ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 1) != null) {
      ASMUtils.getInterface("278fc2e03cbc9a25c42e3aedae5d1a83", 1).accessFunc(1, new Object[]{itemClickListener}, this);
      return;
    }
    onItemClickListener = itemClickListener;
  }

  /**
   * Receives taps from rows; index is the row's position when it was last bound.
   */
  public interface OnItemClickListener {
    void onItemRemove(View view, int index, MsgItem item);

    void onLayoutClick(View view, int index, MsgItem item);
  }
}
