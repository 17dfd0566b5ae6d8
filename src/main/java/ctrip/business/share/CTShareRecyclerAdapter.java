/*
 * The constructor builds the whole channel list once, from the share-type mask and the custom
 * items, and the list never changes after that, so getItemCount and onBindViewHolder only read it.
 * Binding copies one Item onto a recycled button: its title, its icon, and the tags that CTShare
 * reads back. A tap passes the tapped view straight to the OnItemClickListener.
 * setOnItemClickListener must therefore be called before the user can tap, or the tap does
 * nothing.
 */
package ctrip.business.share;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTShareViewCalculateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel buttons of the share panel (CTShareDialog) and of the picture dialog
 * (CTShareImageDialog). Like CTShareView.initAllShareButton, the channels follow the order of
 * CTShareType.values(), types whose app CTShareUtil reports missing are left out, and a shareTypes
 * mask of 0 or below shows every channel, otherwise only those whose CTShareType value bit is set.
 * Caller-defined items follow when the custom bit (0x2000) is set. Each button carries its channel
 * (and a custom item's fields) in view tags, which CTShare reads after the tap.
 */
public class CTShareRecyclerAdapter extends RecyclerView.Adapter<CTShareRecyclerAdapter.ViewHolder> {
    /**
     * fromType of the picture dialog: there the BuildPic channel means "save to album".
     */
    public static final int FROM_IMAGE_DIALOG = 2;

    private Context mContext;
    /**
     * Compared only against FROM_IMAGE_DIALOG, to pick the BuildPic title.
     */
    private int mFromType;
    /**
     * When false (the horizontal row), each button's width is replaced at bind time.
     */
    private boolean mIsGridStyle;
    /**
     * One entry per button: built-in channels in enum order, then custom items. Filled once by
     * initItems.
     */
    private List<Item> mItems = new ArrayList<Item>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * mContext and mFromType must be set before initItems runs, because it reads them for the
     * strings and for the BuildPic title.
     */
    public CTShareRecyclerAdapter(Context context, int shareTypes, int fromType, ArrayList<CTShareCustomItem> customItems, boolean isGridStyle) {
        mContext = context;
        mFromType = fromType;
        mIsGridStyle = isGridStyle;
        initItems(shareTypes, customItems);
    }

    private void initItems(int shareTypes, ArrayList<CTShareCustomItem> customItems) {
        Resources res = mContext.getResources();
        for (CTShareType type : CTShareType.values()) {
            // A type is added only if the mask selects it and its channel can be offered. For
            // example, with mask 0 both WeChat types still drop out when WeChat isn't installed.
            if (!isTypeSelected(shareTypes, type) || !CTShareUtil.getInstance().isShowShareBtWithShareType(type)) {
                continue;
            }
            // A selected type with no case here adds no button.
            switch (type) {
                case CTShareTypeWeixinFriend:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_wechat, res.getString(R.string.share_sdk_wechat)));
                    break;
                case CTShareTypeWeixinCircle:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_friends, res.getString(R.string.share_sdk_wechat_friend)));
                    break;
                case CTShareTypeSinaWeibo:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_sina, res.getString(R.string.share_sdk_sina)));
                    break;
                case CTShareTypeQQ:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_qq, res.getString(R.string.share_sdk_qq)));
                    break;
                case CTShareTypeQQZone:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_qzone, res.getString(R.string.share_sdk_qzone)));
                    break;
                case CTShareTypeSMS:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_message, res.getString(R.string.share_sdk_sms)));
                    break;
                case CTShareTypeEmail:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_email, res.getString(R.string.share_sdk_email)));
                    break;
                case CTShareTypeCopy:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_clipboard, res.getString(R.string.share_sdk_copy)));
                    break;
                case CTShareTypeIMFriend:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_im, res.getString(R.string.share_sdk_im)));
                    break;
                case CTShareTypeOSMore:
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_more, res.getString(R.string.share_sdk_more)));
                    break;
                case CTShareTypeBuildPic:
                    // The same channel is labelled as saving the image in the picture dialog, and
                    // as making an image everywhere else.
                    mItems.add(new Item(type, R.drawable.ico_share_sdk_default, res.getString(
                            mFromType == FROM_IMAGE_DIALOG ? R.string.share_sdk_save_image : R.string.share_sdk_images)));
                    break;
                default:
                    break;
            }
        }
        // Custom items need a positive mask that contains the custom bit, so mask 0 shows every
        // built-in channel but no custom item. They are appended after all built-in channels, in
        // list order. Each starts with the default icon until its own icon loads in
        // onBindViewHolder.
        int customBit = CTShareType.CTShareTypeCustom.getValue();
        if (shareTypes > 0 && (shareTypes & customBit) == customBit && customItems != null) {
            for (CTShareCustomItem customItem : customItems) {
                Item item = new Item(CTShareType.CTShareTypeCustom, R.drawable.ico_share_sdk_default, customItem.customTitle);
                item.customItem = customItem;
                mItems.add(item);
            }
        }
    }

    /**
     * IM and email need an explicit bit, and IM is shown only to IM users; the other channels are
     * all on when the mask is 0 or below.
     */
    private static boolean isTypeSelected(int shareTypes, CTShareType type) {
        // Types that return false never get a button of their own; CTShareTypeCustom buttons come
        // only from customItems.
        switch (type) {
            case CTShareTypeNone:
            case CTShareTypeCustom:
            case CTShareTypeCancel:
            case CTShareTypeIMDetail:
            case CTShareTypeTemplate:
                return false;
            // IM needs the config source to report an IM user, so with no source it is hidden. For
            // an IM user, a mask of 0 or below, or a set IM bit, shows it.
            case CTShareTypeIMFriend: {
                CTShareConfig.IShareConfigSource source = CTShareConfig.getInstance().getShareConfigSource();
                boolean imUser = source != null && source.isIMUser();
                return imUser && (shareTypes <= 0 || (shareTypes & type.getValue()) == type.getValue());
            }
            // The "more" channel needs a positive mask with its bit set; a mask of 0 or below
            // leaves it out.
            case CTShareTypeOSMore:
                return shareTypes > 0 && (shareTypes & type.getValue()) == type.getValue();
            // A mask of 0 or below selects every type that reaches here. A positive mask selects a
            // type only when all bits of its value are set in the mask.
            default:
                return shareTypes <= 0 || (shareTypes & type.getValue()) == type.getValue();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_sdk_channel_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // In the horizontal row every button gets the width computed by CTShareViewCalculateUtil;
        // the grid keeps the width from the layout.
        if (!mIsGridStyle) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = CTShareViewCalculateUtil.calculateItemWidth();
            holder.itemView.setLayoutParams(layoutParams);
        }
        Item item = mItems.get(position);
        holder.titleTv.setText(item.title);
        holder.itemView.setTag(R.id.share_type, item.type);
        CTShareCustomItem custom = item.customItem;
        // These tags are set to null for built-in channels too, because a recycled view may still
        // carry a custom item's values from an earlier position.
        holder.itemView.setTag(R.id.share_custom_item_type, custom != null ? custom.customType : null);
        holder.itemView.setTag(R.id.share_custom_item_link, custom != null ? custom.customLink : null);
        holder.itemView.setTag(R.id.share_custom_item_icon, custom != null ? custom.customIcon : null);
        holder.itemView.setTag(R.id.share_custom_item_title, custom != null ? custom.customTitle : null);
        // Setting the resource first stops a recycled button from showing another item's icon. A
        // custom icon URL then loads over it through the config source; with no source, the
        // default icon stays.
        holder.iconIv.setImageResource(item.iconRes);
        CTShareConfig.IShareConfigSource source = CTShareConfig.getInstance().getShareConfigSource();
        if (custom != null && custom.customIcon != null && custom.customIcon.length() > 0 && source != null) {
            source.displayImage(custom.customIcon, holder.iconIv, CTShareImageLoader.getTransparentDefaultImageLoaderOptions(), null);
        }
        // A new listener is made on every bind. It reads mOnItemClickListener at tap time, so a
        // listener set after binding still applies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * customItem is filled only for custom entries, right after construction, which is why it
     * isn't final.
     */
    private static class Item {
        final CTShareType type;
        final int iconRes;
        final String title;
        CTShareCustomItem customItem;

        Item(CTShareType type, int iconRes, String title) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView titleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.share_sdk_item_icon);
            titleTv = itemView.findViewById(R.id.share_sdk_item_title);
        }
    }

    /**
     * Gets the tapped button itself; its tags say which channel it is.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
