package ctrip.android.view.h5v2.debug;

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
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5v2.HybridConfigV2;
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
 * Acts as its own click listener for the five buttons and as LoaderManager callbacks, so the
 * background unzip started in goH5Container reports back to onLoadFinished on this same activity.
 */
public class H5Setting extends CtripBaseActivity
        implements View.OnClickListener, LoaderManager.LoaderCallbacks<Object> {
    //android代码调用h5页面参数集合
    public static final String[] sCheeseStrings = {
            "ctrip://wireless/widget_invoice_main",
            "ctrip://wireless/widget_person_main",
            "ctrip://wireless/widget_address_main",
            "ctrip://wireless/myctrip_setconfig",
            //账号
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
            // 国内酒店地理位置页
            "ctrip://wireless/hotel_inland_list?c1=20150501&c2=20150502&c3=2&c4=0&c5=0&c9=2&c10=31.249629&c11=121.451858",
            // 国外酒店地理位置页
            "ctrip://wireless/hotel_oversea_list?c1=20150501&c2=20150502&c3=73&c4=0&c5=1&c9=2&c10=1.3034&c11=103.90447",
            //酒店团购
            "ctrip://wireless/hotel_sale_list",
            // 跳转到国内酒店详情
            "ctrip://wireless/hotel_wise_detail?c1=20140904&c2=20140905&c3=431545&c4=1",
            // h5跳转到国内酒店详情
            "ctrip://wireless/InlandHotel?checkInDate=20150501&checkOutDate=20140731&hotelId=47689&cityId=2&hotelDataType=1",
            "ctrip://wireless/InlandHotel?hotelId=629205&cityId=73&checkInDate=20140730&checkOutDate=20140731&hotelDataType=3",
            // h5跳转国外酒店详情
            "ctrip://wireless/OverseaHotel?hotelId=629205&cityId=73&checkInDate=20140730&checkOutDate=20140731&hotelDataType=1",
            "ctrip://wireless/OverseaHotel?hotelId=71421&cityId=73&checkInDate=20140730&checkOutDate=20140731&hotelDataType=0",
            // 客栈
            "ctrip://wireless/InlandHotel?hotelId=374685&cityId=2&checkInDate=20150413&checkOutDate=20150413&isBeforeDawn=1&source_from_tag=h5_kezhan",
            // 首页跳转客栈
            "ctrip://wireless/InlandHotel?checkInDate=20150418&checkOutDate=20150419&hotelId=419416&hotelDataType=1&source_from_tag=personalhome",
            // h5跳转填写酒店点评
            "ctrip://wireless/HotelCommentSubmit?hotelId=77663&orderId=201110286&hotelName=酒店名称",
            //国内酒店评论列表
            "ctrip://wireless/hotel_inland_commentlist?c1=373052&c2=1&c9=上海浦东香格里拉大酒店",
            "ctrip://wireless/hotel_inland_commentlist?c1=431538&c2=2&c3=惊喜&c4=4.0&c5=4.1&c6=4.2&c7=3.9&c8=3.6",
            // H5跳转国内酒店订单详情 hotelType（0 预付，1 客栈)
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&hotelType=0",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&fromPage=0",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&fromPage=1",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&fromPage=2",
            "ctrip://wireless/OverseaHotelOrder?&orderId=1802798820",
            "ctrip://wireless/OverseaHotelOrder?&orderId=1802798820&uid=M00025083",
            "ctrip://wireless/NormalHotelOrder?&orderId=1802798820&uid=M00025083",
            "ctrip://wireless/hotel_inland_detailmap?c1=测试用酒店名&c2=31.265655&c3=121.265623",
            // 国内酒店订单修改
            "ctrip://wireless/hotel_inland_modifyorder?c1=900044147&c2=0",
            "ctrip://wireless/hotel_inland_modifyorder?c1=900044160&c2=1",
            // 酒店延迟取消
            "ctrip://wireless/hotel_inland_delayorder?c1=900064405",
            //语音助手跳转国内
            "ctrip://wireless/hotel_inland_voicelist?jsondata=%7B%22HotelType%22%3A+%221%22%2C+%22IsAroundMe%22%3A+false%2C%22IsForeign%22%3A+false%2C%22CityName%22%3A+%22%E5%8C%97%E4%BA%AC%22%2C%22HotelName%22%3A+%22%E8%8E%AB%E6%B3%B0168%22%2C%22LandMark%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C%22Coordinate%22%3A+%7B%22OriginalPosition%22%3A+%2239.80500000000%22%2C%22PositionTitle%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C+%22Lon%22%3A+%22116.40530000000%22%2C%22Lat%22%3A+%2239.90500000000%22%7D%2C%22CheckIndDate%22%3A+%222014%2F9%2F27+18%3A10%3A29%22%2C%22HotelBrand%22%3A+%22%E4%B8%83%E5%A4%A9%22%2C%22Star%22%3A+%221%22%2C%22Price%22%3A+%22123.32%22%2C%22CheckOutDate%22%3A+%222014%2F9%2F28+18%3A10%3A29%22%2C%22DayCount%22%3A+%222%22%2C%22TrainStation%22%3A+%22%22%2C%22Limit%22%3A+%22%22%2C%22AroundDistance%22%3A+%22100%22%2C%22TrainLine%22%3A+%222%E5%8F%B7%E7%BA%BF%22%2C%22StationName%22%3A+%22%E6%B7%9E%E8%99%B9%E8%B7%AF%22%2C%22Location%22%3A+%22%22%2C%22Zone%22%3A+%22%22%7D&voiceString%3D%7B%22%E4%B8%8A%E6%B5%B7%22%7D",
            //语音助手跳转国际
            "ctrip://wireless/hotel_wise_voicelist?jsondata=%7B%22HotelType%22%3A+%223%22%2C+%22IsAroundMe%22%3A+false%2C%22IsForeign%22%3A+false%2C%22CityName%22%3A+%22%E5%8C%97%E4%BA%AC%22%2C%22HotelName%22%3A+%22%E8%8E%AB%E6%B3%B0168%22%2C%22LandMark%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C%22Coordinate%22%3A+%7B%22OriginalPosition%22%3A+%2239.80500000000%22%2C%22PositionTitle%22%3A+%22%E5%A4%A9%E5%AE%89%E9%97%A8%22%2C+%22Lon%22%3A+%22116.40530000000%22%2C%22Lat%22%3A+%2239.90500000000%22%7D%2C%22CheckIndDate%22%3A+%222014%2F9%2F27+18%3A10%3A29%22%2C%22HotelBrand%22%3A+%22%E4%B8%83%E5%A4%A9%22%2C%22Star%22%3A+%221%22%2C%22Price%22%3A+%22123.32%22%2C%22CheckOutDate%22%3A+%222014%2F9%2F28+18%3A10%3A29%22%2C%22DayCount%22%3A+%222%22%2C%22TrainStation%22%3A+%22%22%2C%22Limit%22%3A+%22%22%2C%22AroundDistance%22%3A+%22100%22%2C%22TrainLine%22%3A+%222%E5%8F%B7%E7%BA%BF%22%2C%22StationName%22%3A+%22%E6%B7%9E%E8%99%B9%E8%B7%AF%22%2C%22Location%22%3A+%22%22%2C%22Zone%22%3A+%22%22%7D&voiceString%3D%7B%22%E4%B8%8A%E6%B5%B7%22%7D",
            //火车首页
            "ctrip://wireless/train_inquire?c1=5&c2=2&c3=20140204",
            //火车搜索结果页
            "ctrip://wireless/train_list?c1=5&c2=2&c3=20140204",
            // 机票首页, 参数依次为 航程类型，货币类型，出发城市，出发日期，含附近机场(*可选参数)，返回日期，儿童数量，婴儿数量
            "ctrip://wireless/flight_inquire?c1=1&c2=1&c3=2&c4=20131225&c7=3",
            "ctrip://wireless/flight_inquire?c1=2&c2=1&c3=2&c4=20131225&c5=20131225&c7=2",
            // 国内机票单程列表页, 参数依次为 航程类型，货币类型，出发城市，出发日期，到达城市
            "ctrip://wireless/flight_inland_singlelist?c1=1&c2=1&c3=2&c4=20131225&c6=5",
            // 国内机票往返列表页, 参数依次为 航程类型，货币类型，出发城市，出发日期, 返回日期，到达城市
            "ctrip://wireless/flight_inland_tolist?c1=2&c2=1&c3=2&c4=20131225&c5=20131226&c6=1",
            // 国际机票单程列表页, 参数依次为 航程类型，货币类型，出发城市，出发日期，到达城市， 到达国家citycode
            "ctrip://wireless/flight_int_singlelist?c1=1&c2=1&c3=58&c4=20131225&c5=20131226&c7=4",
            // 国际机票往返列表页, 参数依次为 航程类型，货币类型，出发城市，出发日期，返回日期，到达城市， 到达国家citycode
            "ctrip://wireless/flight_int_tolist?c1=2&c2=1&c3=58&c4=20131225&c5=20131226&c7=1",
            //度假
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
            //火车搜索结果页
            "ctrip://wireless/train_list",
            "ctrip://wireless/train_list?c1=全部&c2=上海&c3=&c4=北京&c5=&c6=&c7=一等座",
            //火车订单详情
            "ctrip://wireless/train_order?c1=1136900345",
            //快捷支付
            "ctrip://wireless/widget_pay_main?c1=123456&c2=0",
            // 门票
            "ctrip://wireless/ticket_inquire",
            "ctrip://wireless/ticket_list?c1=东方明珠",
            "ctrip://wireless/ticket_detail?c1=138822",
            // 团购列表
            "ctrip://wireless/hotel_groupon_inquire",
            "ctrip://wireless/hotel_groupon_list?c1=2",
            "ctrip://wireless/hotel_groupon_detail?c1=60907",
            // 团购订单
            "ctrip://wireless/groupon_hotelorder?c1=1097627",
            //度假
            "ctrip://wireless/vacation_group_inquire",
            "ctrip://wireless/vacation_group_list?c1=2&c2=2&c3=上海&c4=三亚&c5=1",
            "ctrip://wireless/vacation_group_detail?c1=2&c2=51542&c3=2",
            // 地理位置
            "ctrip://wireless/hotel_inland_detailmap?c1=如家&c2=31.265655&c3=121.265623",
            // 图片, 酒店ID, 入住时间, 离开时间
            "ctrip://wireless/hotel_inland_detailpicture?c1=422125&c2=20140425&c3=20140516",
            // 车 币 旅游
            "ctrip://wireless/car_home",
            "ctrip://wireless/wealth_home",
            "ctrip://wireless/topshop_home",
            //周末游
            "ctrip://wireless/zhoumoyou_home",
            // 游轮
            "ctrip://wireless/cruise_home",
            // 我的携程
            "ctrip://wireless/myctrip",

            //语音控制
            "ctrip://wireless/voice",
            //航班管家
            "ctrip://wireless/schedule",
            "ctrip://wireless/schedule?c1=3&c2=1136917412&c3=20140410070000&c4=12",
            "ctrip://wireless/widget_invoice_main"
    };
    /**
     * Chooses both the list contents (sCheeseStrings when true, nativeToH5 when false) and what a
     * row tap does (jumpByUrl versus goH5Container); long-press removal only works when it is
     * false.
     */
    public boolean h5ToNativeMode = true; // 默认打开h5页面调用本地
    /**
     * Stored int read and toggled by the env button; only the values 0 and 2 are recognised, and
     * any other value leaves both the label and the store unchanged.
     */
    public static final String kFATKey = "kFATKey";
    public static final String kLPTKey = "kLPTKey";
    /**
     * Key for the persisted "debug local" checkbox state, mirrored into
     * PackageUtil.kIs_Debug_Local.
     */
    public static final String h5DebugLocal = "H5DebugLocal";
    /**
     * CTKVStorage domain that holds every setting this screen reads or writes.
     */
    public static final String h5SettingConfig = "H5SettingConfig";
    private static final String kLastTestUrlKey = "kLastTestUrlKey";
    /**
     * Static, so the text last loaded via the load_h5 button survives recreation of the activity
     * in the same process and is put back into the path box by onCreate.
     */
    private static String sLastUrl = "/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1";
    /**
     * Session history of URLs sent to the web container; each change builds a fresh array, so an
     * adapter keeps showing its old array until setData is handed the new one.
     */
    public static String[] nativeToH5 = {};
    private Button checkH5CallBack;
    private Button checkCallNative;
    private EditText filterEdit;
    private Button loadH5;
    private Button loadH5History;
    private CheckBox openLocal;
    private Button envButton;
    /**
     * Created once in onCreate and reused for both list modes; only its data array is swapped.
     */
    private H5ListAdapter listAdapter;
    private ListView listView;

    /**
     * The order of steps matters: envButton must be found before refreshEnvButton runs, and the
     * checkbox is set from storage before its listener is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils returns an interface for this hash and index, the call and its arguments
        // go to accessFunc and the body below is skipped; every method here opens with the same
        // check.
        if (ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 1) != null) {
            ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 1).accessFunc(1,
                    new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_acitvity_h5setting_layout);
        openLocal = (CheckBox) findViewById(R.id.open_local);
        checkH5CallBack = (Button) findViewById(R.id.test_h5);
        checkCallNative = (Button) findViewById(R.id.test_h5_to_native);
        envButton = (Button) findViewById(R.id.env_btn);
        // Sets the label from the stored environment value; with nothing stored, the -1001 default
        // matches neither branch and the layout's text stays.
        refreshEnvButton();
        loadH5 = (Button) findViewById(R.id.load_h5);
        loadH5History = (Button) findViewById(R.id.test_native_to_h5);
        listView = (ListView) findViewById(R.id.list_h5_native);
        // Row views are always TextViews (see H5ListAdapter.getView), so the row text is the URL
        // itself.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (ASMUtils.getInterface("197cc293428f60331b595f12c62ad0ef", 1) != null) {
                    ASMUtils.getInterface("197cc293428f60331b595f12c62ad0ef", 1).accessFunc(1,
                            new Object[]{adapterView, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                // In sample mode the link is routed natively; in history mode it goes back through
                // goH5Container, which won't add it to the history again because it is already
                // there.
                if (h5ToNativeMode) {
                    String url = ((TextView) view).getText().toString();
                    HybridConfigV2.getHybridUrlConfig().jumpByUrl(url);
                } else {
                    String url = ((TextView) view).getText().toString();
                    goH5Container(url);
                }
            }
        });
        // Long-press removes the pressed URL from the history by rebuilding nativeToH5 without it;
        // indexOf finds the first match, and a missing one leaves the list as it was.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (ASMUtils.getInterface("5ac5fb6c16c9dcc4e33cdf6d0aaab470", 1) != null) {
                    return (boolean) ASMUtils.getInterface("5ac5fb6c16c9dcc4e33cdf6d0aaab470", 1).accessFunc(1,
                            new Object[]{adapterView, view, new Integer(position), new Long(id)}, this);
                }
                if (!h5ToNativeMode) {
                    String url = ((TextView) view).getText().toString();
                    List<String> list = new ArrayList<>();
                    list.addAll(Arrays.asList(nativeToH5));
                    int index = list.indexOf(url);
                    if (index >= 0) {
                        list.remove(index);
                    }
                    nativeToH5 = list.toArray(new String[0]);
                    ((H5ListAdapter) getListView(H5Setting.this).getAdapter()).setData(nativeToH5);
                }
                // Returning true consumes the long-press in both modes, so no item click follows
                // it.
                return true;
            }
        });
        listView.setVisibility(View.VISIBLE);
        listAdapter = new H5ListAdapter();
        // filterEdit is still null at this point, which is why setData checks it for null; the
        // first fill is therefore unfiltered.
        listAdapter.setData(sCheeseStrings);
        listView.setAdapter(listAdapter);
        checkH5CallBack.setOnClickListener(this);
        checkCallNative.setOnClickListener(this);
        loadH5History.setOnClickListener(this);
        loadH5.setOnClickListener(this);
        envButton.setOnClickListener(this);
        // The stored value wins; the current static flag is only the default for a first run.
        PackageUtil.kIs_Debug_Local = CTKVStorage.getInstance().getBoolean(h5SettingConfig, h5DebugLocal
                , PackageUtil.kIs_Debug_Local);
        // Done before the listener is attached, so restoring the state neither rewrites storage
        // nor triggers the unzip below.
        if (PackageUtil.kIs_Debug_Local) {
            openLocal.setChecked(true);
        } else {
            openLocal.setChecked(false);
        }
        // Turning the box on or off persists it immediately; only turning it on looks for
        // webapp.zip.
        openLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (ASMUtils.getInterface("b42f2af0ee46aae208a019473f23bc3f", 1) != null) {
                    ASMUtils.getInterface("b42f2af0ee46aae208a019473f23bc3f", 1).accessFunc(1,
                            new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : 0)}, this);
                    return;
                }
                PackageUtil.kIs_Debug_Local = isChecked;
                CTKVStorage.getInstance().setBoolean(h5SettingConfig, h5DebugLocal, PackageUtil.kIs_Debug_Local);
                if (PackageUtil.kIs_Debug_Local) {
                    //拷贝本地.zip 包做测试
                    try {
                        // The zip is looked up under getExternalDirPath() but unpacked into
                        // getExternalDir(); it is deleted after a successful unzip, so a second
                        // toggle won't unpack it again.
                        File webZipFile = new File(FileUtil.getExternalDirPath() + File.separator + "webapp.zip");
                        if (webZipFile.exists()) {
                            File unZipFileDir = new File(FileUtil.getExternalDir() + File.separator);
                            unZipFileDir.mkdirs();
                            FileUtil.unZipFile(webZipFile, unZipFileDir);
                            // Not reached if unZipFile throws, so a zip that fails to unpack stays
                            // on disk and is tried again on the next toggle.
                            webZipFile.delete();
                        }
                    } catch (ZipException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        EditText pathEdit = (EditText) findViewById(R.id.h5_path);
        // sLastUrl starts with a default path, so the hint only shows once load_h5 has stored an
        // empty string.
        if (!StringUtil.emptyOrNull(sLastUrl)) {
            pathEdit.setText(sLastUrl);
        } else {
            pathEdit.setHint("http://,ctrip://,/car/index.html");
        }
        LogUtil.e("H5Global.h5WebViewCallbackString==" + H5Global.h5WebViewCallbackString);
        filterEdit = (EditText) findViewById(R.id.edit_address_filter);
        // Only afterTextChanged does any work: each edit re-runs the adapter's filter over the
        // list it already holds.
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("9b0419bf1a7c76c64ae5610c02f9150a", 1) != null) {
                    ASMUtils.getInterface("9b0419bf1a7c76c64ae5610c02f9150a", 1).accessFunc(1,
                            new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("9b0419bf1a7c76c64ae5610c02f9150a", 2) != null) {
                    ASMUtils.getInterface("9b0419bf1a7c76c64ae5610c02f9150a", 2).accessFunc(2,
                            new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("9b0419bf1a7c76c64ae5610c02f9150a", 3) != null) {
                    ASMUtils.getInterface("9b0419bf1a7c76c64ae5610c02f9150a", 3).accessFunc(3,
                            new Object[]{s}, this);
                    return;
                }
                // Passing null keeps the adapter's raw list and only re-applies the current filter
                // text.
                getListAdapter(H5Setting.this).setData(null);
            }
        });
    }

    /**
     * Static accessor so the anonymous listeners and outside code can reach the instance's
     * ListView.
     */
    public static ListView getListView(H5Setting setting) {
        return setting.listView;
    }

    /**
     * The label only names the two known states; the env button toggles between them and then
     * calls this again.
     */
    private void refreshEnvButton() {
        if (ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 4) != null) {
            ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 4).accessFunc(4,
                    new Object[0], this);
            return;
        }
        // -1001 is the fallback when the key is missing and matches neither branch.
        int env = CTKVStorage.getInstance().getInt(h5SettingConfig, kFATKey, -1001);
        if (env == 0) {
            envButton.setText("当前FAT，点击切换UAT");
        } else if (env == 2) {
            envButton.setText("当前UAT，点击切换FAT");
        }
    }

    public void goH5Container(String url) {
        if (ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 2) != null) {
            ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 2).accessFunc(2,
                    new Object[]{url}, this);
            return;
        }
        // Null or empty input does nothing: it is neither recorded nor opened.
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        boolean isStartLoader = false;
        // CRN URLs are stored as the last URL and opened without entering the nativeToH5 history.
        if (CtripURLUtil.isCRNURL(url)) {
            CTKVStorage.getInstance().setString(h5SettingConfig, kLastTestUrlKey, url);
            HybridConfigV2.getHybridUrlConfig().openUrl(H5Setting.this, url, "");
            return;
        } else if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")
                || url.toLowerCase().startsWith("ctrip://")) {
            // Scheme check is case-insensitive; such URLs fall through to the shared history and
            // open step below unchanged.
            CTKVStorage.getInstance().setString(h5SettingConfig, kLastTestUrlKey, url);
        } else if (url.startsWith("/")) {
            //快速开发
            String[] arr = url.split("/");
            // For "/hotel/index.html" the split gives ["", "hotel", "index.html"], so arr[1] is
            // "hotel"; a bare "/" splits to an empty array and is passed on unchanged.
            if (arr != null && arr.length > 1) {
                String web = FileUtil.getExternalDir() + File.separator + "webapp";
                String serviceFile = web + File.separator + arr[1];
                File file = new File(serviceFile);
                // file:///sdcard/webapp/hotel/index.html
                String localUrl = "file://" + web + url;
                // An existing service folder is used as is; only a missing one needs the zip.
                if (!file.exists()) {
                    String zipPath = FileUtil.getExternalDir() + File.separator + arr[1] + ".zip"; //放压缩包 serviceid.zip
                    File zipFile = new File(zipPath);
                    // Without <externalDir>/<service>.zip the call stops here with a toast, and
                    // nothing is recorded or opened.
                    if (!zipFile.exists()) {
                        CommonUtil.showToast("添加测试路径有误,请拷贝" + arr[1] + ".zip" + "测试包到SD卡根目录中！");
                        return;
                    }
                    // Creating the folder first means a later call for the same service skips the
                    // unzip even if the background unpack has not finished; a failed unzip
                    // removes it again.
                    file.mkdirs();
                    Bundle bundle = new Bundle();
                    bundle.putString("root", web);
                    bundle.putString("src", zipFile.getAbsolutePath());
                    bundle.putString("text", url);
                    bundle.putString("target", serviceFile);
                    // The bundle carries the webapp root, the zip path and the original path;
                    // loadInBackground rebuilds the same file URL from them and onLoadFinished
                    // opens it.
                    getSupportLoaderManager().restartLoader(1, bundle, this).forceLoad();
                    CTKVStorage.getInstance().setString(h5SettingConfig, kLastTestUrlKey, url);
                    isStartLoader = true;
                }
                // From here the local file URL, not the typed path, is what gets recorded and
                // opened.
                url = localUrl;
            }
        }
        // url is only empty when the input was, which returned earlier, so this block always runs
        // for input that got this far.
        if (!StringUtil.emptyOrNull(url)) {
            List<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(nativeToH5));
            // Duplicates are skipped; the list view is refreshed only when history mode is
            // showing.
            if (list.indexOf(url) == -1) {
                list.add(url);
                nativeToH5 = list.toArray(new String[list.size()]);
                if (!h5ToNativeMode) {
                    ((H5ListAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
            // When the loader was started the page is opened by onLoadFinished after the unzip,
            // avoiding a load of files not yet written.
            if (!isStartLoader) {
                HybridConfigV2.getHybridUrlConfig().openUrl(this, url, "");
            }
        }
    }

    /**
     * Buttons switch the list between sample links and history, open a fixed test page, load the
     * typed path, or toggle the environment value.
     */
    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 5) != null) {
            ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 5).accessFunc(5,
                    new Object[]{view}, this);
            return;
        }
        // Opens a fixed test page in the container with its own title, bypassing the history.
        if (view.getId() == R.id.test_h5) {
            HybridConfigV2.getHybridUrlConfig().goToH5Container(this, "http://hybrid-test.example/htest/qunit/m" +
                    ".html?disable_webview_cache_key=1", "Hybrid测试框架");
        } else if (view.getId() == R.id.test_h5_to_native) {
            // Switching mode replaces the adapter's raw data; the current filter text is applied
            // to the new list.
            h5ToNativeMode = true;
            listView.setVisibility(View.VISIBLE);
            listAdapter.setData(sCheeseStrings);
        } else if (view.getId() == R.id.test_native_to_h5) {
            // Shows the history as it is now; the adapter keeps this array until setData is called
            // again.
            h5ToNativeMode = false;
            listView.setVisibility(View.VISIBLE);
            listAdapter.setData(nativeToH5);
        } else if (view.getId() == R.id.load_h5) {
            // The path is remembered in sLastUrl for the next onCreate and opened directly via
            // openUrl, so it neither enters the history nor starts an unzip.
            EditText editText = (EditText) findViewById(R.id.h5_path);
            String url = editText.getText().toString();
            sLastUrl = url;
            HybridConfigV2.getHybridUrlConfig().openUrl(this, url, "");
        } else if (view.getId() == R.id.env_btn) {
            // Only 0 and 2 flip to each other; with no stored value (-1001) nothing is written and
            // the label stays as it was.
            int FAT = CTKVStorage.getInstance().getInt(h5SettingConfig, kFATKey, -1001);
            if (FAT == 0) {
                CTKVStorage.getInstance().setInt(h5SettingConfig, kFATKey, 2);
            } else if (FAT == 2) {
                CTKVStorage.getInstance().setInt(h5SettingConfig, kFATKey, 0);
            }
            refreshEnvButton();
        }
    }

    /**
     * Builds the background unzip for the bundle passed to restartLoader from goH5Container; id is
     * not checked because only loader id 1 is started.
     */
    @Override
    public Loader<Object> onCreateLoader(int id, final Bundle args) {
        if (ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 3) != null) {
            return (Loader<Object>) ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 3).accessFunc(3,
                    new Object[]{new Integer(id), args}, this);
        }
        return new CtripTaskLoader<Object>(H5Setting.this) {
            @Override
            public Object loadInBackground(int taskId) {
                if (ASMUtils.getInterface("a16df2c935d23b974c3540cc5a7f1fc5", 1) != null) {
                    return ASMUtils.getInterface("a16df2c935d23b974c3540cc5a7f1fc5", 1).accessFunc(1,
                            new Object[]{new Integer(taskId)}, this);
                }
                // root is <externalDir>/webapp, src the zip path and text the original path such
                // as "/hotel/index.html".
                String root = args.getString("root");
                String src = args.getString("src");
                String url = args.getString("text");
                // An unpack failure removes the service folder and returns null, so no missing
                // page is opened and the next call unzips again.
                try {
                    File zipFile = new File(src);
                    FileUtil.unZipFile(zipFile, new File(root));
                } catch (ZipException e) {
                    e.printStackTrace();
                    FileUtil.delDir(args.getString("target"));
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtil.delDir(args.getString("target"));
                    return null;
                }
                url = "file://" + FileUtil.getExternalDir() + File.separator + "webapp" + url;
                return url;
            }
        };
    }

    /**
     * Runs with the URL from loadInBackground and finishes what goH5Container deferred: opens the
     * page and records it in the history.
     */
    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        if (ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 6) != null) {
            ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 6).accessFunc(6,
                    new Object[]{loader, data}, this);
            return;
        }
        // Null when unzipping failed.
        if (data == null) {
            return;
        }
        String url = (String) data;
        // The page is opened through goToH5Container here, while goH5Container itself uses
        // openUrl.
        HybridConfigV2.getHybridUrlConfig().goToH5Container(this, url, "");
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(nativeToH5));
        // Duplicates are skipped, as in goH5Container.
        if (list.indexOf(url) == -1) {
            list.add(url);
            nativeToH5 = list.toArray(new String[list.size()]);
            // setData(null) re-filters the raw list the adapter already holds and refreshes the
            // view.
            if (!h5ToNativeMode) {
                listAdapter.setData(null);
            }
        }
    }

    /**
     * Only the hook is checked; no state is held for the loader, so nothing needs releasing.
     */
    @Override
    public void onLoaderReset(Loader<Object> loader) {
        if (ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 7) != null) {
            ASMUtils.getInterface("6aacaffce3fecae8dc7f05ed55b85675", 7).accessFunc(7,
                    new Object[]{loader}, this);
        }
    }

    public static EditText getFilterEdit(H5Setting setting) {
        return setting.filterEdit;
    }

    /**
     * Static accessor used by the filter watcher to reach this instance's adapter.
     */
    public static H5ListAdapter getListAdapter(H5Setting setting) {
        return setting.listAdapter;
    }

    /**
     * mRawObjects holds the last array passed to setData, and mObjects is its filtered view;
     * getCount, getItem and getView read only mObjects.
     */
    public class H5ListAdapter extends BaseAdapter {
        /**
         * What the list shows; starts empty and is rebuilt only by setData.
         */
        private String[] mObjects = {};
        /**
         * Unfiltered source; setData(null) keeps it, so callers can re-filter without passing the
         * data again.
         */
        private String[] mRawObjects = {};

        /**
         * Private, so only the enclosing activity creates the adapter.
         */
        private H5ListAdapter() {
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 2) != null) {
                return (int) ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 2).accessFunc(2,
                        new Object[0], this);
            }
            return mObjects.length;
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 3) != null) {
                return ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 3).accessFunc(3,
                        new Object[]{new Integer(position)}, this);
            }
            // position comes from the ListView and stays below getCount, i.e. mObjects.length.
            return mObjects[position];
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 4) != null) {
                return (long) ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 4).accessFunc(4,
                        new Object[]{new Integer(position)}, this);
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 5) != null) {
                return (View) ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 5).accessFunc(5,
                        new Object[]{new Integer(position), convertView, parent}, this);
            }
            // Reuses a recycled view only if it is a TextView; simple_list_item_1 inflates a
            // TextView, which the click handlers rely on when they cast the row.
            if (convertView == null || !(convertView instanceof TextView)) {
                convertView = View.inflate(H5Setting.this,
                        android.R.layout.simple_list_item_1, null);
            }
            // Always true after the inflate above; the row text is the raw URL string.
            if (convertView instanceof TextView) {
                String text = (String) getItem(position);
                ((TextView) convertView).setText(text);
            }
            return convertView;
        }

        /**
         * Replaces the raw data when a non-null array is given, then derives mObjects from the
         * filter text and notifies the list.
         */
        public void setData(String[] list) {
            if (ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 1) != null) {
                ASMUtils.getInterface("4e1a725bb9b8e814e5f6c2e463968dbc", 1).accessFunc(1,
                        new Object[]{list}, this);
                return;
            }
            // Null means "keep the current data and just re-filter", as the filter watcher and
            // onLoadFinished use it.
            if (list != null) {
                mRawObjects = list;
            }
            // filterEdit is null during the first call from onCreate, which then shows the whole
            // list.
            String filter = (filterEdit == null) ? null : filterEdit.getText().toString();
            // A filter of only whitespace counts as empty, so every raw entry is shown; mObjects
            // then shares the raw array.
            if (filter == null || StringUtil.emptyOrNull(filter.replaceAll("\\s+", ""))) {
                mObjects = mRawObjects;
            } else {
                // the filter text is matched literally
                String regex = "^.*" + Pattern.quote(filter) + ".*$";
                ArrayList<String> matches = new ArrayList<String>();
                // Pattern.quote makes regex characters in the filter literal, so this is a
                // substring test: filter "hotel_inland" keeps every sample URL containing that
                // text; null entries are skipped.
                for (String s : mRawObjects) {
                    if (s != null && s.matches(regex)) {
                        matches.add(s);
                    }
                }
                // Both branches give an empty or filtered array; with no matches the list is
                // simply empty.
                if (matches.size() > 0) {
                    mObjects = matches.toArray(new String[0]);
                } else {
                    mObjects = new String[0];
                }
            }
            // Called on every path, so the ListView redraws after a data swap or a filter change
            // alike.
            this.notifyDataSetChanged();
        }
    }
}
