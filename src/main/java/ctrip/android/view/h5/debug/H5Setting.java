/*
 * Debug screen that lets a tester open scheme links, web or CRN URLs, and local webapp pages in
 * the hybrid container, switch the stored test environment, and turn local-package debugging on or
 * off. One ListView is shared by two modes: the fixed scheme list, or the links recorded through
 * goH5Container, and h5ToNativeMode decides which is shown and what a row click does.
 * H5ListAdapter.setData keeps the unfiltered array and re-applies the filter box text whenever
 * data or filter changes. A local path whose folder is missing is unzipped by a loader, and
 * onLoadFinished opens the page when that finishes. Every method first asks ASMUtils.getInterface
 * for a handler and, if one exists, hands the call to it and skips its own body.
 */
package ctrip.android.view.h5.debug;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.util.H5Global;
import ctrip.foundation.asynctask.CtripTaskLoader;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipException;

/**
 * 用作测试用的Activity
 * 可以跳转到url地址，也可以编辑跳转到指定的scheme协议
 * 初始化容器debug是否打开，是本地还是调用线上地址
 */
public class H5Setting extends CtripBaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Object> {

    /**
     * Bound in onCreate; all of these buttons route their clicks to this activity's onClick.
     */
    private Button checkH5CallBack;
    private Button checkCallNative;
    private Button loadH5History;
    private Button loadH5;
    private Button envButton;

    /**
     * Single list reused by both modes; its adapter is always listAdapter, which is why the
     * long-click and goH5Container paths can cast getAdapter() to H5ListAdapter.
     */
    private ListView listView;


    /**
     * Null until onCreate reaches the filter setup, so any setData call made before that point
     * shows its data unfiltered.
     */
    private EditText filterEdit;

    /**
     * Static accessors let the anonymous listeners and the inner adapter reach the activity's
     * private fields.
     */
    public static ListView getListView(H5Setting h5Setting) {
        return h5Setting.listView;
    }

    public static H5ListAdapter getListAdapter(H5Setting h5Setting) {
        return h5Setting.listAdapter;
    }

    /**
     * Its checked state mirrors PackageUtil.kIs_Debug_Local; see the listener in onCreate for what
     * toggling it does.
     */
    private CheckBox openLocal;


    public static EditText getFilterEdit(H5Setting h5Setting) {
        return h5Setting.filterEdit;
    }

    /**
     * h5 links opened from this page are recorded here and shown in the native-to-h5 list
     */
    public static String[] nativeToH5 = new String[]{};
    /**
     * Created once in onCreate and shared by both list modes; only its data array changes between
     * modes.
     */
    private H5ListAdapter listAdapter;

    /**
     * Read by the item click, long click and goH5Container paths, so it must match what the list
     * currently shows.
     */
    public boolean h5ToNativeMode = true;//true: list shows the scheme urls, false: list shows the recorded h5 links

