package ctrip.business.pic.album.task;

import androidx.annotation.Nullable;

import java.util.LinkedList;

import ctrip.business.pic.album.model.AlbumInfo;

/**
 * Result of AlbumTask: the device's albums (on the main thread).
 */
public interface IAlbumTaskCallback {

    void postAlbumList(@Nullable LinkedList<AlbumInfo> albumInfos);
}
