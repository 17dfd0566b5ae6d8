/*
 * Holds the metadata of one video file taken from an album: ids, names, paths, times, size,
 * rotation, MIME type and cover path. buildVideo makes an instance from a path and fills in its
 * duration by opening the file with MediaPlayer, through a Uri chosen by fixAndroidN. calcDuration
 * reads the duration again, with MediaMetadataRetriever, for a path that is already set. Every
 * method first asks ASMUtils.getInterface with this class's key and its own index; when that
 * returns non-null, the arguments go to accessFunc and its result replaces the method body. Beyond
 * that, the fields are plain state, and the only order needed is that videoPath is set before
 * calcDuration.
 */
package ctrip.business.pic.album.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

/**
 * Every field is a String, long or int, so default Java serialization covers the whole object with
 * no custom hooks.
 */
public class VideoInfo implements Serializable {
    /**
     * 视频Id
     */
    private long videoId;
    /**
     * 视频名字
     */
    private String videoName = "";
    /**
     * These start as an empty string rather than null, so their getters return a non-null value
     * until a setter runs; passing null to a setter is stored as is.
     */
    private String authorName = "";
    private String description = "";

    /**
     * Defaults to 0 until setRotate is called; nothing in this class reads it except getRotate.
     */
    private int rotate;
    private String thumbPath;
    /**
     * videoPath is the only path that logic here uses: buildVideo sets it and calcDuration reads
     * it through getVideoPath. The other paths are only stored and returned.
     */
    private String videoPath;
    private String videoFolderPath;
    private String album;
    private String lat;
    private String lon;

    /**
     * 创建于
     */
    private String createTime;
    /**
     * 视频拍摄时间
     */
    private String dateTakenTime;
    /**
     * 视频修改时间
     */
    private String modifiedTime;
    /**
     * 视频总时间
     */
    private long duration = 0L;
    /**
     * 视频宽度
     */
    private int width;
    /**
     * 视频高度
     */
    private int height;
    /**
     * 视频编码格式
     */
    private String mimeType;
    /**
     * 视频封面
     **/
    private String videoCoverPath;
    /**
     * 视频创建年月日
     */
    public long creationDate;
    /**
     * Public like creationDate, so callers may assign it directly, which skips the forwarding
     * check in setModificationDate.
     */
    public long modificationDate;

