package ctrip.android.pay.openapi;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.JavaOnlyMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.android.reactnative.RNShadows;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.common.bus.BusInit;
import ctrip.android.common.hybrid.HybridInit;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.business.common.model.PayAgreementSignedModel;
import ctrip.android.pay.business.initpay.H5PayEntryParser;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.thirdpay.ThirdPay;
import ctrip.android.pay.light.PayAgreementSignedActivity;
import ctrip.android.pay.light.common.callback.IAgreementSignedResult;
import ctrip.android.pay.light.common.util.LightPayUtils;
import ctrip.android.pay.plugin.CRNPayPlugin;
import ctrip.android.pay.view.sdk.thirdpay.ThirdPayActivity;
import ctrip.android.pay.view.bus.PaymentBusProxy;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.hybrid.H5PayPlugin;
import ctrip.android.pay.view.NoPayTypeFragment;
import ctrip.android.pay.business.risk.RiskControlFragment;
import ctrip.android.pay.business.component.PayPhoneGetVerifyView;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.view.sdk.base.CtripPayTransaction;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction;
import ctrip.android.pay.view.sdk.ordinarypay.PayEntryActivity;
import ctrip.android.pay.view.sdk.thirdpay.CtripThirdPayActivity;
import ctrip.android.view.h5.view.H5Container;
import ctrip.foundation.FoundationContextHolder;
import server.sotp.PayOrderInfoService;
import server.sotp.PayCardService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Pay's entry jobs (2-10, and 53's fingerprint status) as the rest of the app starts them: the CRN "Pay" plugin, pay's own H5
 * plugin on a web page, the "payment" bus host and the pay module's start. The pay server is the
 * SOTP stand-in (PayServerSetUp); it offers bank card and cash for the new first-screen request and
 * has no old pay-list service (31000102), so the legacy entries end on the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class PayEntryJobsTest {
    private static final String PAY_LIST = "31000102";
    private SotpServer sotp;
    private PayServerSetUp server;
    private Object busProvider;
    private ActivityController<H5Container> page;
    private Map<String, BusObject> busHosts;
    private BusObject paymentHost;
    private Map<String, CRNPlugin> crnPlugins;
    private CRNPlugin payPlugin;
    private Object imageLoaderConfig;
    private boolean imageLoaderSaved;
    private boolean imageLoaderInitialized;
    private Application corpApplication;
    private List<Object> pageIDProviders;
    private final Object[][] hybridConfig = new Object[2][HYBRID_CONFIG.length];  // HybridConfig's and HybridConfigV2's
    private static final String[] HYBRID_CONFIG = {"mHybridViewConfig", "mHybridBusinessConfig", "mHybridUrlConfig"};

    @Before
    public void setUp() throws Exception {
        sotp = new SotpServer(0).register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 16));
        server = PayServerSetUp.start(sotp);
        // the app's bus hosts (BusInit's table, "payment" among them), as the app start installs them
        busProvider = ReflectionHelpers.getStaticField(BusManager.class, "provider");
        ReflectionHelpers.setStaticField(BusManager.class, "provider", new BusInit());
        busHosts = ReflectionHelpers.getStaticField(BusInit.class, "hostMap");
        paymentHost = busHosts.get("payment");
        crnPlugins = ReflectionHelpers.getField(CRNPluginManager.get(), "plugins");
        payPlugin = crnPlugins.get("Pay");
        // pay's entry refuses a second start within 500 ms (wall clock)
        ReflectionHelpers.setStaticField(CtripPayTask.class, "mLastTime", 0L);
        // the host app's context, which the pay requests' login and device checks read
        corpApplication = CorpContextHolder.getApplication();
        CorpContextHolder.setApplication(RuntimeEnvironment.getApplication());
        // the web container's settings, as the app start sets them (put back after)
        for (int i = 0; i < HYBRID_CONFIG.length; i++) {
            hybridConfig[0][i] = ReflectionHelpers.getStaticField(HybridConfig.class, HYBRID_CONFIG[i]);
            hybridConfig[1][i] = ReflectionHelpers.getStaticField(HybridConfigV2.class, HYBRID_CONFIG[i]);
        }
        pageIDProviders = new ArrayList<>(ReflectionHelpers.<List<Object>>getStaticField(FoundationContextHolder.class, "pageIDProviders"));
        HybridInit.initHybrid();
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        ReflectionHelpers.setStaticField(BusManager.class, "provider", busProvider);
        // the "payment" host made on first use registers pay's CRN plugin: both as before
        restore(busHosts, "payment", paymentHost);
        busHosts.remove("paylight");
        restore(crnPlugins, "Pay", payPlugin);
        FoundationContextHolder.setCurrentActivity(null);
        ThirdPay.Companion.getInstance().detach();
        // the risk page's code countdown and the Alipay hand-off's controller (the stand-alone Alipay payment's risk detour)
        ctrip.android.pay.business.common.util.RiskCountdownClocks.INSTANCE.cancel();
        GlobalDataController.removePayController(ctrip.android.pay.controller.IAliPayController.class.getName());
        ReflectionHelpers.setField(ThirdPay.Companion.getInstance(), "appID", "NULL_APPID");
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
        ReflectionHelpers.setStaticField(CtripPayInit.class, "mAppId", "");
        ReflectionHelpers.setStaticField(CtripPayInit.class, "mCtripPayConfig", null);
        if (imageLoaderSaved) {
            ReflectionHelpers.setField(CtripImageLoader.getInstance(), "config", imageLoaderConfig);
            ReflectionHelpers.setField(CtripImageLoader.getInstance(), "initialized", imageLoaderInitialized);
        }
        CorpContextHolder.setApplication(corpApplication);
        List<Object> providers = ReflectionHelpers.getStaticField(FoundationContextHolder.class, "pageIDProviders");
        providers.retainAll(pageIDProviders);
        for (int i = 0; i < HYBRID_CONFIG.length; i++) {
            ReflectionHelpers.setStaticField(HybridConfig.class, HYBRID_CONFIG[i], hybridConfig[0][i]);
            ReflectionHelpers.setStaticField(HybridConfigV2.class, HYBRID_CONFIG[i], hybridConfig[1][i]);
        }
        server.stop();
        // the fingerprint answer the pay module keeps for the app's run, and the reader it holds
        ctrip.android.pay.business.common.util.DeviceInfos.Companion.getInstance().setFingerPassEnabled(null);
        ReflectionHelpers.setField(ctrip.android.pay.business.verify.fingeridentify.FingerPass.Companion.getInstance(null), "brandFingerIndentify", null);
        // the fingerprint-pay keys a page saved (in the app's files)
        new java.io.File(ctrip.foundation.util.FileUtil.getExternalDirPath() + "/FSaCdeR2e/.s/.fsi").delete();
    }

    private static <V> void restore(Map<String, V> map, String key, V previous) {
        if (previous == null) {
            map.remove(key);
        } else {
            map.put(key, previous);
        }
    }

    private static Intent awaitStarted(Activity from) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 1500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
            Thread.sleep(20);
        }
        return started;
    }

    /** The legacy pay token (as the order page writes it) with the page's back URLs. */
    private static JSONObject token(String requestId) throws Exception {
        return new JSONObject().put("oid", 4711).put("bustype", 301).put("requestid", requestId)
                .put("oamount", "128.50").put("title", "Hotel").put("extno", "X1")
                .put("from", URLEncoder.encode("https://m.travelpay.example/order", "UTF-8"))
                .put("sback", URLEncoder.encode("https://m.travelpay.example/ok", "UTF-8"))
                .put("eback", URLEncoder.encode("https://m.travelpay.example/fail", "UTF-8"));
    }

    /** The legacy entry page asks the server for the order's pay list; the stand-in has none and the page closes. */
    private void legacyEntryAsksForThePayList(Intent entry) throws Exception {
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        PayEntryActivity entryPage = Robolectric.buildActivity(PayEntryActivity.class, entry).setup().get();
        SotpServer.Request payList = server.awaitAnswer(PAY_LIST);
        assertNotNull(payList);
        assertEquals(4711L, payList.json().getJSONObject("orderInfoModel").getLongValue("orderID"));
        for (int i = 0; i < 1500 && !entryPage.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(entryPage.isFinishing());
    }

    private H5Container openWebPage() {
        page = Robolectric.buildActivity(H5Container.class, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, "http://127.0.0.1:9/webapp/order/index.html")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }

    /** CRN regularPay2 starts the ordinary payment; the server's first screen opens the cashier. */
    @Test
    public void crnRegularPay2OpensTheCashier() throws Exception {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        JavaOnlyMap order = JavaOnlyMap.of("orderId", 4721, "requestId", "req-rn", "merchantId", "m-1", "payToken", "tok-rn");
        new CRNPayPlugin().regularPay2(caller, "regularPay2", order, args -> { });

        Robolectric.buildActivity(PayEntryActivity.class, awaitStarted(caller)).setup();
        Intent cashier = awaitStarted(caller);
        assertEquals(4721L, server.awaitAnswer(PayOrderInfoService.CODE_ORDER_INFO).json().getLongValue("orderId"));
        assertEquals(CtripOrdinaryPayActivity.class.getName(), cashier.getComponent().getClassName());
    }

    /** CRN regularPay checks the token over the "payment" bus, builds the pay bundle and starts the legacy entry. */
    @Test
    public void crnRegularPayStartsTheLegacyEntry() throws Exception {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        FoundationContextHolder.setCurrentActivity(caller);
        JavaOnlyMap token = JavaOnlyMap.of("oid", 4711, "bustype", 301, "requestid", "req-3", "oamount", "128.50",
                "title", "Hotel", "extno", "X1");
        new CRNPayPlugin().regularPay(caller, "regularPay", JavaOnlyMap.of("token", token), args -> { });

        legacyEntryAsksForThePayList(awaitStarted(caller));
    }

    /** When the legacy CRN payment is paid by card and wallet, the RN page gets the order's price and both pay types. */
    @Test
    @Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
    public void crnRegularPayReportsTheOrdersPriceAndWallet() throws Exception {
        sotp.register(PAY_LIST, request -> {
            PayListSearchResponse cards = new PayListSearchResponse();
            cards.responseInfo101Model.payEType = 2;
            return cards;
        });
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        FoundationContextHolder.setCurrentActivity(caller);
        JavaOnlyMap token = JavaOnlyMap.of("oid", 4711, "bustype", 301, "requestid", "req-3", "oamount", "128.50",
                "title", "Hotel", "extno", "X1");
        List<Object[]> answers = new ArrayList<>();
        new CRNPayPlugin().regularPay(caller, "regularPay", JavaOnlyMap.of("token", token), answers::add);
        Robolectric.buildActivity(PayEntryActivity.class, awaitStarted(caller)).setup();
        CtripOrdinaryPayTransaction payment = PayDataStore.getAndRemove(awaitStarted(caller).getStringExtra(CtripPayTransaction.TRANSACTION_TAG_KEY));
        // the cashier's card payment, 5.00 of it from the wallet, succeeds
        payment.getPaymentCacheBean().selectPayType = 2;
        OrderSubmitPaymentModel paid = PayUtil.getOrderSubmitPaymentModel(payment.getPaymentCacheBean());
        paid.isUseWallet = true;
        paid.walletMoneyOfUsed.priceValue = 500;
        payment.getPayWorker().onCreditCardSuccess(paid);

        Map<String, Object> result = RNShadows.valuesOf(answers.get(0)[1]);
        assertEquals("128.50", result.get("price"));
        assertEquals(10, result.get("payType"));
    }

    /** A legacy CRN payment whose order the cashier refuses (no title) tells the RN page it failed. */
    @Test
    @Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
    public void crnRegularPayRefusedByTheCashierReportsFailure() throws Exception {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        FoundationContextHolder.setCurrentActivity(caller);
        JavaOnlyMap token = JavaOnlyMap.of("oid", 4711, "bustype", 301, "requestid", "req-3", "oamount", "128.50", "extno", "X1");
        List<Object[]> answers = new ArrayList<>();
        new CRNPayPlugin().regularPay(caller, "regularPay", JavaOnlyMap.of("token", token), answers::add);
        waitFor(() -> !answers.isEmpty());

        assertEquals(1, RNShadows.valuesOf(answers.get(0)[0]).get("status"));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * An RN page's Alipay withholding agreement (CRN rapidPayAgreementSign, through the
     * "payLight" bus host) opens the sign page; without the Alipay app it says so, and its OK tells
     * the RN page "uninstalled" (4).
     */
    @Test
    @Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
    public void crnAgreementSignWithoutAlipayReportsUninstalled() throws Exception {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        FoundationContextHolder.setCurrentActivity(caller);
        List<Object[]> answers = new ArrayList<>();
        new CRNPayPlugin().rapidPayAgreementSign(caller, "rapidPayAgreementSign",
                JavaOnlyMap.of("brandId", "AlipayQuick", "busType", 301, "orderId", 4711), answers::add);
        CtripBaseActivity signPage = (CtripBaseActivity) Robolectric.buildActivity(
                ctrip.android.pay.foundation.activity.CtripPayActivity2.class, awaitStarted(caller)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment uninstalled = (androidx.fragment.app.DialogFragment) signPage.getSupportFragmentManager().findFragmentByTag("isSupportAlipaySign");
        android.view.View dialog = uninstalled.getDialog().getWindow().getDecorView();
        assertNotNull(PayServerSetUp.withText(dialog, signPage.getString(ctrip.android.pay.R.string.pay_light_alipay_uninstalled)));
        PayServerSetUp.tap(PayServerSetUp.withText(dialog, signPage.getString(ctrip.android.pay.R.string.pay_foundation_ok)));

        assertTrue(signPage.isFinishing());
        assertEquals(4, RNShadows.valuesOf(answers.get(0)[0]).get("status"));
    }

    /**
     * The WeChat payment-point signing page (what the sign server's answer opens) with a WeChat
     * too old for it asks for an update; its OK tells the signing flow of the failure (6).
     */
    @Test
    public void weChatPaymentPointSignWithAnOldWeChatReportsTheUpgrade() throws Exception {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        PayAgreementSignedModel model = new PayAgreementSignedModel();
        model.brandId = "WechatQuick";
        model.subType = 3;
        model.signature = "pre_entrustweb_id=5";
        List<Integer> failures = new ArrayList<>();
        LightPayUtils.startPayAgreementSignedActivity(caller, model, new IAgreementSignedResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onUnknown() {
            }

            @Override
            public void exception(int code) {
                failures.add(code);
            }
        });
        ActivityController<PayAgreementSignedActivity> signing = Robolectric.buildActivity(PayAgreementSignedActivity.class, awaitStarted(caller)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment upgrade = (androidx.fragment.app.DialogFragment) signing.get().getSupportFragmentManager().findFragmentByTag("PAY_EXCEPTION_CODE_WECHAR_UPGRADE");
        PayServerSetUp.tap(PayServerSetUp.withText(upgrade.getDialog().getWindow().getDecorView(), "\u597d\u7684"));

        assertEquals(Arrays.asList(PayAgreementSignedActivity.PAY_EXCEPTION_CODE_WECHAR_UPGRADE), failures);
        assertTrue(signing.get().isFinishing());
        signing.pause().stop().destroy();
    }

    /**
     * A legacy H5 order the server offers no pay type for ends on the no-pay-type
     * page over the web page; leaving it tells the page's payment of the cancel: the order page
     * (the token's "from") is loaded again.
     */
    @Test
    public void h5CallPayWithoutPayTypesGoesBackToTheOrderPage() throws Exception {
        H5Container web = openWebPage();
        NoPayTypeFragment noPayType = noPayTypePage(web);

        assertTrue(noPayType.consumeKeyBackEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.travelpay.example/order", shadowOf(web.h5Fragment.mWebView).getLastLoadedUrl());
    }

    /** The no-pay-type page's phone button: the app's "call" bus host opens the phone's dialler. */
    @Test
    public void noPayTypePagePhoneButtonOpensTheDialler() throws Exception {
        // the phone's dialler
        ComponentName dialler = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(dialler);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        apps.addIntentFilterForActivity(dialler, dial);
        H5Container web = openWebPage();
        PayServerSetUp.tap(noPayTypePage(web).getView().findViewWithTag("TAG_TITLE_RIGHT_BUTTON_PHONE"));

        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
    }

    /** The page's legacy H5 callPay for an order the server lists no pay type for: the no-pay-type page it ends on. */
    private NoPayTypeFragment noPayTypePage(H5Container web) throws Exception {
        sotp.register(PAY_LIST, request -> new PayListSearchResponse());
        String encoded = URLEncoder.encode(Base64.encodeToString(token("req-12").toString().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        new H5PayPlugin(web.h5Fragment).callPay(new JSONObject().put("param", "v=1&oid=4711&bustype=301&token=" + encoded + "&extend=")
                .put("callback_tagname", "pay").toString());
        Robolectric.buildActivity(PayEntryActivity.class, awaitStarted(web)).setup();
        NoPayTypeFragment noPayType = null;
        for (int i = 0; i < 1500 && noPayType == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            noPayType = (NoPayTypeFragment) web.getSupportFragmentManager().findFragmentByTag(NoPayTypeFragment.class.getSimpleName());
            Thread.sleep(20);
        }
        assertNotNull(noPayType);
        return noPayType;
    }

    /** The legacy H5 callPay decodes the page's Base64 token and starts the legacy entry from the page. */
    @Test
    public void h5CallPayStartsTheLegacyEntry() throws Exception {
        H5Container web = openWebPage();
        String encoded = URLEncoder.encode(Base64.encodeToString(token("req-5").toString().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        String param = "v=1&oid=4711&bustype=301&token=" + encoded + "&extend=";
        new H5PayPlugin(web.h5Fragment).callPay(new JSONObject().put("param", param).put("callback_tagname", "pay").toString());

        legacyEntryAsksForThePayList(awaitStarted(web));
    }

    /** An H5 pay link with only its request and order ids keeps both for the payment. */
    @Test
    public void h5PayLinkWithTwoParametersKeepsItsIds() throws Exception {
        JSONObject payment = H5PayEntryParser.INSTANCE.inParser("https://m.travelpay.example/pay#index?requestId=req-5&orderId=4711").first;

        assertEquals("req-5", payment.getString("requestId"));
        assertEquals("4711", payment.getString("orderId"));
    }

    /**
     * The page's cashier options: the legacy H5 callPay's extend asks for a points guarantee
     * of 5.00; the cashier that the server's pay list opens guarantees that amount.
     */
    @Test
    public void h5CallPayExtendReachesTheCashier() throws Exception {
        sotp.register(PAY_LIST, request -> {
            PayListSearchResponse offered = new PayListSearchResponse();
            offered.responseInfo101Model.payEType = 2 | 128;
            return offered;
        });
        H5Container web = openWebPage();
        String encodedToken = URLEncoder.encode(Base64.encodeToString(token("req-5").toString().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        String extend = URLEncoder.encode(Base64.encodeToString(
                "{\"is_integralgurantee\":1,\"integral_guranteeamount\":500}".getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        new H5PayPlugin(web.h5Fragment).callPay(new JSONObject().put("param", "v=1&oid=4711&bustype=301&token="
                + encodedToken + "&extend=" + extend).put("callback_tagname", "pay").toString());
        Robolectric.buildActivity(PayEntryActivity.class, awaitStarted(web)).setup();
        CtripOrdinaryPayTransaction payment = PayDataStore.getAndRemove(awaitStarted(web).getStringExtra(CtripPayTransaction.TRANSACTION_TAG_KEY));

        assertTrue(payment.getPaymentCacheBean().isIntegralGuarantee);
        assertEquals(500L, payment.getPaymentCacheBean().integralGuaranteeAmount);
    }

    /** The page asks for the pay SDK's version and the pay apps installed (none here); the answers go back into the page. */
    @Test
    public void versionAndInstalledPayAppsGoBackToThePage() throws Exception {
        H5Container web = openWebPage();
        H5PayPlugin plugin = new H5PayPlugin(web.h5Fragment);
        plugin.getVersion(new JSONObject().put("callback_tagname", "version").toString());
        JSONObject version = pageCallback(web);
        plugin.checkPayAppInstallStatus(new JSONObject().put("callback_tagname", "apps").toString());
        JSONObject apps = pageCallback(web);

        assertEquals("version", version.getString("tagname"));
        assertEquals("825.000", version.getJSONObject("param").getString("payVersion"));
        assertEquals("apps", apps.getString("tagname"));
        assertEquals(false, apps.getJSONObject("param").getBoolean("weixinPay"));
        assertEquals(false, apps.getJSONObject("param").getBoolean("aliWalet"));
    }

    /** The bridge callback the page was last given (its argument is the callback's JSON, Base64-coded). */
    private static JSONObject pageCallback(H5Container web) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web.h5Fragment.mWebView).getLastLoadedUrl();
        String argument = js.substring(js.indexOf("__bridge_callback(\"") + 19, js.indexOf("\");}"));
        return new JSONObject(new String(Base64.decode(argument, Base64.DEFAULT), "UTF-8"));
    }

    /** The page's callback of the tag, once a worker thread has sent it. */
    private static JSONObject awaitPageCallback(H5Container web, String tag) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web.h5Fragment.mWebView).getLastLoadedUrl();
            if (js != null && js.contains("__bridge_callback(\"") && tag.equals(pageCallback(web).optString("tagname"))) {
                return pageCallback(web);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * A WeChat payMeta opens the third-party pay page, which hands the payment to WeChat;
     * without the WeChat app nothing is sent, and when the user comes back the page closes.
     */
    @Test
    public void payAppFromPayMetaWithoutTheAppClosesOnReturn() throws Exception {
        H5Container web = openWebPage();
        new H5PayPlugin(web.h5Fragment).openPayAppByURL(new JSONObject()
                .put("payMeta", "<xml><AppId>wx1</AppId><PrepayId>p1</PrepayId><Sign>s1</Sign></xml>")
                .put("payAppName", "weixinPay").put("successRelativeURL", "https://m.travelpay.example/ok")
                .put("detailRelativeURL", "https://m.travelpay.example/detail").toString());
        Intent third = awaitStarted(web);
        assertEquals(CtripThirdPayActivity.class.getName(), third.getComponent().getClassName());
        ActivityController<CtripThirdPayActivity> thirdPage = Robolectric.buildActivity(CtripThirdPayActivity.class, third).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(GlobalDataController.getPayController(ThirdPayInterpolator.class.getName()));
        assertFalse(thirdPage.get().isFinishing());
        thirdPage.pause().resume();
        assertTrue(thirdPage.get().isFinishing());
    }

    /**
     * A business's stand-alone Alipay payment (the bus proxy's third-pay build) opens the
     * third-pay page, which checks the order and asks the server for the order's pay info; the
     * stand-in has no pay-info service, so the caller is told the payment was not made (2).
     */
    @Test
    public void thirdPayAsksForThePayInfoAndReportsTheRefusal() throws Exception {
        Intent alipay = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eg.android.AlipayGphone");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, launcher("com.eg.android.AlipayGphone"));
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        PaymentBusProxy.buildThirdPay(caller, new JSONObject().put("requestId", "req-8").put("busType", 301).put("oid", 4008)
                .put("orderDesc", "Hotel").put("currency", "CNY").put("orderAmount", 12850).put("payType", 2).toString(),
                (status, result) -> results.add(result));
        Intent third = awaitStarted(caller);
        assertEquals(ThirdPayActivity.class.getName(), third.getComponent().getClassName());
        ThirdPayActivity thirdPage = Robolectric.buildActivity(ThirdPayActivity.class, third).setup().get();

        SotpServer.Request payInfo = server.awaitAnswer(PAY_LIST);
        assertEquals(4008L, payInfo.json().getJSONObject("orderInfoModel").getLongValue("orderID"));
        for (int i = 0; i < 1500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        JSONObject result = new JSONObject(results.get(0));
        assertEquals(2, result.getInt("resultCode"));
        assertEquals(4008L, result.getLong("orderId"));
        assertTrue(thirdPage.isFinishing());
    }

    /** Alipay's app is installed, and the cashier's pay list offers Alipay alone. */
    private void alipayIsTheOnlyPayWay() {
        Intent alipay = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eg.android.AlipayGphone");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, launcher("com.eg.android.AlipayGphone"));
        android.content.pm.PackageInfo alipayApp = new android.content.pm.PackageInfo();
        alipayApp.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipayApp);
        sotp.register(PAY_LIST, request -> {
            PayListSearchResponse payInfo = new PayListSearchResponse();
            payInfo.mappingServiceCode = "31000101";
            payInfo.responseInfo101Model.payEType = 4;
            PayThirdPartyInformationModel way = new PayThirdPartyInformationModel();
            way.paymentWayID = "EB_MobileAlipay";
            payInfo.responseInfo101Model.thirdPartyList.add(way);
            return payInfo;
        });
    }

    /**
     * A stand-alone Alipay payment's risk detour: the server takes the order's Alipay pay info but asks for an SMS check at
     * the submit (16, taught by the test); the risk page texts a code to the phone the server named,
     * a wrong code is refused with the server's message and nothing is paid, the texted one lets the
     * payment go on: it is submitted again and handed to the Alipay app at the server's link.
     */
    @Test
    public void thirdPayRiskCheckTakesOnlyTheTextedCode() throws Exception {
        alipayIsTheOnlyPayWay();
        PayServerSetUp.opensLinks("com.eg.android.AlipayGphone", "alipays");
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse answer = new PaymentSubmitSearchResponse();
            if (submits().size() == 1) {
                answer.result = 16;
                answer.sendPhone = "138****0008";
            } else {
                answer.thirdPartyInfoModel = new PayThirdPartyInformationModel();
                answer.thirdPartyInfoModel.sigurature = "alipays://platformapi/startapp?order=" + request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
                answer.thirdPartyInfoModel.type = 1;
            }
            return answer;
        });
        PayCardService cards = new PayCardService();
        sotp.register(PayCardService.CODE_SEND_SMS, cards).register(PayCardService.CODE_CHECK_CODE, cards);
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        PaymentBusProxy.buildThirdPay(caller, new JSONObject().put("requestId", "req-8").put("busType", 301).put("oid", 4008)
                .put("orderDesc", "Hotel").put("currency", "CNY").put("orderAmount", 12850).put("payType", 2).toString(),
                (status, result) -> results.add(result));
        ThirdPayActivity thirdPage = Robolectric.buildActivity(ThirdPayActivity.class, awaitStarted(caller)).setup().get();
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        RiskControlFragment risk = (RiskControlFragment) PayServerSetUp.awaitFragment(thirdPage.getSupportFragmentManager(), RiskControlFragment.class.getName());
        PayPhoneGetVerifyView phone = risk.getView().findViewById(ctrip.android.pay.business.R.id.vPhoneGetVerify);
        assertEquals("138****0008", phone.getPhoneNo());
        PayServerSetUp.tap(phone.getVerifyCodeGetBtn());
        assertEquals(4008L, server.awaitAnswer(PayCardService.CODE_SEND_SMS).json().getLongValue("orderId"));
        String texted = cards.sentCode("");  // the risk check's send names no card
        CtripEditableInfoBar code = risk.getView().findViewById(ctrip.android.pay.business.R.id.ceibPhoneVerifyCode);
        code.setEditorText(texted.equals("000000") ? "111111" : "000000");
        PayServerSetUp.tap(risk.getView().findViewById(ctrip.android.pay.business.R.id.pay_finish));
        server.awaitAnswer(PayCardService.CODE_CHECK_CODE);
        waitFor(() -> PayCardService.WRONG_CODE_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PayCardService.WRONG_CODE_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertEquals(1, submits().size());
        assertTrue(results.isEmpty());

        code.setEditorText(texted);
        PayServerSetUp.tap(risk.getView().findViewById(ctrip.android.pay.business.R.id.pay_finish));
        Intent toAlipay = awaitStarted(thirdPage);
        assertEquals(2, submits().size());
        assertEquals(android.net.Uri.parse("alipays://platformapi/startapp?order=4008"), toAlipay.getData());
        assertNull(thirdPage.getSupportFragmentManager().findFragmentByTag(RiskControlFragment.class.getName()));
    }

    /**
     * A stand-alone payment when the server answers the submit with "processing" (12) and no link: the caller still
     * hears how the payment ended and the third-pay page closes.
     */
    @Test
    public void thirdPaySubmitAnsweredProcessingStillReportsToTheCaller() throws Exception {
        alipayIsTheOnlyPayWay();
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse answer = new PaymentSubmitSearchResponse();
            answer.result = 12;
            answer.resultMessage = "processing";
            return answer;
        });
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        PaymentBusProxy.buildThirdPay(caller, new JSONObject().put("requestId", "req-8").put("busType", 301).put("oid", 4008)
                .put("orderDesc", "Hotel").put("currency", "CNY").put("orderAmount", 12850).put("payType", 2).toString(),
                (status, result) -> results.add(result));
        ThirdPayActivity thirdPage = Robolectric.buildActivity(ThirdPayActivity.class, awaitStarted(caller)).setup().get();
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        waitFor(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertEquals(4008L, new JSONObject(results.get(0)).getLong("orderId"));
        assertTrue(thirdPage.isFinishing());
    }

    /**
     * A stand-alone payment with a pay token (an aggregated order): the caller's payToken takes the unified pay info
     * and the unified submit; the billing stand-in leaves it unpaid, so the caller hears "not paid"
     * (2) under the order's "oid".
     */
    @Test
    public void thirdPayWithAPayTokenSubmitsTheUnifiedOrder() throws Exception {
        Intent alipay = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eg.android.AlipayGphone");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, launcher("com.eg.android.AlipayGphone"));
        ctrip.android.pay.business.initpay.model.PayOrderInfo placed = new ctrip.android.pay.business.initpay.model.PayOrderInfo();
        placed.order = new ctrip.android.pay.business.initpay.model.OrderInfo();
        placed.order.orderAmount = new java.math.BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        PayOrderInfoService orders = new PayOrderInfoService(4).place("tok-8", placed).thirdParty("EB_MobileAlipay", "EB_MobileAlipay");
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, orders).register(PaySubmitService.CODE_UNIFIED_SUBMIT, new PaySubmitService());
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        PaymentBusProxy.buildThirdPay(caller, new JSONObject().put("requestId", "req-8").put("orderId", 4008)
                .put("payToken", "tok-8").put("merchantId", "M8").toString(), (status, result) -> results.add(result));
        Robolectric.buildActivity(ThirdPayActivity.class, awaitStarted(caller)).setup();

        com.alibaba.fastjson.JSONObject submit = server.awaitAnswer(PaySubmitService.CODE_UNIFIED_SUBMIT).json();
        assertEquals("tok-8", submit.getString("payToken"));
        assertEquals("EB_MobileAlipay", submit.getJSONObject("thirdPartyInfoModel").getString("paymentWayID"));
        for (int i = 0; i < 1500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        JSONObject result = new JSONObject(results.get(0));
        assertEquals(2, result.getInt("resultCode"));
        assertEquals(4008L, result.getLong("oid"));
        assertEquals(PaySubmitService.UNPAID_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    private List<SotpServer.Request> submits() {
        List<SotpServer.Request> submits = new ArrayList<>();
        for (SotpServer.Request request : sotp.received()) {
            if (PaySubmitService.CODE_SUBMIT.equals(request.serviceCode)) {
                submits.add(request);
            }
        }
        return submits;
    }

    private static android.content.pm.ResolveInfo launcher(String packageName) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Launcher";
        return info;
    }

    /**
     * The entries' own checks refuse a bad order before the server is asked: a third-party order
     * without a description (P6004) or without the Alipay app (P6102) reports "not paid" (2); a CRN
     * legacy pay without a token (P10) and an H5 legacy token without its failure page (P7) start
     * nothing.
     */
    @Test
    public void badOrdersAreRefusedBeforeTheServer() throws Exception {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        FoundationContextHolder.setCurrentActivity(caller);
        List<String> results = new ArrayList<>();
        JSONObject order = new JSONObject().put("requestId", "req-8").put("busType", 301).put("oid", 4008)
                .put("currency", "CNY").put("orderAmount", 12850).put("payType", 2);
        PaymentBusProxy.buildThirdPay(caller, order.toString(), (status, result) -> results.add(status + "/" + ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(ThirdPayActivity.class, awaitStarted(caller)).setup();
        PaymentBusProxy.buildThirdPay(caller, order.put("orderDesc", "Hotel").toString(), (status, result) -> results.add(status + "/" + ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(ThirdPayActivity.class, awaitStarted(caller)).setup();
        assertEquals(Arrays.asList("2/\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5(P6004)",
                "2/\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5(P6102)"), results);

        new CRNPayPlugin().regularPay(caller, "regularPay", JavaOnlyMap.of("extend", JavaOnlyMap.of("a", 1)), args -> { });
        for (int i = 0; i < 1500 && !ShadowToast.getTextOfLatestToast().endsWith("(P10)"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(P10)"));
        H5Container web = openWebPage();
        JSONObject noFailurePage = token("req-5");
        noFailurePage.remove("eback");
        String encoded = URLEncoder.encode(Base64.encodeToString(noFailurePage.toString().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        new H5PayPlugin(web.h5Fragment).callPay(new JSONObject().put("param", "v=1&oid=4711&bustype=301&token=" + encoded + "&extend=").toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(P7)"));
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(sotp.received().isEmpty());
    }

    /** The "payment" bus host builds a pay H5 page's address. */
    @Test
    public void busMakesThePayH5Url() {
        Object url = Bus.callData(RuntimeEnvironment.getApplication(), "payment/h5_makeUrl", 1, "orderId=4711");
        assertEquals("https://secure.ctrip.com/webapp/payment2/setpassword?orderId=4711", url);
    }

    /** The app's pay start keeps the app's URL opener; a legacy H5 payment's result page is opened through it. */
    @Test
    public void payInitKeepsTheAppsUrlOpener() throws Exception {
        List<String> opened = new ArrayList<>();
        // the pay start hands its image loader settings to the shared loader, which sets up its pipeline: put back after
        imageLoaderConfig = ReflectionHelpers.getField(CtripImageLoader.getInstance(), "config");
        imageLoaderInitialized = ReflectionHelpers.getField(CtripImageLoader.getInstance(), "initialized");
        imageLoaderSaved = true;
        CtripPayInit.INSTANCE.init(RuntimeEnvironment.getApplication(), "5112", opened::add);
        assertEquals(RuntimeEnvironment.getApplication(), CtripPayInit.INSTANCE.getApplication());
        H5Container web = openWebPage();
        new ctrip.android.pay.view.component.H5PayAdapter(web.h5Fragment).tryOpenUrl("https://m.travelpay.example/ok");
        assertEquals("https://m.travelpay.example/ok", opened.get(0));
    }

    /**
     * Fingerprint status: on a phone with a fingerprint reader, an enrolled finger and the
     * app's fingerprint permission, the page's status check (businessType 1000) answers "ready"
     * (0) with the device; without an enrolled finger it answers "not registered" (1). (Checking a
     * finger needs the phone's Android keystore.)
     */
    @Test
    public void fingerprintStatusGoesBackToThePage() throws Exception {
        org.robolectric.shadows.ShadowBuild.setBrand("samsung");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        H5Container web = openWebPage();
        org.robolectric.shadows.ShadowFingerprintManager reader = org.robolectric.shadow.api.Shadow.extract(
                web.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        H5PayPlugin plugin = new H5PayPlugin(web.h5Fragment);
        plugin.startFingerIdentify(new JSONObject().put("callback_tagname", "status").put("businessType", 1000).toString());
        JSONObject noFinger = pageCallback(web).getJSONObject("param");
        reader.setDefaultFingerprints(1);
        plugin.startFingerIdentify(new JSONObject().put("callback_tagname", "status").put("businessType", 1000).toString());
        JSONObject ready = pageCallback(web).getJSONObject("param");

        assertEquals(1, noFinger.getInt("resultCode"));
        assertEquals(0, ready.getInt("resultCode"));
        assertTrue(ready.getString("deviceInfo").length() > 0);
    }

    /**
     * Keys and signed token: the page saves the fingerprint-pay public key with its ids
     * (1002); the token it then asks for (1003) comes back encrypted with that key.
     */
    @Test
    public void fingerprintPayTokenIsEncryptedWithTheSavedKey() throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.KeyPair keys = generator.generateKeyPair();
        H5Container web = openWebPage();
        H5PayPlugin plugin = new H5PayPlugin(web.h5Fragment);
        plugin.startFingerIdentify(new JSONObject().put("callback_tagname", "save").put("businessType", 1002)
                .put("secretKeyGUID", "sk-1").put("deviceGUID", "dev-1")
                .put("privateKey", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP)).toString());
        JSONObject saved = awaitPageCallback(web, "save").getJSONObject("param");
        plugin.startFingerIdentify(new JSONObject().put("callback_tagname", "token").put("businessType", 1003)
                .put("token", "{\"orderId\":4711}").toString());
        JSONObject signed = new JSONObject(awaitPageCallback(web, "token").getJSONObject("param").getString("RSAToken"));

        assertEquals(0, saved.getInt("resultCode"));
        javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(javax.crypto.Cipher.DECRYPT_MODE, keys.getPrivate());
        assertEquals("{\"orderId\":4711}", new String(rsa.doFinal(Base64.decode(signed.getString("token"), Base64.DEFAULT)), "UTF-8"));
        assertEquals("sk-1", signed.getString("secretKeyGuid"));
        assertEquals("dev-1", signed.getString("deviceGuid"));
    }
}
