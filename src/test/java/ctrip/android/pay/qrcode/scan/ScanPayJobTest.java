package ctrip.android.pay.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.bus.BusHosts;
import ctrip.android.bus.Bus;
import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore;
import ctrip.android.pay.qrcode.scan.view.CtripPayQRScanLoading;
import ctrip.android.pay.view.bus.PaymentBusObject;
import server.sotp.PayScanDomainService;
import server.sotp.SotpServer;

/**
 * Scan a merchant QR: the scanning business hands the code to pay over the async bus
 * (payment/scanCodePay); pay asks the pay server (SOTP stand-in) for the domains it takes, opens a
 * code of those in the app's web page and tells the business it was taken.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayJobTest {
    private PayServerSetUp server;
    private List<List<Object>> webPages;

    @Before
    public void setUp() throws Exception {
        server = PayServerSetUp.start(new SotpServer(0)
                .register(PayScanDomainService.CODE_DOMAINS, new PayScanDomainService("https://qr.95516.com")));
        Bus.register(new PaymentBusObject("payment"));
        // the app's web page host
        webPages = BusHosts.webPages();
    }

    /** The bus hosts, the scan entrance's caller and domain list (singletons) and the page source are forgotten. */
    @After
    @SuppressWarnings("unchecked")
    public void tearDown() throws Exception {
        server.stop();
        BusHosts.forget("payment", "hybrid");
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
        // the loading shown while the domain list loads was made not cancelable: the back key leaves it up
        scanner.getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ((DialogFragment) scanner.getSupportFragmentManager()
                .findFragmentByTag(CtripPayQRScanLoading.TAG)).getDialog();
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 1500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // taken by pay (not handed back), and opened as the server's scan-to-pay page
        assertEquals(Arrays.asList("0", false), answers.get(0));
        assertEquals("https://qr.95516.com/00010000/6222", webPages.get(0).get(1));
        assertEquals(1, webPages.size());
        assertEquals("scanner", GlobalDataStore.INSTANCE.getSource());
    }}
