package ctrip.base.ui.emoticonkeyboard.emoticon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonPackage;
import ctrip.foundation.util.FileUtil;

/**
 * The emoticon packs on the device: each folder under the app's "emoticon" folder is a pack,
 * named after the folder, whose PNG images are its emoticons (code "[" + file name + "]") and
 * whose "cover.png" / "cover_selected.png" are its tab icons. Packs are read once, in folder
 * name order; without the folder there are none.
 */
public class EmoticonManager {

    private static final String COVER = "cover.png";
    private static final String COVER_SELECTED = "cover_selected.png";
    private static final EmoticonManager INSTANCE = new EmoticonManager();

    private final EmoticonConfig.Config config = new EmoticonConfig.Config();
    private List<EmoticonPackage> packages;
    private final Map<String, Emoticon> emoticonsByCode = new HashMap<>();

    public static EmoticonManager getInstance() {
        return INSTANCE;
    }

    public EmoticonConfig.Config getConfig() {
        return config;
    }

    public synchronized List<EmoticonPackage> getPackages() {
        if (packages == null) {
            packages = new ArrayList<>();
            File[] folders = new File(FileUtil.FOLDER, "emoticon").listFiles();
            if (folders != null) {
                Arrays.sort(folders);
                for (File folder : folders) {
                    if (folder.isDirectory()) {
                        packages.add(readPackage(folder));
                    }
                }
            }
        }
        return packages;
    }

    private EmoticonPackage readPackage(File folder) {
        EmoticonPackage pack = new EmoticonPackage();
        pack.name = folder.getName();
        pack.coverImgName = new File(folder, COVER).getAbsolutePath();
        pack.coverSelectImgName = new File(folder, COVER_SELECTED).getAbsolutePath();
        File[] images = folder.listFiles();
        if (images != null) {
            Arrays.sort(images);
            for (File image : images) {
                String name = image.getName();
                if (!name.endsWith(".png") || COVER.equals(name) || COVER_SELECTED.equals(name)) {
                    continue;
                }
                Emoticon emoticon = new Emoticon("[" + name.substring(0, name.length() - 4) + "]", image.getAbsolutePath());
                pack.emoticons.add(emoticon);
                emoticonsByCode.put(emoticon.code, emoticon);
            }
        }
        return pack;
    }

    public Emoticon getEmoticon(String code) {
        getPackages();
        return emoticonsByCode.get(code);
    }

    public Uri getEmojiURI(Emoticon emoticon) {
        return Uri.fromFile(new File(emoticon.imagePath));
    }

    /**
     * A tab icon scaled to size x size, or null when it can't be read.
     */
    public Bitmap getTabBitmap(String imagePath, int size) {
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        return bitmap == null || size <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