    /**
     * Rows of the scheme mode; a click hands the row text to jumpByUrl. Repeated entries show up
     * as separate rows, since the adapter does not dedupe.
     */
    public static final String[] sCheeseStrings = {
            "ctrip://wireless/widget_invoice_main",
            "ctrip://wireless/widget_person_main",
            "ctrip://wireless/widget_address_main",
            "ctrip://wireless/myctrip_setconfig",
            "ctrip://wireless/myctrip_myaccount?c1=金牌贵宾",
            "ctrip://wireless/myctrip_myaccount?from=myctriphome",
            "ctrip://wireless/myctrip_myaccount?backFrom=T&needLoginOut=T",
            "ctrip://wireless/myctrip_myaccount?backFrom=T&needLoginOut=F",
            "ctrip://wireless/myctrip_myaccount?backFrom=F&needLoginOut=T",
            "ctrip://wireless/myctrip_myaccount?backFrom=F&needLoginOut=F",
            "ctrip://wireless/myctrip_myaccount_nomyctriphome",
            "ctrip://wireless/h5?extendSourceID=497&allianceID=4897&ouID=1234&sID=182042&utm_source=baidu&utm_medium=cpc&utm_campaign=baidu497&openapp=3&downapp=1",
            "ctrip://wireless/h5?path=monitor&page=index.html#index",
            "ctrip://wireless/h5?page=index.html#xxx&path=car&oid=xxxx&auth=xxxx&from=car_sms&c0=中华&ac=33",
            "ctrip://wireless/hotel_inland_inquire?c1=20140205&c2=20140206&c3=2&c4=0&c5=25&c6=君悦&c7=0",
            "ctrip://wireless/hotel_inquire?c1=20140205&c2=20140206&c3=2&c4=0&c5=25&c6=君悦&c7=0",
            "ctrip://wireless/hotel_oversea_inquire?c1=20140205&c2=20140206&c3=73&c4=0&c5=1&c6=华娜(amada)",
            "ctrip://wireless/hotel_inland_list?c1=20150501&c2=20150502&c3=2&c4=0&c5=0&c6=322&c7=七天&c8=0",
            "ctrip://wireless/hotel_inland_list?c1=20150501&c2=20150502&c3=2&c4=0&c5=0&c12=37&c13=客栈",
            "ctrip://wireless/hotel_oversea_list?c1=20150501&c2=20150502&c3=73&c4=0&c5=1&c6=5&c7=诺富特(Novotel)",
            "ctrip://wireless/hotel_inland_list?c1=20150501&c2=20150502&c3=2&c4=0&c5=0&c9=2&c10=31.249629&c11=121.451858",
            "ctrip://wireless/hotel_oversea_list?c1=20150501&c2=20150502&c3=73&c4=0&c5=1&c9=2&c10=1.3034&c11=103.90447",
            "ctrip://wireless/hotel_sale_list",
            "ctrip://wireless/hotel_wise_detail?c1=20140904&c2=20140905&c3=431545&c4=1",
            "ctrip://wireless/InlandHotel?checkInDate=20150501&checkOutDate=20140731&hotelId=47689&cityId=2&hotelDataType=1",
            "ctrip://wireless/InlandHotel?hotelId=629205&cityId=73&checkInDate=20140730&checkOutDate=20140731&hotelDataType=3",
            "ctrip://wireless/OverseaHotel?hotelId=629205&cityId=73&checkInDate=20140730&checkOutDate=20140731&hotelDataType=1",
            "ctrip://wireless/OverseaHotel?hotelId=71421&cityId=73&checkInDate=20140730&checkOutDate=20140731&hotelDataType=0",
            "ctrip://wireless/InlandHotel?hotelId=374685&cityId=2&checkInDate=20150413&checkOutDate=20150413&isBeforeDawn=1&source_from_tag=h5_kezhan",
            "ctrip://wireless/InlandHotel?checkInDate=20150418&checkOutDate=20150419&hotelId=419416&hotelDataType=1&source_from_tag=personalhome",
            "ctrip://wireless/HotelCommentSubmit?hotelId=77663&orderId=201110286&hotelName=酒店名称",
            "ctrip://wireless/hotel_inland_commentlist?c1=373052&c2=1&c9=上海浦东香格里拉大酒店",
            "ctrip://wireless/hotel_inland_commentlist?c1=431538&c2=2&c3=惊喜&c4=4.0&c5=4.1&c6=4.2&c7=3.9&c8=3.6",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&hotelType=0",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&fromPage=0",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&fromPage=1",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&fromPage=2",
            "ctrip://wireless/OverseaHotelOrder?&orderId=1802798820",
            "ctrip://wireless/OverseaHotelOrder?&orderId=1802798820&uid=M00000000",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&uid=M00000000",
            "ctrip://wireless/hotel_inland_detailmap?c1=测试用酒店名&c2=31.265655&c3=121.265623",
            "ctrip://wireless/hotel_inland_modifyorder?c1=900044147&c2=0",
            "ctrip://wireless/hotel_inland_modifyorder?c1=900044160&c2=1",
            "ctrip://wireless/hotel_inland_delayorder?c1=900064405",
            "ctrip://wireless/hotel_inland_voicelist?jsondata=%7B%22HotelType%22%3A+%221%22%2C+%22IsAroundMe%22%3A+false%2C%22IsForeign%22%3A+false%2C%22CityName%22%3A+%22%E5%8C%97%E4%BA%AC%22%2C%22HotelName%22%3A+%22%E8%8E%AB%E6%B3%B0168%22%2C%22LandMark%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C%22Coordinate%22%3A+%7B%22OriginalPosition%22%3A+%2239.80500000000%22%2C%22PositionTitle%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C+%22Lon%22%3A+%22116.40530000000%22%2C%22Lat%22%3A+%2239.90500000000%22%7D%2C%22CheckIndDate%22%3A+%222014%2F9%2F27+18%3A10%3A29%22%2C%22HotelBrand%22%3A+%22%E4%B8%83%E5%A4%A9%22%2C%22Star%22%3A+%221%22%2C%22Price%22%3A+%22123.32%22%2C%22CheckOutDate%22%3A+%222014%2F9%2F28+18%3A10%3A29%22%2C%22DayCount%22%3A+%222%22%2C%22TrainStation%22%3A+%22%22%2C%22Limit%22%3A+%22%22%2C%22AroundDistance%22%3A+%22100%22%2C%22TrainLine%22%3A+%222%E5%8F%B7%E7%BA%BF%22%2C%22StationName%22%3A+%22%E6%B7%9E%E8%99%B9%E8%B7%AF%22%2C%22Location%22%3A+%22%22%2C%22Zone%22%3A+%22%22%7D&voiceString%3D%7B%22%E4%B8%8A%E6%B5%B7%22%7D",
            "ctrip://wireless/hotel_wise_voicelist?jsondata=%7B%22HotelType%22%3A+%223%22%2C+%22IsAroundMe%22%3A+false%2C%22IsForeign%22%3A+false%2C%22CityName%22%3A+%22%E5%8C%97%E4%BA%AC%22%2C%22HotelName%22%3A+%22%E8%8E%AB%E6%B3%B0168%22%2C%22LandMark%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C%22Coordinate%22%3A+%7B%22OriginalPosition%22%3A+%2239.80500000000%22%2C%22PositionTitle%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C+%22Lon%22%3A+%22116.40530000000%22%2C%22Lat%22%3A+%2239.90500000000%22%7D%2C%22CheckIndDate%22%3A+%222014%2F9%2F27+18%3A10%3A29%22%2C%22HotelBrand%22%3A+%22%E4%B8%83%E5%A4%A9%22%2C%22Star%22%3A+%221%22%2C%22Price%22%3A+%22123.32%22%2C%22CheckOutDate%22%3A+%222014%2F9%2F28+18%3A10%3A29%22%2C%22DayCount%22%3A+%222%22%2C%22TrainStation%22%3A+%22%22%2C%22Limit%22%3A+%22%22%2C%22AroundDistance%22%3A+%22100%22%2C%22TrainLine%22%3A+%222%E5%8F%B7%E7%BA%BF%22%2C%22StationName%22%3A+%22%E6%B7%9E%E8%99%B9%E8%B7%AF%22%2C%22Location%22%3A+%22%22%2C%22Zone%22%3A+%22%22%7D&voiceString%3D%7B%22%E4%B8%8A%E6%B5%B7%22%7D",
            "ctrip://wireless/train_inquire?c1=5&c2=2&c3=20140204",
            "ctrip://wireless/train_list?c1=5&c2=2&c3=20140204",
            "ctrip://wireless/flight_inquire?c1=1&c2=1&c3=2&c4=20131225&c7=3",
            "ctrip://wireless/flight_inquire?c1=2&c2=1&c3=2&c4=20131225&c5=20131225&c7=2",
            "ctrip://wireless/flight_inland_singlelist?c1=1&c2=1&c3=2&c4=20131225&c6=5",
            "ctrip://wireless/flight_inland_tolist?c1=2&c2=1&c3=2&c4=20131225&c5=20131226&c6=1",
            "ctrip://wireless/flight_int_singlelist?c1=1&c2=1&c3=58&c4=20131225&c5=20131226&c7=4",
            "ctrip://wireless/flight_int_tolist?c1=2&c2=1&c3=58&c4=20131225&c5=20131226&c7=1",
            "ctrip://wireless/vacation_home",
            "ctrip://wireless/vacation_group_inquire?departCityId=1&arriveName=上海&travelDaysId=\"\"&levelId=\"\"",
            "ctrip://wireless/vacation_group_inquire",
            "ctrip://wireless/vacation_group_list?departCityId=1&arriveName=上海",
            "ctrip://wireless/vacation_group_detail?departCityId=1&productId=95204",
            "ctrip://wireless/h5?path=train&page=index.html#bookingdetails&oid=xxxx&otype=0&auth=xxxx&from=car_sms",
            "ctrip://wireless/h5?path=train&page=index.html#bookingdetails&oid=xxxx&otype=0&auth=xxxx&from=car_sms",
            "ctrip://wireless/h5?path=train&page=index.html#bookingdetails&oid=xxxx&otype=0&auth=xxxx&from=car_sms",
            "ctrip://wireless/h5?path=train&page=index.html#bookingdetails&oid=xxxx&otype=0&auth=xxxx&from=car_sms",
            "ctrip://wireless/h5?path=train&page=index.html#bookingdetails&oid=xxxx&otype=0&auth=xxxx&from=car_sms",
            "ctrip://wireless/h5?path=train&page=index.html#bookingdetails&oid=xxxx&otype=0&auth=xxxx&from=car_sms",

            "ctrip://wireless/train_inquire",
            "ctrip://wireless/train_list",
            "ctrip://wireless/train_list?c1=全部&c2=上海&c3=&c4=北京&c5=&c6=&c7=一等座",
            "ctrip://wireless/train_order?c1=1136900345",
            "ctrip://wireless/widget_pay_main?c1=123456&c2=0",
            "ctrip://wireless/ticket_inquire",
            "ctrip://wireless/ticket_list?c1=东方明珠",
            "ctrip://wireless/ticket_detail?c1=138822",
            "ctrip://wireless/hotel_groupon_inquire",
            "ctrip://wireless/hotel_groupon_list?c1=2",
            "ctrip://wireless/hotel_groupon_detail?c1=60907",
            "ctrip://wireless/groupon_hotelorder?c1=1097627",
            "ctrip://wireless/vacation_group_inquire",
            "ctrip://wireless/vacation_group_list?c1=2&c2=2&c3=上海&c4=三亚&c5=1",
            "ctrip://wireless/vacation_group_detail?c1=2&c2=51542&c3=2",
            "ctrip://wireless/hotel_inland_detailmap?c1=如家&c2=31.265655&c3=121.265623",
            "ctrip://wireless/hotel_inland_detailpicture?c1=422125&c2=20140425&c3=20140516",
            "ctrip://wireless/car_home",
            "ctrip://wireless/wealth_home",
            "ctrip://wireless/topshop_home",
            "ctrip://wireless/zhoumoyou_home",
            "ctrip://wireless/cruise_home",
            "ctrip://wireless/myctrip",
            "ctrip://wireless/voice",
            "ctrip://wireless/schedule",
            "ctrip://wireless/schedule?c1=3&c2=1136917412&c3=20140410070000&c4=12",
            "ctrip://wireless/widget_invoice_main",
    };

