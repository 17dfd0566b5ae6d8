/*
 * Emoji and emotion data of the IM input panel. Classic emoji are Unicode emoji (the value is the
 * emoji itself, so text needs no image spans and wrapTextEmoji leaves it as it is). The animated
 * "youyou" emotions are downloaded stickers; none are bundled, so their list starts empty and
 * each sticker's GIF and cover are cached under the IM cache folder.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.imlib.sdk.utils.FileUtil;

public class EmoUtils {

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    public static final List<ClassicEmojiItemInfo> classicEmotion = buildClassic();
    public static final List<ClassicEmojiItemInfoNew> classicEmotionNew = buildClassicNew();
    public static final List<GifEmotionItemInfo> youyouEmotion = Collections.emptyList();

    private static List<ClassicEmojiItemInfo> buildClassic() {
        List<ClassicEmojiItemInfo> list = new ArrayList<>();
        for (int code = FIRST_EMOJI; code <= LAST_EMOJI; code++) {
            ClassicEmojiItemInfo info = new ClassicEmojiItemInfo(code);
            String value = new String(Character.toChars(code));
            info.setValue(value);
            info.setName(value);
            list.add(info);
        }
        return Collections.unmodifiableList(list);
    }

    private static List<ClassicEmojiItemInfoNew> buildClassicNew() {
        List<ClassicEmojiItemInfoNew> list = new ArrayList<>();
        for (int code = FIRST_EMOJI; code <= LAST_EMOJI; code++) {
            String value = new String(Character.toChars(code));
            list.add(new ClassicEmojiItemInfoNew(code, value, value));
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Unicode emoji draw as text, so the text is returned unchanged.
     */
    public static CharSequence wrapTextEmoji(Context context, CharSequence text) {
        return text;
    }

    private static String emotionFolder(String type) {
        return FileUtil.IM_CACHE_FOLDER + "emotion" + File.separator + type + File.separator;
    }

    public static String getEmotionPath(String name, String type) {
        return emotionFolder(type) + name + ".gif";
    }

    public static String getEmotionCoverPath(String name, String type) {
        return emotionFolder(type) + name + "_cover.png";
    }

    /**
     * Lays a page grid out: numColumns per row, rows rows in pageHeight, centred in contHeight,
     * padding at the sides.
     */
    public static void initEmotionGridView(GridView gridView, int numColumns, int rows, int screenW, int contHeight, int pageHeight, int padding) {
        gridView.setNumColumns(numColumns);
        gridView.setGravity(Gravity.CENTER);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        int vertical = Math.max(0, (contHeight - pageHeight) / 2);
        gridView.setPadding(padding, vertical, padding, vertical);
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalScrollBarEnabled(false);
    }
}
