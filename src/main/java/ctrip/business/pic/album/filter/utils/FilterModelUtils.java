/*
 * Builds the photo filter list for the album picker and makes sure the filter model files are
 * present in the app's external files directory. getFilterData is the entry point. It copies the
 * `.model` assets of four category folders, takes the catalog from getFilterList (optionally
 * narrowed by getSelfFilterData), and fills in each entry's id, icon name and on-disk model path.
 * copyFilterModelFiles uses copyFileIfNeed and getFilePath to copy an asset only when its
 * destination file is missing. Every public method first checks ASMUtils for a dispatcher under
 * its own index; if one exists, the call is delegated to it and its result is returned instead.
 */
package ctrip.business.pic.album.filter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.pic.album.filter.FilterModel;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FilterModelUtils {
    /**
     * These four keys are used both as asset folder names and as subfolder names under the
     * external files directory, and getFilterCategoryName maps them back to display labels.
     */
    private static String FilterModel_Scenery = "filter_scenery"; // 风景
    private static String FilterModel_Portrait = "filter_portrait"; // 人像
    private static String FilterModel_StillLife = "filter_still_life"; // 静物
    private static String FilterModel_Food = "filter_food"; //美食
    /**
     * The version strings become part of each model file name through MODEL_FORMAT, so they must
     * match the asset file names.
     */
    private static String FilterModelVersion_140 = "1.4.0"; // 版本号
    private static String FilterModelVersion_150 = "1.5.0"; // 版本号
    private static String filter_Prefix = "filter_style_";    // 滤镜模型文件名前缀
    private static String filter_Suffix = ".model";           // 滤镜模型文件后缀
    private static String MODEL_FORMAT = "%s%s_%s";           // filter_style_fortune_1.4.0
    private static String IMG_FORMAT = "image_filter_icon_%s";// image_filter_icon_fortune
    /**
     * getFilterList uses the literal "original" rather than this constant, so the two must stay
     * equal.
     */
    public static final String ORIGINAL_KEY = "original";     //原图

    /**
     * 获得滤镜数据
     */
    public static List<FilterModel> getFilterData(Context context, ArrayList<String> batchModels) {
        // 热修复补丁分发
        if (ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 2) != null) {
            // When a dispatcher is registered for index 2, its accessFunc result replaces the
            // whole method body, including the file copying below.
            return (List) ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 2)
                    .accessFunc(2, new Object[]{context, batchModels}, null);
        }
        List<FilterModel> batchFilterModels = new ArrayList<>();
        // The filter list is built before the copies run, but model paths are only assigned after
        // them, once the files should exist on disk.
        List<FilterModel> filterModels = getSelfFilterData(batchModels);


//        添加风景滤镜
        copyFilterModelFiles(context, FilterModel_Scenery);
//        添加人像滤镜
        copyFilterModelFiles(context, FilterModel_Portrait);
//        添加静物滤镜
        copyFilterModelFiles(context, FilterModel_StillLife);