    /**
     * Storage key under h5SettingConfig; goH5Container writes the last opened test URL here for
     * the CRN, http, https, ctrip and unzipped-package cases.
     */
    private static final String kLastTestUrlKey = "kLastTestUrlKey";
    /**
     * Storage domain shared by every key this screen reads and writes.
     */
    public static final String h5SettingConfig = "H5SettingConfig";
    public static final String h5DebugLocal = "H5DebugLocal";

    /**
     * Holds the environment as an int; only 0 and 2 are handled here, and a missing value reads
     * back as -1001.
     */
    public static final String kFATKey = "kFATKey";
    public static final String kLPTKey = "kLPTKey";

    /**
     * 刷新环境按钮
     */
    private void refreshEnvButton() {
        // When a handler is registered for this method's index, the call and its arguments go to
        // accessFunc and the body below is skipped; the same pattern opens every method in this
        // file.
        if (ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 4) != null) {
            ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // 0: FAT, 2: UAT, -1001: not set
        int envInt = CTKVStorage.getInstance().getInt(h5SettingConfig, kFATKey, -1001);
        // With -1001 (never set) or any other value, neither branch runs and the button keeps
        // whatever text the layout gave it.
        if (envInt == 0) {
            envButton.setText("当前FAT，点击切换UAT");
        } else if (envInt == 2) {
            envButton.setText("当前UAT，点击切换FAT");
        }
    }

