package ctrip.android.pay.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore;
import ctrip.android.pay.view.bus.PaymentBusObject;
import server.sotp.PayScanDomainService;
import server.sotp.SotpServer;

/**
 * Job 64 (scan a merchant QR): the scanning business hands the code to pay over the async bus
 * (payment/scanCodePay); pay asks the pay server (SOTP stand-in) for the domains it takes, opens a
 * code of those in the app's web page and tells the business it was taken.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayJobTest {
    private PayServerSetUp server;
    private final List<Object> webPages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PayServerSetUp.start(new SotpServer(0)
                .register(PayScanDomainService.CODE_DOMAINS, new PayScanDomainService("https://qr.95516.com")));
        Bus.register(new PaymentBusObject("payment"));
        // the app's web page host
        Bus.register(new BusObject("hybrid") {
            public Object doDataJob(Context context, String bizName, Object... params) {
                webPages.add(params[0]);
                return true;
            }
            public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params) { }
            public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) { }
        });
    }

    /** The bus hosts, the scan entrance's caller and domain list (singletons) and the page source are forgotten. */
    @After
    @SuppressWarnings("unchecked")
    public void tearDown() throws Exception {
        server.stop();
        Field provider = BusManager.class.getDeclaredField("defaultProvider");
        provider.setAccessible(true);
        Object hosts = provider.get(null);
        Field map = hosts.getClass().getDeclaredField("hosts");
        map.setAccessible(true);
        ((Map<String, BusObject>) map.get(hosts)).remove("payment");
        ((Map<String, BusObject>) map.get(hosts)).remove("hybrid");
        ScanQRCodeEntrance entrance = ScanQRCodeEntrance.getInstance();
        for (String name : new String[]{"mLoadingProcessor", "mCtxRef", "mReturn2BUListener"}) {
            Field field = ScanQRCodeEntrance.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(entrance, null);
        }
        Field presenter = ScanQRCodeEntrance.class.getDeclaredField("mDomainPresenter");
        presenter.setAccessible(true);
        Object domains = presenter.get(entrance);
        Field list = domains.getClass().getDeclaredField("mDomainInfos");
        list.setAccessible(true);
        list.set(domains, null);
        GlobalDataStore.INSTANCE.destroy();
    }

    @Test
    public void unionPayCodeOpensItsPayPage() throws Exception {
        FragmentActivity scanner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<List<Object>> answers = new ArrayList<>();
        Bus.asyncCallData(scanner, "payment/scanCodePay",
                (resultCode, data) -> answers.add(Arrays.asList(resultCode, data[0])),
                "https://qr.95516.com/00010000/6222", "scanner");
        for (int i = 0; i < 300 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // taken by pay (not handed back), and opened as the server's scan-to-pay page
        assertEquals(Arrays.asList("0", false), answers.get(0));
        assertEquals(Arrays.asList("https://qr.95516.com/00010000/6222"), webPages);
        assertEquals("scanner", GlobalDataStore.INSTANCE.getSource());
    }
}
