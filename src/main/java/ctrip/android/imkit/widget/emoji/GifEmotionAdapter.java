/*
 * One page grid of animated emotions: each cell shows the emotion's cover (R.id.iv_emoji_gif)
 * and its name.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;

/**
 * Backs one page grid of animated emotions: updateEmojis copies the list in, and getView fills a
 * two-child cell with the emotion's cover, loaded through the image loader, and with its
 * description as the name.
 */
public class GifEmotionAdapter extends BaseAdapter {

    private final Context context;
    private final List<GifEmotionItemInfo> emotions = new ArrayList<>();

    public GifEmotionAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the page; the adapter keeps its own copy of the entries.
     */
    public void updateEmojis(List<GifEmotionItemInfo> list) {
        emotions.clear();
        if (list != null) {
            emotions.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public GifEmotionItemInfo getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // Any recycled LinearLayout is taken to be a cell built below, with the cover as child 0
        // and the name as child 1; getView reads the children by these positions.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView cover = new ImageView(context);
            cover.setId(R.id.iv_emoji_gif);
            // The cover is a fixed 56 dp square whatever the grid's column width; the name under
            // it takes its natural size.
            int size = DensityUtils.dp2px(context, 56);
            cell.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        GifEmotionItemInfo info = emotions.get(position);
        // Cover and name are set on every call, so a reused cell never keeps the previous
        // emotion's picture or text.
        IMImageLoaderUtil.displayCommonImg(info.getCoverUrl(), (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(info.getDes());
        return cell;
    }
}