    /**
     * 跳转到h5容器
     */
    public void goH5Container(String url) {
        // Entry point for opening a link from the recorded list; it may also register the link in
        // nativeToH5 and unzip a local package first.
        if (ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 2) != null) {
            ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }

        // Null or empty input is ignored: nothing is stored, recorded or opened.
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        // CRN URLs are opened straight away and return early, so they never reach the
        // recorded-links list.
        if (CtripURLUtil.isCRNURL(url)) {
            CTKVStorage.getInstance().setString(h5SettingConfig, kLastTestUrlKey, url);
            HybridConfig.HybridUrlConfig hybridUrlConfig = HybridConfig.getHybridUrlConfig();
            hybridUrlConfig.openUrl(this, url, "");
            return;
        }
        // Set only when an unzip loader was started; it stops the page from opening here, because
        // onLoadFinished opens it after extraction.
        boolean isLoad = false;
        // The prefix check is case-insensitive. A URL matching none of these prefixes and not
        // starting with "/" is not stored but still gets recorded and opened below.
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("ctrip://")) {
            CTKVStorage.getInstance().setString(h5SettingConfig, kLastTestUrlKey, url);
        } else if (url.startsWith("/")) {
            // For "/car/index.html" the split gives ["", "car", "index.html"], so strs[1] is the
            // package folder name "car". A bare "/" has no second segment and is left as is.
            String[] strs = url.split("/");
            if (strs != null && strs.length > 1) {
                String root = FileUtil.getExternalDir() + File.separator + "webapp";
                String targetPath = root + File.separator + strs[1];
                File targetPathFile = new File(targetPath);
                String r_url = "file://" + root + url;
                // The unzip step runs only when the package folder does not exist yet; an existing
                // folder is reused as is.
                if (!targetPathFile.exists()) {
                    // the test package is unzipped from the <name>.zip placed in the external dir
                    String zipPath = FileUtil.getExternalDir() + File.separator + strs[1] + ".zip";
                    File zipFile = new File(zipPath);
                    // Without <name>.zip in the external dir there is nothing to extract, so the
                    // user gets a toast and nothing is opened or recorded.
                    if (!zipFile.exists()) {
                        CommonUtil.showToast("添加测试路径有误,请拷贝" + strs[1] + ".zip测试包到SD卡根目录中！");
                        return;
                    } else {
                        // The folder is created before the loader starts, so the next call for the
                        // same package takes the existing-folder path and skips the zip; a failed
                        // unzip removes it again.
                        targetPathFile.mkdirs();
                        Bundle extras = new Bundle();
                        extras.putString("root", root);
                        extras.putString("src", zipFile.getAbsolutePath());
                        extras.putString("text", url);
                        extras.putString("target", targetPath);
                        // Loader id 1 with root, src, text and target extras; onCreateLoader reads
                        // them back and unzips src into root on a background thread.
                        getSupportLoaderManager().restartLoader(1, extras, this).forceLoad();
                        isLoad = true;
                        CTKVStorage.getInstance().setString(h5SettingConfig, kLastTestUrlKey, url);
                    }
                }
                url = r_url;
            }

        }

        // Always true by this point for paths that get here, since url was checked non-empty at
        // the top and r_url is never empty.
        if (!StringUtil.emptyOrNull(url)) {
            List<String> newList = new ArrayList<String>();
            newList.addAll(Arrays.asList(nativeToH5));
            // A new array replaces nativeToH5 instead of mutating it, so an adapter still holding
            // the old array never sees a partial change. Duplicates are skipped by exact string
            // match.
            if (newList.indexOf(url) == -1) {
                //如果列表中没有，需要记录并添加
                newList.add(url);
                nativeToH5 = newList.toArray(new String[newList.size()]);
                // The list refreshes only while it shows recorded links; in scheme mode the new
                // entry appears the next time that mode is chosen.
                if (!h5ToNativeMode) {
                    H5ListAdapter adapter = (H5ListAdapter) listView.getAdapter();
                    adapter.setData(nativeToH5);
                }
            }

            // When a loader was started, opening is left to onLoadFinished so the page is not
            // loaded before its files exist.
            if (!isLoad) {
                CtripBaseActivity ctrip = this;
                HybridConfig.HybridUrlConfig hybridUrlConfig = HybridConfig.getHybridUrlConfig();
                hybridUrlConfig.openUrl(ctrip, url, "");

            }
        }

    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 5) != null) {
            ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }

        // Opens a fixed hybrid test page through goToH5Container with its own title, bypassing
        // goH5Container, so it is never recorded.
        if (v.getId() == R.id.test_h5) {
            CtripBaseActivity ctrip = this;
            HybridConfig.HybridUrlConfig hybridUrlConfig = HybridConfig.getHybridUrlConfig();
            hybridUrlConfig.goToH5Container(ctrip, "http://test.site.example/htest/qunit/m.html?disable_webview_cache_key=1", "Hybrid测试框架");
        } else if (v.getId() == R.id.test_h5_to_native) {
            h5ToNativeMode = true;
            listView.setVisibility(View.VISIBLE);
            listAdapter.setData(sCheeseStrings);
        } else if (v.getId() == R.id.test_native_to_h5) {
            h5ToNativeMode = false;
            listView.setVisibility(View.VISIBLE);
            listAdapter.setData(nativeToH5);
        } else if (v.getId() == R.id.load_h5) {
            EditText edText = (EditText) findViewById(R.id.h5_path);
            String url = edText.getText().toString();
            // Static, so the typed URL is put back in the text box when the screen is created
            // again within the same process.
            sLastUrl = url;
            CtripBaseActivity ctrip = this;
            HybridConfig.HybridUrlConfig hybridUrlConfig = HybridConfig.getHybridUrlConfig();
            hybridUrlConfig.openUrl(ctrip, url, "");
        } else if (v.getId() == R.id.env_btn) {
            int envInt = CTKVStorage.getInstance().getInt(h5SettingConfig, kFATKey, -1001);
            if (envInt == 0) {
                CTKVStorage.getInstance().setInt(h5SettingConfig, kFATKey, 2);
            } else if (envInt == 2) {
                CTKVStorage.getInstance().setInt(h5SettingConfig, kFATKey, 0);
            }
            refreshEnvButton();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 1) != null) {
            ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        // Views must be bound before refreshEnvButton and the listener setup below, because those
        // dereference the fields directly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_acitvity_h5setting_layout);
        openLocal = (CheckBox) findViewById(R.id.open_local);
        checkH5CallBack = (Button) findViewById(R.id.test_h5);
        checkCallNative = (Button) findViewById(R.id.test_h5_to_native);
        envButton = (Button) findViewById(R.id.env_btn);
        refreshEnvButton();
        loadH5 = (Button) findViewById(R.id.load_h5);
        loadH5History = (Button) findViewById(R.id.test_native_to_h5);
        listView = (ListView) findViewById(R.id.list_h5_native);
        // The row view is the TextView from getView, so its text is the exact URL string shown.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (ASMUtils.getInterface("747d4106f896937c6c9c2e5235933807", 1) != null) {
                    ASMUtils.getInterface("747d4106f896937c6c9c2e5235933807", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }

                // Scheme rows go to jumpByUrl; recorded rows go back through goH5Container, which
                // also handles local paths.
                if (h5ToNativeMode) {
                    String url = ((TextView) view).getText().toString();
                    HybridConfig.HybridUrlConfig hybridUrlConfig = HybridConfig.getHybridUrlConfig();
                    hybridUrlConfig.jumpByUrl(url);
                } else {
                    String url = ((TextView) view).getText().toString();
                    goH5Container(url);
                }
            }
        });

        // Returning true consumes the long press, so a regular item click does not follow it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                if (ASMUtils.getInterface("465c796b8f1c40f379323b950be208e6", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("465c796b8f1c40f379323b950be208e6", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                }

                // Only recorded links can be removed; in scheme mode a long press does nothing but
                // is still consumed.
                if (!h5ToNativeMode) {
                    // long click removes the link from the recorded list
                    String url = ((TextView) view).getText().toString();
                    List<String> newList = new ArrayList<String>();
                    newList.addAll(Arrays.asList(nativeToH5));
                    int index = newList.indexOf(url);
                    if (index >= 0) {
                        newList.remove(index);
                    }
                    nativeToH5 = newList.toArray(new String[newList.size()]);
                    H5ListAdapter adapter = (H5ListAdapter) getListView(H5Setting.this).getAdapter();
                    adapter.setData(nativeToH5);
                }

                return true;
            }
        });
        // Starts in scheme mode, matching the initial true value of h5ToNativeMode.
        listView.setVisibility(View.VISIBLE);
        listAdapter = new H5ListAdapter();
        // filterEdit is still null here, so this first fill is unfiltered.
        listAdapter.setData(sCheeseStrings);
        listView.setAdapter(listAdapter);

        checkH5CallBack.setOnClickListener(this);
        checkCallNative.setOnClickListener(this);
        loadH5History.setOnClickListener(this);
        loadH5.setOnClickListener(this);
        envButton.setOnClickListener(this);
        // The stored flag wins, with the current static value as the default. It is applied before
        // the change listener is attached so that setChecked here does not trigger the unzip
        // logic.
        boolean isOpenLocal = CTKVStorage.getInstance().getBoolean(h5SettingConfig, h5DebugLocal, PackageUtil.kIs_Debug_Local);
        if (isOpenLocal) {
            PackageUtil.kIs_Debug_Local = true;
            openLocal.setChecked(true);
        } else {
            PackageUtil.kIs_Debug_Local = false;
            openLocal.setChecked(false);
        }
        openLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("864f3aa9b1a723736d5fd124daec1248", 1) != null) {
                    ASMUtils.getInterface("864f3aa9b1a723736d5fd124daec1248", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // The static flag is updated before it is persisted, so the rest of the process
                // sees the new mode at once.
                PackageUtil.kIs_Debug_Local = isChecked;
                CTKVStorage.getInstance().setBoolean(h5SettingConfig, h5DebugLocal, PackageUtil.kIs_Debug_Local);
                // Only turning the option on does file work. Turning it off just stores false and
                // leaves extracted files in place.
                if (PackageUtil.kIs_Debug_Local) {
                    try {
                        String w_path = FileUtil.getExternalDirPath() + File.separator + "webapp.zip";
                        File webapp_zip = new File(w_path);
                        // The zip is unzipped into the external dir and then deleted, so a later
                        // toggle finds no zip and does nothing. Zip and IO errors are only
                        // printed.
                        if (webapp_zip.exists()) {
                            File webapp_dir = new File(FileUtil.getExternalDir() + File.separator);
                            webapp_dir.mkdirs();
                            FileUtil.unZipFile(webapp_zip, webapp_dir);
                            webapp_zip.delete();
                        }
                    } catch (ZipException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Prefills the last URL opened with the load button, or the static default; otherwise the
        // hint shows the accepted forms.
        EditText edText = (EditText) findViewById(R.id.h5_path);
        if (!StringUtil.emptyOrNull(sLastUrl)) {
            edText.setText(sLastUrl);
        } else {
            edText.setHint("http://,ctrip://,/car/index.html");
        }

        LogUtil.e("H5Global.h5WebViewCallbackString==" + H5Global.h5WebViewCallbackString);

        // Assigned late on purpose relative to the first setData, and from now on every setData
        // call reads this box.
        filterEdit = (EditText) findViewById(R.id.edit_address_filter);
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("bde6959a6eebf3bd46a147b3d77c2001", 3) != null) {
                    ASMUtils.getInterface("bde6959a6eebf3bd46a147b3d77c2001", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }

                // Passing null keeps the adapter's current unfiltered array and only re-runs the
                // filter with the new text.
                H5ListAdapter adapter = getListAdapter(H5Setting.this);
                adapter.setData(null);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("bde6959a6eebf3bd46a147b3d77c2001", 1) != null) {
                    ASMUtils.getInterface("bde6959a6eebf3bd46a147b3d77c2001", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                    return;
                }
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("bde6959a6eebf3bd46a147b3d77c2001", 2) != null) {
                    ASMUtils.getInterface("bde6959a6eebf3bd46a147b3d77c2001", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                    return;
                }
            }
        });

    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        if (ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 3) != null) {
            return (Loader<Object>) ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 3).accessFunc(3, new Object[]{new Integer(id), args}, this);
        }
        // Builds the background unzip job for the extras set in goH5Container; the id argument is
        // not checked, so any id gets this loader.
        return new CtripTaskLoader<Object>(this) {

            @Override
            public Object loadInBackground(int t) {
                if (ASMUtils.getInterface("cc523b22428b8b831ccbb17b1d7ab24a", 1) != null) {
                    return ASMUtils.getInterface("cc523b22428b8b831ccbb17b1d7ab24a", 1).accessFunc(1, new Object[]{new Integer(t)}, this);
                }

                // The extras are read from the args captured by this anonymous class, which belong
                // to the call that created the loader.
                String root = args.getString("root");
                String src = args.getString("src");
                String text = args.getString("text");
                try {
                    FileUtil.unZipFile(new File(src), new File(root));
                } catch (ZipException e) {
                    e.printStackTrace();
                    FileUtil.delDir(args.getString("target"));
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtil.delDir(args.getString("target"));
                    return null;
                }
                String loadString = "file://" + FileUtil.getExternalDir() + File.separator + "webapp" + text;
                return loadString;
            }

        };
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        if (ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 6) != null) {
            ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 6).accessFunc(6, new Object[]{loader, data}, this);
            return;
        }
        // The loader's result is the String built in loadInBackground, or null when unzipping
        // failed.
        if (data == null) {
            return;
        }
        String url = (String) data;
        HybridConfig.HybridUrlConfig hybridUrlConfig = HybridConfig.getHybridUrlConfig();
        // Opens through goToH5Container here, unlike the openUrl call goH5Container uses for paths
        // that need no unzip.
        hybridUrlConfig.goToH5Container(this, url, "");
        // Same add-if-absent rule as goH5Container; by then that method has usually already
        // recorded this exact URL, so this branch rarely adds anything.
        List<String> newList = new ArrayList<String>();
        newList.addAll(Arrays.asList(nativeToH5));
        if (newList.indexOf(url) == -1) {
            //如果列表中没有，需要记录并添加
            newList.add(url);
            nativeToH5 = newList.toArray(new String[newList.size()]);
            // setData(null) re-applies the filter to the array the adapter already holds; it does
            // not load nativeToH5 into the adapter.
            if (!h5ToNativeMode) {
                listAdapter.setData(null);
            }
        }
    }


    @Override
    public void onLoaderReset(Loader<Object> loader) {
        // Nothing to release: the loader keeps no resources after its result is delivered.
        if (ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 7) != null) {
            ASMUtils.getInterface("f85edbee82b42f0d77e22e782f873459", 7).accessFunc(7, new Object[]{loader}, this);
            return;
        }
    }

    /**
     * Static, so it keeps the last URL typed with the load button for as long as the process
     * lives. The initial value is a CRN-style relative path.
     */
    private static String sLastUrl = "/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1";

    /**
     * Inner (non-static) so it can inflate rows with the activity as context and read the filter
     * box through getFilterEdit.
     */
    public class H5ListAdapter extends BaseAdapter {
        /**
         * The array currently on screen: either mRawObjects itself or a filtered copy of it.
         */
        private String[] mObjects = new String[]{};

        /**
         * Unfiltered source for filtering; only a non-null setData argument replaces it.
         */
        private String[] mRawObjects = new String[]{};
        //上次固定数据，点击刷新后如果有变换，则优先采用新数据

        private H5ListAdapter() {
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 2) != null) {
                return (Integer) ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 2).accessFunc(2, new Object[0], this);
            }
            // Count and items come from mObjects only, so filtering never changes mRawObjects.
            return mObjects.length;
        }

        @Override
        public Object getItem(int pos) {
            if (ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 3) != null) {
                return ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 3).accessFunc(3, new Object[]{new Integer(pos)}, this);
            }
            // pos comes from the ListView and stays below getCount, so the array index is in
            // range.
            return mObjects[pos];
        }

        @Override
        public long getItemId(int pos) {
            if (ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 4) != null) {
                return (Long) ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 4).accessFunc(4, new Object[]{new Integer(pos)}, this);
            }
            return pos;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 5) != null) {
                return (View) ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 5).accessFunc(5, new Object[]{new Integer(position), view, parent}, this);
            }
            // simple_list_item_1 is a plain TextView, so any reused view that is not a TextView is
            // replaced with a fresh one; that keeps the click listeners' TextView cast valid.
            if (view == null || !(view instanceof TextView)) {
                view = View.inflate(H5Setting.this, android.R.layout.simple_list_item_1, null);
            }
            if (view instanceof TextView) {
                String item = (String) getItem(position);

                ((TextView) view).setText(item);

            }
            return view;
        }

        /**
         * Call with a new array to switch data, or with null to re-filter the current data after
         * the filter text changes.
         */
        public void setData(String[] objects) {
            if (ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 1) != null) {
                ASMUtils.getInterface("d2e63201a731e8af8c627e77afcb71e7", 1).accessFunc(1, new Object[]{objects}, this);
                return;
            }

            // Null means keep the current source, so the afterTextChanged and onLoadFinished
            // callers reuse what is already loaded.
            if (objects != null) {
                mRawObjects = objects;
            }
            // Null before onCreate binds the box, in which case the filter text stays empty and
            // everything is shown.
            EditText filterEdit = getFilterEdit(H5Setting.this);
            String filterText = "";
            if (filterEdit != null) {
                filterText = filterEdit.getText().toString();
            }
            // Text that is only whitespace counts as no filter, so spaces alone never hide rows.
            if (filterText != null && !StringUtil.emptyOrNull(filterText.replaceAll("\\s+", ""))) {
                //如果filterText有用
                String regex = "^.*" + Pattern.quote(filterText) + ".*$";
                ArrayList<String> strings = new ArrayList<String>();
                for (String string : mRawObjects) {
                    if (string != null && string.matches(regex)) {
                        strings.add(string);
                    }
                }
                // No match leaves an empty list, not the unfiltered one.
                if (strings.size() > 0) {
                    mObjects = strings.toArray(mObjects = new String[]{});
                } else {
                    mObjects = new String[]{};
                }
            } else {
                // Without a filter the adapter shares the caller's array instead of copying it.
                mObjects = mRawObjects;
            }
            // Redraws the list after every setData, including a no-op re-filter.
            notifyDataSetChanged();
        }
    }

}