//        添加美食滤镜
        copyFilterModelFiles(context, FilterModel_Food);

        // Ids follow list position, so the first entry (the original image) gets id 0 and the rest
        // count up in list order.
        for (int i = 0; i < filterModels.size(); i++) {
            FilterModel model = filterModels.get(i);
            model.id = i;
            // Copies each getter's value into the matching public field, so later code can read
            // the fields directly.
            model.senseName = model.getSenseName();
            model.ctripName = model.getCtripName();
            model.category = model.getCategory();
            model.version = model.getVersion();
            model.info = model.getInfo();
            LogUtil.e("filterdev", "model.senseName==" + model.senseName);
            LogUtil.e("filterdev", "model.ctripName==" + model.ctripName);
            LogUtil.e("filterdev", "model.category==" + model.category);
            // Only versioned entries get a model file. An entry with an empty version, such as one
            // built only with the setters in this class, gets just an icon name and no path.
            if (!TextUtils.isEmpty(model.getVersion())) {
                model.modelName = String.format(MODEL_FORMAT, filter_Prefix, model.getSenseName(), model.getVersion());
                model.imageUrl = String.format(IMG_FORMAT, model.getSenseName());
                // Points into the subfolder named by the entry's category. The file is found only
                // when category equals one of the four folder keys copied above.
                model.path = getFilePath(context, model.category + File.separator + model.modelName + filter_Suffix);
                LogUtil.e("filterdev", "model.modelName==" + model.modelName);
                LogUtil.e("filterdev", "model.imageUrl==" + model.imageUrl);
                LogUtil.e("filterdev", "model.path==" + model.path);
            } else {
                model.imageUrl = String.format(IMG_FORMAT, model.getSenseName());
            }
            batchFilterModels.add(model);
        }
        return batchFilterModels;
    }

    /**
     * 获得批量滤镜
     */
    public static List<FilterModel> getSelfFilterData(ArrayList<String> batchModels) {
        // Delegates to a dispatcher registered under index 3, if present.
        if (ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 3) != null) {
            return (List) ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 3)
                    .accessFunc(3, new Object[]{batchModels}, null);
        }
        List<FilterModel> batchFilterModels;
        batchFilterModels = new ArrayList<>();
        FilterModel itemOriginal = new FilterModel();
        itemOriginal.setCtripName("原图"); // 壳子回显的名字
        itemOriginal.setSenseName(ORIGINAL_KEY);
        itemOriginal.setImageUrl(String.format(IMG_FORMAT, ORIGINAL_KEY));
        itemOriginal.setInfo("原图");
        batchFilterModels.add(itemOriginal);

        List<FilterModel> filterList = getFilterList();

        // A null or empty batch returns the full catalog unchanged, whose first entry is already
        // an "original" item.
        if (batchModels == null || batchModels.size() == 0) {
            batchFilterModels = filterList;
        } else {
            // The outer loop runs over the requested names, so the result follows the caller's
            // order, not the catalog order. A name repeated in the batch is added once per
            // repetition.
            for (int i = 0; i < batchModels.size(); i++) {
                for (int j = 0; j < filterList.size(); j++) {
                    // Only the requested name is lowercased; senseName is compared as stored, and
                    // names with no catalog match are skipped silently.
                    if (batchModels.get(i).toLowerCase().equals(filterList.get(j).senseName)) {
                        batchFilterModels.add(filterList.get(j));
                    }
                }
            }
        }
        return batchFilterModels;
    }


    /**
     * 全部滤镜列表
     */
    public static List<FilterModel> getFilterList() {
        // Delegates to a dispatcher registered under index 4, if present.
        if (ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 4) != null) {
            return (List) ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 4)
                    .accessFunc(4, new Object[0], null);
        }
        // Every call builds new FilterModel objects, so callers may change them freely without
        // affecting later calls.
        List<FilterModel> list = new ArrayList<>();
        FilterModel item0;
        item0 = new FilterModel();
        item0.setCtripName("原图");
        item0.setSenseName("original");
        item0.setImageUrl(String.format(IMG_FORMAT, "original"));
        item0.setInfo("原图");
        list.add(item0);


        // The category argument decides which asset folder and external subfolder hold the entry's
        // model file.
        FilterModel item1 = new FilterModel(FilterModel_Scenery, FilterModelVersion_140, "fortune", "蓝调", "暖色调，偏怀旧风");
        // 图2
        FilterModel item2 = new FilterModel(FilterModel_Scenery, FilterModelVersion_140, "izu", "日系", "明度较高，偏日式风");
        // 图3
        FilterModel item3 = new FilterModel(FilterModel_Scenery, FilterModelVersion_140, "forest", "森林", "原名直译");
        // 图4
        FilterModel item4 = new FilterModel(FilterModel_Scenery, FilterModelVersion_140, "gothic", "哥特", "高饱和度");
        // 图5
        FilterModel item5 = new FilterModel(FilterModel_Scenery, FilterModelVersion_140, "vintage", "古都", "蓝冷色调");
        // 图6
        FilterModel item6 = new FilterModel(FilterModel_Portrait, FilterModelVersion_150, "babypink", "纯真", "高明度、嫩肤色");
        // 图7
        FilterModel item7 = new FilterModel(FilterModel_Portrait, FilterModelVersion_140, "lofi", "岁月", "低明度");
        // 图8
        FilterModel item8 = new FilterModel(FilterModel_Portrait, FilterModelVersion_150, "cherry", "樱桃", "高明度、暖色调");
        //图9
        FilterModel item9 = new FilterModel(FilterModel_Portrait, FilterModelVersion_140, "elegant", "泛黄", "原名意译");
        //图10
        FilterModel item10 = new FilterModel(FilterModel_Portrait, FilterModelVersion_150, "sakura", "粉红", "原名意译");
        //图11
        FilterModel item11 = new FilterModel(FilterModel_Portrait, FilterModelVersion_150, "peach", "桃子", "原名意译");
        //图12
        FilterModel item12 = new FilterModel(FilterModel_Portrait, FilterModelVersion_150, "pretty", "甜美", "高明度");
        //图13
        FilterModel item13 = new FilterModel(FilterModel_Portrait, FilterModelVersion_140, "danube", "蓝宝石", "原名意译");
        // 图14
        FilterModel item14 = new FilterModel(FilterModel_Portrait, FilterModelVersion_140, "sofina", "淡雅", "高明度");
        // 图15
        FilterModel item15 = new FilterModel(FilterModel_Portrait, FilterModelVersion_150, "bright", "极光", "原名意译");

        // 图17
        FilterModel item17 = new FilterModel(FilterModel_StillLife, FilterModelVersion_140, "ueno", "绚丽", "高饱和");

        // 图18
        FilterModel item18 = new FilterModel(FilterModel_StillLife, FilterModelVersion_140, "a6", "光阴", "低明度冷色调");

        // 图20
        FilterModel item20 = new FilterModel(FilterModel_StillLife, FilterModelVersion_140, "c1", "文艺", "高饱和");

        // 图21
        FilterModel item21 = new FilterModel(FilterModel_StillLife, FilterModelVersion_140, "1973", "夕阳", "老照片风格");

        // 图22
        FilterModel item22 = new FilterModel(FilterModel_StillLife, FilterModelVersion_140, "grace", "晨露", "明黄暖色调");
        // 图23
        FilterModel item23 = new FilterModel(FilterModel_StillLife, FilterModelVersion_140, "chaplin", "老电影", "黑白老电影风");

        // 图24
        FilterModel item24 = new FilterModel(FilterModel_Food, FilterModelVersion_140, "macbeth", "夜市", "高饱和");

        // 图25
        FilterModel item25 = new FilterModel(FilterModel_Food, FilterModelVersion_140, "curve", "轻食", "高明度");

        //滤镜顺序
        list.add(item1);
        // List order here is the display order and also sets the ids assigned in getFilterData.
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        list.add(item7);
        list.add(item8);
        list.add(item9);

        list.add(item10);
        list.add(item11);
        list.add(item12);
        list.add(item13);
        list.add(item14);
        list.add(item15);
        list.add(item17);

        list.add(item18);
        list.add(item20);
        list.add(item21);
        list.add(item22);
        list.add(item23);
        list.add(item24);
        list.add(item25);

        return list;
    }

    /**
     * 复制模型文件到手机内存中
     */
    public static List<String> copyFilterModelFiles(Context context, String param) {
        // Delegates to a dispatcher registered under index 5, if present.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 5);
        if (dispatcher != null) {
            return (List) ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 5)
                    .accessFunc(5, new Object[]{context, param}, null);
        }
        List<String> modelFileList = new ArrayList<String>();
        String[] filesName = null;
        try {
            // Asset listing returns bare file names relative to the folder, so the folder is
            // passed separately to copyFileIfNeed.
            filesName = context.getAssets().list(param);
            LogUtil.e("filterdev获取assets", "model.files==" + (filesName.length > 0 ? filesName[0] : null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String path = null;
        File dataDir = context.getExternalFilesDir(null);
        LogUtil.e("filterdev获取ExternalFilesDir", "model.dataDir==" + dataDir);
        if (dataDir != null) {
            path = dataDir.getAbsolutePath() + File.separator + param;
            LogUtil.e("filterdev获取folderpath", "model.folderpath==" + path);
            File modelFolder = new File(path);
            if (!modelFolder.exists()) {
                modelFolder.mkdir();
            }
        }

        for (int i = 0, len = filesName.length; i < len; i++) {
            String fileName = filesName[i];
            // Any asset whose name contains ".model" anywhere is copied. Other files in the asset
            // folder are ignored.
            if (fileName.indexOf(filter_Suffix) == -1) {
                continue;
            }
            copyFileIfNeed(context, fileName, param);
        }

        // The result lists the destination folder as it is after copying, so it also includes
        // model files left there earlier.
        File[] list = path == null ? null : new File(path).listFiles();
        if (list == null || list.length == 0) {
            return modelFileList;
        }

        // getFilterData ignores this return value; only the copying side effect matters there.
        for (int i = 0, len = list.length; i < len; i++) {
            if (list[i].isDirectory()) {
                // 跳过子目录
            } else {
                String filename = list[i].getAbsolutePath();
                String filepath = list[i].getPath();
                LogUtil.e("filterdev获取filename", "model.filename==" + filename);
                LogUtil.e("filterdev获取path", "model.path==" + path);
                if (filename.trim().toLowerCase().endsWith(filter_Suffix)) {
                    if (filename.indexOf("filter") != -1) {
                        modelFileList.add(filename);
                    }
                }
            }
        }
        return modelFileList;
    }

    //判断文件是否存在，不存在则从assets复制创建文件
    public static boolean copyFileIfNeed(Context context, String targetFileName, String folderName) {
        // Delegates to a dispatcher registered under index 6, if present.
        if (ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 6) != null) {
            return (Boolean) ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 6)
                    .accessFunc(6, new Object[]{context, targetFileName, folderName}, null);
        }
        // The destination mirrors the asset path under the external files directory, for example
        // filter_food/<name> maps to <external>/filter_food/<name>.
        String dstPath = getFilePath(context, folderName + File.separator + targetFileName);
        // Returns true without copying when the external directory is unavailable (null path) or
        // when the file already exists. An existing file is never overwritten, even if its
        // contents differ from the asset.
        if (dstPath != null) {
            File dstFile = new File(dstPath);
            if (!dstFile.exists()) {
                InputStream is = null;
                OutputStream os = null;
                try {
                    if (dstFile.exists()) {
                        dstFile.delete();
                    }
                    dstFile.createNewFile();
                    is = context.getAssets().open(folderName + File.separator + targetFileName);
                    if (is == null) {
                        LogUtil.e("copyMode", "the src is not existed");
                        return false;
                    }
                    os = new FileOutputStream(dstFile);
                    // Copies in 4096-byte chunks. The loop ends when read returns -1 at end of
                    // stream, or 0.
                    byte[] buffer = new byte[4096];
                    int length = is.read(buffer);
                    while (length > 0) {
                        os.write(buffer, 0, length);
                        length = is.read(buffer);
                    }
                    is.close();
                    os.close();
                    return true;
                } catch (IOException e) {
                    FileUtils.close(is);
                    FileUtils.close(os);
                    // Removing the partly written file means the next call sees it as missing and
                    // tries the copy again.
                    dstFile.delete();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 返回外部文件目录下的路径，外部文件目录不可用时返回null
     */
    public static String getFilePath(Context context, String targetPath) {
        // Delegates to a dispatcher registered under index 7, if present.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 7);
        if (dispatcher != null) {
            return (String) ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 7)
                    .accessFunc(7, new Object[]{context, targetPath}, null);
        }
        // Uses the application context, so the result does not depend on which Context the caller
        // passes in.
        File dataDir = context.getApplicationContext().getExternalFilesDir(null);
        if (dataDir == null) {
            return null;
        } else {
            return dataDir.getAbsolutePath() + File.separator + targetPath;
        }
    }

    /**
     * 滤镜分类名称
     */
    public static String getFilterCategoryName(String key) {
        // Delegates to a dispatcher registered under index 1, if present.
        if (ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 1) != null) {
            return (String) ASMUtils.getInterface("6ea15c869519672e8c27a3a994550720", 1)
                    .accessFunc(1, new Object[]{key}, null);
        }
        // The key is compared exactly, with case mattering. Any other key, including null, returns
        // null.
        if (FilterModel_Scenery.equals(key)) {
            return "风景";
        } else if (FilterModel_Portrait.equals(key)) {
            return "人像";
        } else if (FilterModel_StillLife.equals(key)) {
            return "静物";
        } else if (FilterModel_Food.equals(key)) {
            return "美食";
        }
        return null;
    }
}
