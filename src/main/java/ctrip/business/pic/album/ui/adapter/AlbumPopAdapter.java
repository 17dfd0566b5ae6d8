/*
 * Feeds the album switcher's list rows from a list of AlbumInfo. Each row shows the album's name,
 * its count in brackets, and a 200×200 cover loaded through CtripImageLoader. When an album has no
 * cover path, the path of its first video is used instead.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import ctrip.android.commoncomponent.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.model.AlbumInfo;

/**
 * Rows of the album switcher (AlbumsPopWindow): the album's cover, its name and how many items it
 * holds.
 */
public class AlbumPopAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so the caller must notify the adapter
     * after changing it. A null list becomes an empty one.
     */
    private final LinkedList<AlbumInfo> albums;
    /**
     * One options object is shared by all rows: the same placeholder drawable for loading, failure
     * and an empty uri, and covers decoded at 200×200.
     */
    private final DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_pic_loading_s)
            .showImageOnFail(R.drawable.common_pic_loading_s)
            .showImageForEmptyUri(R.drawable.common_pic_loading_s)
            .setImageResizeOptions(new ImageResizeOptions(200, 200))
            .build();

    public AlbumPopAdapter(Context context, LinkedList<AlbumInfo> albums) {
        this.context = context;
        this.albums = albums != null ? albums : new LinkedList<AlbumInfo>();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public AlbumInfo getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every field below is set again on each bind to overwrite
        // the previous album's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_album_pop_item, parent, false);
        }
        AlbumInfo album = getItem(position);
        ImageView cover = convertView.findViewById(R.id.album_pop_item_cover);
        TextView name = convertView.findViewById(R.id.album_pop_item_name);
        TextView count = convertView.findViewById(R.id.album_pop_item_count);
        name.setText(album.displayName);
        // For example, mCount 12 is shown as "(12)".
        count.setText("(" + album.mCount + ")");
        String coverPath = album.coverPath;
        // Video albums built from a video list may have no coverPath. The first video's path then
        // stands in for the cover.
        if (coverPath == null && album.videos != null && !album.videos.isEmpty()) {
            coverPath = album.videos.getFirst().getVideoPath();
        }
        CtripImageLoader.getInstance().displayImage(coverPath == null ? null : "file://" + coverPath, cover, coverOptions);
        return convertView;
    }
}
