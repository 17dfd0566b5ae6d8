package ctrip.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.android.pay.openapi.H5PayOpenPlugin;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2;
import ctrip.android.pay.view.sdk.ordinarypay.PayEntryActivity;
import ctrip.android.pay.view.viewmodel.DiscountCacheModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.Executors;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationSetUp;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * The pay tests' way to the pay server: the SOTP stand-in on 127.0.0.1, reached as the app reaches
 * it in a test environment (Env FAT, CommConfig's SOTP test settings, the switch provider that the
 * app's network start sets). stop() undoes what start() set. Both also forget the application that
 * CtripPayInit keeps from the first time it is asked (an earlier test's, with that test's settings).
 * start() and stop() also reset the cashier's double-tap guard, stop() also the cashier's amounts
 * and the fingerprint reader the pay entry found.
 * The rest is the cashier tests' shared way in: the order, the cashier opened on it, taps, what the server received.
 */
public final class PayServerSetUp {
    private final SotpServer server;
    private final Env.eNetworkEnvType networkEnv;
    private final boolean badNetworkConfig;

    private PayServerSetUp(SotpServer server, Env.eNetworkEnvType networkEnv, boolean badNetworkConfig) {
        this.server = server;
        this.networkEnv = networkEnv;
        this.badNetworkConfig = badNetworkConfig;
    }

    public static PayServerSetUp start(SotpServer server) throws Exception {
        forgetPayApplication();
        resetDoubleTapGuard();
        Application app = RuntimeEnvironment.getApplication();
        // activities are started as on a device: only those the manifest declares
        shadowOf(app).checkActivities(true);
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        Env.eNetworkEnvType networkEnv = Env.getNetworkEnvType();
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
        // the provider's constructor sets CTHTTPClient.defaultBadNetworkConfig from its settings
        boolean badNetworkConfig = CTHTTPClient.defaultBadNetworkConfig;
        CommConfig.getInstance().setSOTPSwitchProvider(new NetworkConfigManager.DefaultSOTPSwitchProvider());
        FoundationSetUp.sotpAt(server.getPort());
        return new PayServerSetUp(server, networkEnv, badNetworkConfig);
    }

    public void stop() throws Exception {
        forgetPayApplication();
        CommConfig.getInstance().setSotpTestConfig(null);
        CommConfig.getInstance().setSOTPSwitchProvider(null);
        CTHTTPClient.defaultBadNetworkConfig = badNetworkConfig;
        Env.saveNetworkEnv(networkEnv);
        Executors.resetConnections();
        server.close();
        resetDoubleTapGuard();
        CostAmount.Companion.getInstance().initParams();
        // the fingerprint answer the pay entry keeps for the app's run, and the reader it holds
        ctrip.android.pay.business.common.util.DeviceInfos.Companion.getInstance().setFingerPassEnabled(null);
        ReflectionHelpers.setField(ctrip.android.pay.business.verify.fingeridentify.FingerPass.Companion.getInstance(null), "brandFingerIndentify", null);
    }

    /** The installed pay app takes the links of its scheme, as its manifest declares on a phone. */
    public static void opensLinks(String packageName, String scheme) throws Exception {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName page = new ComponentName(packageName, packageName + ".PayPage");
        apps.addActivityIfNotPresent(page);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme(scheme);
        apps.addIntentFilterForActivity(page, links);
    }

    /** The cashier's double-tap guard keeps the last tap's time in a static field. */
    public static void resetDoubleTapGuard() {
        ReflectionHelpers.setStaticField(CheckDoubleClick.class, "lastClickTime", 0L);
    }

    /** Order 4711 (128.50 CNY, nothing paid yet) offering the given pay-type rows. */
    public static PaymentCacheBean order(Integer... payTypes) {
        PaymentCacheBean bean = new PaymentCacheBean();
        bean.orderInfoModel.orderID = 4711;
        bean.orderInfoModel.mainCurrency = "CNY";
        bean.orderInfoModel.mainOrderAmount.priceValue = 12850;
        bean.giftCardViewPageModel.getStillNeedToPay().priceValue = 12850;
        bean.supportPayType = 3;
        bean.supportPayList = new ArrayList<>(Arrays.asList(payTypes));
        bean.isNeedShowMore = false;
        bean.discountCacheModel = new DiscountCacheModel();
        return bean;
    }

    /** The order 4711 (pay token tok-1) a page pays through the ordinary-pay transaction, with the cashier's data of order(payTypes) as the first-screen answer leaves it; the caller's results go to results. */
    public static CtripOrdinaryPayTransaction2 pageOrder(List<String> results, Integer... payTypes) {
        CtripOrdinaryPayTransaction2 transaction = new CtripOrdinaryPayTransaction2(
                "{\"orderId\":4711,\"requestId\":\"req-1\",\"merchantId\":\"m-1\",\"payToken\":\"tok-1\"}", results::add);
        assertTrue(transaction.checkArgs());
        PaymentCacheBean bean = transaction.getPaymentCacheBean();
        PaymentCacheBean listed = order(payTypes);
        bean.orderInfoModel.mainCurrency = listed.orderInfoModel.mainCurrency;
        bean.orderInfoModel.mainOrderAmount = listed.orderInfoModel.mainOrderAmount;
        bean.giftCardViewPageModel = listed.giftCardViewPageModel;
        bean.supportPayType = listed.supportPayType;
        bean.supportPayList = listed.supportPayList;
        bean.isNeedShowMore = false;
        bean.discountCacheModel = listed.discountCacheModel;
        return transaction;
    }

    /** A third-party pay row: tag, pay type, and the brand id as its name and pay way. */
    public static ThirdPayViewModel thirdPay(int tag, int payType, String brandId) {
        ThirdPayViewModel row = new ThirdPayViewModel();
        row.tag = tag;
        row.payType = payType;
        row.name = brandId;
        row.icon = R.drawable.pay_combine_loading_alipay;
        row.infoModel.brandId = brandId;
        row.infoModel.paymentWayID = brandId;
        return row;
    }

    /** The order paid with the card (rows 1 and 5). */
    public static PaymentCacheBean order(CreditCardViewItemModel card) {
        PaymentCacheBean bean = order(1, 5);
        bean.selectPayInfo = new PayInfoModel(2, card, "");
        return bean;
    }

    /** The account's saved VISA credit card (record 77), usable. */
    public static CreditCardViewItemModel savedCard() {
        CreditCardViewItemModel card = new CreditCardViewItemModel();
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        card.cardStatusBitMap = 1;
        card.cardInfoId = "77";
        card.bankCode = "VISA";
        return card;
    }

    /** The cashier the ordinary-pay transaction opens on the order. */
    public static PayTypeFragment openCashier(PaymentCacheBean bean) {
        CtripOrdinaryPayTransaction transaction = new CtripOrdinaryPayTransaction(null, null);
        transaction.setPaymentCacheBean(bean);
        return openCashier(transaction);
    }

    public static PayTypeFragment openCashier(CtripOrdinaryPayTransaction transaction) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        transaction.openActivity(caller, CtripOrdinaryPayActivity.class);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        CtripOrdinaryPayActivity cashier = Robolectric.buildActivity(CtripOrdinaryPayActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PayTypeFragment) cashier.getSupportFragmentManager().getFragments().get(0);
    }

    /** The cashier the H5 JSON of the order (pay token given) opens, as the server's first screen has it. */
    public static PayTypeFragment openH5Cashier(long orderId, String payToken) throws InterruptedException {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        startH5Pay(caller, orderId, payToken);
        Robolectric.buildActivity(PayEntryActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        Intent opened = null;
        for (int i = 0; i < 1500 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(caller).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(CtripOrdinaryPayActivity.class.getName(), opened.getComponent().getClassName());
        CtripOrdinaryPayActivity cashier = Robolectric.buildActivity(CtripOrdinaryPayActivity.class, opened).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (PayTypeFragment) cashier.getSupportFragmentManager().getFragments().get(0);
    }

    /** The order page of the H5 payments, and where they send the page back when paid and when not. */
    public static final String PAGE_FROM = "https://m.travelpay.example/order";
    public static final String PAGE_SBACK = "https://m.travelpay.example/ok";
    public static final String PAGE_EBACK = "https://m.travelpay.example/failed";

    /** The caller asks to pay for the order (pay token given) as H5 JSON, with the page's back URLs; the entry page is its next started. */
    public static void startH5Pay(CtripBaseActivity caller, long orderId, String payToken) {
        JSONObject order = new JSONObject();
        order.put("orderId", orderId);
        order.put("requestId", "req-" + payToken);
        order.put("merchantId", "m-1");
        order.put("payToken", payToken);
        order.put("from", PAGE_FROM);
        order.put("sback", PAGE_SBACK);
        order.put("eback", PAGE_EBACK);
        // pay's entry refuses a second start within 500 ms (wall clock), as another test's may be
        ReflectionHelpers.setStaticField(CtripPayTask.class, "mLastTime", 0L);
        new H5PayOpenPlugin().callPayV3(caller, order.toJSONString());
    }

    /** A tap on the view (or, when it takes no taps, its nearest parent that does), past the cashier's double-tap guard. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first request of the service the server received, or null. */
    public SotpServer.Request request(String serviceCode) {
        return request(serviceCode, null);
    }

    private SotpServer.Request request(String serviceCode, String bodyKey) {
        for (SotpServer.Request request : server.received()) {
            if (serviceCode.equals(request.serviceCode) && (bodyKey == null || request.json().containsKey(bodyKey))) {
                return request;
            }
        }
        return null;
    }

    /** Pays the order with a saved card that asks for its CVV (typed 123); the cashier, once the submit is answered. */
    public PayTypeFragment paySavedCardWithCvv() throws InterruptedException {
        CreditCardViewItemModel card = savedCard();
        card.inputCtrl_Check.needCVV = true;
        PayTypeFragment fragment = openCashier(order(card));
        tap(fragment.getView().findViewById(ctrip.android.pay.R.id.ctvSubmit));
        androidx.fragment.app.Fragment form = fragment.getParentFragmentManager()
                .findFragmentByTag(ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment.class.getName());
        editTexts(form.getView()).get(0).setText("123");
        androidx.fragment.app.Fragment halfScreen = fragment.getParentFragmentManager()
                .findFragmentByTag(ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment.class.getName());
        tap(withText(halfScreen.getView(), "\u94f6\u884c\u5361\u652f\u4ed8\u00a5128.50"));
        awaitAnswer(PaySubmitService.CODE_SUBMIT);
        return fragment;
    }

    /** Waits for a request of the service to reach the server, then 0.4 s for its answer (what the page shows of it, a test waits for); the request. */
    public SotpServer.Request awaitAnswer(String serviceCode) throws InterruptedException {
        return awaitAnswer(serviceCode, null);
    }

    /** The same for the service's request whose body has bodyKey (requests sent without a code share the empty one). */
    public SotpServer.Request awaitAnswer(String serviceCode, String bodyKey) throws InterruptedException {
        for (int i = 0; i < 1500 && request(serviceCode, bodyKey) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return request(serviceCode, bodyKey);
    }

    /** The pages' fragment of the tag once they show it (an answer reaches them from the server's threads), or null after ~30 s. */
    public static Fragment awaitFragment(FragmentManager pages, String tag) throws InterruptedException {
        ImServerSetUp.waitFor(() -> pages.findFragmentByTag(tag) != null);
        return pages.findFragmentByTag(tag);
    }

    /** The edit fields in root's tree, in order. */
    public static List<EditText> editTexts(View root) {
        List<EditText> found = new ArrayList<>();
        if (root instanceof EditText) {
            found.add((EditText) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The view in root's tree showing text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void forgetPayApplication() throws Exception {
        Field application = CtripPayInit.class.getDeclaredField("mApplication");
        application.setAccessible(true);
        application.set(null, null);
    }

    /** A phone whose reader holds one enrolled finger, found as the entry page (PayEntryActivity) looks for it before the cashier opens. */
    public static ShadowFingerprintManager enrolledFinger() throws InterruptedException {
        ShadowBuild.setBrand("xiaomi");
        FingerPassUtilKt.setInitDeviceSupportFinger(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ActivityController<CtripBaseActivity> entry = Robolectric.buildActivity(CtripBaseActivity.class);
        ShadowFingerprintManager reader = Shadow.extract(entry.get().getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        FingerPassUtilKt.initDeviceSupportFinger(entry.setup().get(), null);
        for (int i = 0; i < 1500 && !DeviceInfos.Companion.getInstance().isNativeSupportFinger(); i++) {
            Thread.sleep(20);
        }
        return reader;
    }
}