    /**
     * Returns a VideoInfo whose videoPath is the given string and whose duration comes from
     * MediaPlayer in milliseconds; all other fields keep their defaults. If the player cannot be
     * created, create returns null and duration stays 0. If building the Uri or creating the
     * player throws, the exception is printed and the partly filled object is still returned, so
     * callers must treat 0 as unknown.
     */
    public static VideoInfo buildVideo(Context context, String video) {
        // Because the method is static, the forwarded call gets a null receiver, with context and
        // video packed into an Object array; its result is returned unchanged.
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 39) != null) {
            return (VideoInfo) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 39).accessFunc(39, new Object[]{context,
                    video}, null);
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideoPath(video);
        try {
            // fixAndroidN turns the File into a content Uri on API 24 and later and a file Uri
            // below that, so the same call works on both.
            MediaPlayer player = MediaPlayer.create(context, fixAndroidN(context, new File(video)));
            if (player != null) {
                videoInfo.setDuration(player.getDuration());
                // The player is released right after the duration is read, since it was opened
                // only to get that value.
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoInfo;
    }

    /**
     * Builds the Uri for a file. From API 24 (N) it goes through FileProvider under the authority
     * made of the package name plus ".fileprovider"; below that it is a plain file Uri.
     * FileProvider throws IllegalArgumentException when that authority is not configured or the
     * file lies outside its paths, and the catch in buildVideo absorbs that.
     */
    private static Uri fixAndroidN(Context context, File file) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 43) != null) {
            return (Uri) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 43).accessFunc(43, new Object[]{context,
                    file}, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For example, a package named a.b gives the authority a.b.fileprovider.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Returns a random UUID as 32 hex characters with its four hyphens removed. The standard
     * string has groups of 8, 4, 4, 4 and 12 characters, with hyphens at indexes 8, 13, 18 and 23.
     * The substrings 0-8, 9-13, 14-18, 19-23 and 24 to the end skip exactly those hyphens, and
     * 8+4+4+4+12 gives 32 characters.
     */
    private String getUUID() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 41) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 41).accessFunc(41, new Object[0], this);
        }
        UUID uuid = UUID.randomUUID();
        StringBuilder stringBuilder = new StringBuilder(uuid.toString());
        return stringBuilder.substring(0, 8) +
                stringBuilder.substring(9, 13) +
                stringBuilder.substring(14, 18) +
                stringBuilder.substring(19, 23) +
                stringBuilder.substring(24);
    }

    /**
     * Writes image to fileName as a JPEG, replacing any file already there. A null image returns
     * before the file is touched. Failures to open or write are printed, not thrown, so the caller
     * cannot tell whether the file exists afterwards.
     */
    private void saveBitmapToLocalFile(String fileName, Bitmap image) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 42) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 42).accessFunc(42, new Object[]{fileName,
                    image}, this);
            return;
        }
        if (image == null) {
            return;
        }

        File file = new File(fileName);
        // The result of delete is ignored; opening the FileOutputStream afterwards creates the
        // file again.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // Quality 50 is the midpoint of the 0-100 JPEG scale, trading file size against
            // detail.
            image.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the duration for the current videoPath with MediaMetadataRetriever and returns this,
     * so it can be chained after buildVideo or setVideoPath. videoPath must be set first. If the
     * path is null or unreadable, setDataSource throws; if the duration key is missing,
     * extractMetadata returns null and parseLong throws. In both cases the exception is printed
     * and duration keeps its previous value.
     */
    public VideoInfo calcDuration() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 40) != null) {
            return (VideoInfo) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 40).accessFunc(40, new Object[0], this);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource takes the path string directly, so no FileProvider Uri is needed here,
            // unlike in buildVideo.
            retriever.setDataSource(getVideoPath());
            // The metadata value is a string of milliseconds; for example, "12500" becomes 12500.
            // It is assigned to the field directly, not through setDuration, so the forwarding
            // check for index 24 is not consulted.
            duration = Long.parseLong(retriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public String getAlbum() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 25) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 25).accessFunc(25, new Object[0], this);
        }
        return album;
    }

    public String getAuthorName() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 5) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 5).accessFunc(5, new Object[0], this);
        }
        return authorName;
    }

    public String getCreateTime() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 17) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 17).accessFunc(17, new Object[0], this);
        }
        return createTime;
    }

    /**
     * The forwarded result is cast to Long and unboxed, so a forwarded getter for a primitive must
     * return a non-null value of exactly that wrapper type, or the cast or unboxing throws.
     */
    public long getCreationDate() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 35) != null) {
            return (Long) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 35).accessFunc(35, new Object[0], this);
        }
        return creationDate;
    }

    public String getDateTakenTime() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 21) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 21).accessFunc(21, new Object[0], this);
        }
        return dateTakenTime;
    }

    public String getDescription() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 7) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 7).accessFunc(7, new Object[0], this);
        }
        return description;
    }

    /**
     * Holds milliseconds when filled by buildVideo or calcDuration; 0 means the duration was never
     * read or reading it failed.
     */
    public long getDuration() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 23) != null) {
            return (Long) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 23).accessFunc(23, new Object[0], this);
        }
        return duration;
    }

    /**
     * Indexes come in getter/setter pairs, for example 29 for getHeight and 30 for setHeight, so
     * each accessor is checked under its own index.
     */
    public int getHeight() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 29) != null) {
            return (Integer) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 29).accessFunc(29, new Object[0], this);
        }
        return height;
    }

    public String getMimeType() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 31) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 31).accessFunc(31, new Object[0], this);
        }
        return mimeType;
    }

    public long getModificationDate() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 37) != null) {
            return (Long) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 37).accessFunc(37, new Object[0], this);
        }
        return modificationDate;
    }

    public String getModifiedTime() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 19) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 19).accessFunc(19, new Object[0], this);
        }
        return modifiedTime;
    }

    public int getRotate() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 10) != null) {
            return (Integer) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 10).accessFunc(10, new Object[0], this);
        }
        return rotate;
    }

    public String getThumbPath() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 12) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 12).accessFunc(12, new Object[0], this);
        }
        return thumbPath;
    }

    public String getVideoCoverPath() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 33) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 33).accessFunc(33, new Object[0], this);
        }
        return videoCoverPath;
    }

    public String getVideoFolderPath() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 15) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 15).accessFunc(15, new Object[0], this);
        }
        return videoFolderPath;
    }

    public long getVideoId() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 1) != null) {
            return (Long) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 1).accessFunc(1, new Object[0], this);
        }
        return videoId;
    }

    public String getVideoName() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 3) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 3).accessFunc(3, new Object[0], this);
        }
        return videoName;
    }

    /**
     * calcDuration reads the path through this getter, so a forwarded version here changes which
     * file calcDuration opens.
     */
    public String getVideoPath() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 9) != null) {
            return (String) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 9).accessFunc(9, new Object[0], this);
        }
        return videoPath;
    }

    public int getWidth() {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 27) != null) {
            return (Integer) ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 27).accessFunc(27, new Object[0], this);
        }
        return width;
    }

    /**
     * Setters pass their argument in a one-element array and return without assigning, so while
     * forwarding is active the field stays unchanged unless accessFunc sets it.
     */
    public void setAlbum(String album) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 26) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 26).accessFunc(26, new Object[]{album}, this);
            return;
        }
        this.album = album;
    }

    public void setAuthorName(String authorName) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 6) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 6).accessFunc(6, new Object[]{authorName}, this);
            return;
        }
        this.authorName = authorName;
    }

    public void setCreateTime(String createTime) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 18) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 18).accessFunc(18, new Object[]{createTime}, this);
            return;
        }
        this.createTime = createTime;
    }

    /**
     * The long is boxed into a Long because accessFunc only receives Objects; the int setters box
     * to Integer the same way.
     */
    public void setCreationDate(long creationDate) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 36) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 36).accessFunc(36, new Object[]{new Long(creationDate)}, this);
            return;
        }
        this.creationDate = creationDate;
    }

    public void setDateTakenTime(String dateTakenTime) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 22) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 22).accessFunc(22, new Object[]{dateTakenTime}, this);
            return;
        }
        this.dateTakenTime = dateTakenTime;
    }

    public void setDescription(String description) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 8) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 8).accessFunc(8, new Object[]{description}, this);
            return;
        }
        this.description = description;
    }

    /**
     * buildVideo calls this; a value set here is overwritten by any later calcDuration that
     * succeeds.
     */
    public void setDuration(long duration) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 24) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 24).accessFunc(24, new Object[]{new Long(duration)}, this);
            return;
        }
        this.duration = duration;
    }

    public void setHeight(int height) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 30) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 30).accessFunc(30, new Object[]{new Integer(height)}, this);
            return;
        }
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 32) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 32).accessFunc(32, new Object[]{mimeType}, this);
            return;
        }
        this.mimeType = mimeType;
    }

    public void setModificationDate(long modificationDate) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 38) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 38).accessFunc(38, new Object[]{new Long(modificationDate)}, this);
            return;
        }
        this.modificationDate = modificationDate;
    }

    public void setModifiedTime(String modifiedTime) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 20) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 20).accessFunc(20, new Object[]{modifiedTime}, this);
            return;
        }
        this.modifiedTime = modifiedTime;
    }

    /**
     * Any int is stored; no range such as 0 to 359 is enforced.
     */
    public void setRotate(int rotate) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 11) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 11).accessFunc(11, new Object[]{new Integer(rotate)}, this);
            return;
        }
        this.rotate = rotate;
    }

    public void setThumbPath(String thumbPath) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 13) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 13).accessFunc(13, new Object[]{thumbPath}, this);
            return;
        }
        this.thumbPath = thumbPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 34) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 34).accessFunc(34, new Object[]{videoCoverPath}, this);
            return;
        }
        this.videoCoverPath = videoCoverPath;
    }

    public void setVideoFolderPath(String videoFolderPath) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 16) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 16).accessFunc(16, new Object[]{videoFolderPath}, this);
            return;
        }
        this.videoFolderPath = videoFolderPath;
    }

    /**
     * Any long is stored; nothing in this class generates or checks ids, and getVideoId returns 0
     * until this is called.
     */
    public void setVideoId(long videoId) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 2) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 2).accessFunc(2, new Object[]{new Long(videoId)}, this);
            return;
        }
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 4) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 4).accessFunc(4, new Object[]{videoName}, this);
            return;
        }
        this.videoName = videoName;
    }

    /**
     * buildVideo calls this first. The path is stored unchecked, so a missing or empty file only
     * shows up later, as a duration of 0 from buildVideo or an unchanged duration from
     * calcDuration.
     */
    public void setVideoPath(String videoPath) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 14) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 14).accessFunc(14, new Object[]{videoPath}, this);
            return;
        }
        this.videoPath = videoPath;
    }

    /**
     * Width and height are stored independently, and nothing here checks them against rotate or
     * against the file itself.
     */
    public void setWidth(int width) {
        if (ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 28) != null) {
            ASMUtils.getInterface("bf46cdcdd029b981d78be93b52d0e1d7", 28).accessFunc(28, new Object[]{new Integer(width)}, this);
            return;
        }
        this.width = width;
    }

}
