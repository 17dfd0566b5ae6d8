/*
 * Picks a stream type from the URL's path alone, lowercased, so a query string or letter case does
 * not change the result; a null URL or a URL without a path counts as an ordinary file.
 */
package ctrip.base.ui.videoplayer.player.core.exo;

import android.net.Uri;

/**
 * 视频地址类型判断（按路径后缀）：DASH(0)、SmoothStreaming(1)、HLS(2)、其他(3，普通文件)
 */
public class ExoMediaSourceHelper {

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    public static int inferContentType(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null) {
            return TYPE_OTHER;
        }
        path = path.toLowerCase();
        if (path.endsWith(".mpd")) {
            return TYPE_DASH;
        } else if (path.endsWith(".m3u8")) {
            return TYPE_HLS;
        } else if (path.endsWith(".ism") || path.endsWith(".isml") || path.matches(".*\\.ism(l)?/manifest(\\(.+\\))?")) {
            return TYPE_SS;
        }
        return TYPE_OTHER;
    }
}
