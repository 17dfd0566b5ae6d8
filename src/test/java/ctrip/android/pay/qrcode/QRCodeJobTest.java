/*
 * Drives the payment-code page under Robolectric against a local SOTP server that answers generate
 * and query requests, then checks what the page sent and what it drew. Each test builds
 * QRCodeActivity with a REQUEST_ID extra. It then uses awaitGenerated or await to wait until the
 * server has logged enough requests and the main looper has run the work they caused, and reads
 * the server's request log through received. Advancing main-looper time with idleFor fires the
 * page's refresh and poll timers without real waiting. QRData keeps static state, so close clears
 * its scan-code list and payment info after the page and server are shut down.
 */
package ctrip.android.pay.qrcode;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse;
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse;
import ctrip.android.pay.foundation.server.service.UnionPayQRCodeOperateResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.qrcode.activity.QRCodeActivity;
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeOperateResultModel;
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeRequestModel;
import ctrip.android.pay.qrcode.presenter.QRCodeLooperPresenter;
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient;
import ctrip.android.pay.qrcode.util.QRData;
import ctrip.business.comm.SOTPClient;
import server.sotp.PayQRCodeService;
import server.sotp.SotpServer;

/**
 * Show and refresh the payment code: the payment-code page asks the pay server (SOTP
 * stand-in) for a code, draws it as bar and QR code with the card it pays with, and asks for a
 * fresh code when the refresh time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeJobTest {
    /**
     * Logs every request it answers, and received filters that log by service code; tests register
     * their own handler for a code after setUp to change that code's answers.
     */
    private SotpServer sotp;
    private PayServerSetUp server;
    /**
     * Stays null until a test builds the page, and close then skips the lifecycle calls.
     */
    private ActivityController<QRCodeActivity> page;

    @Before
    public void setUp() throws Exception {
        // Card c-1 is the one the first code is expected to show; c-2 is the card
        // chosenCardGetsANewCode switches to.
        PayQRCodeService payCode = new PayQRCodeService().addCard("c-1", "CMB", "招商银行储蓄卡(1234)")
                .addCard("c-2", "ICBC", "工商银行信用卡(5678)");
        // The same PayQRCodeService object answers both the generate and the query code.
        sotp = new SotpServer(0).register(PayQRCodeService.CODE_GENERATE, payCode).register(PayQRCodeService.CODE_QUERY, payCode);
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so the next test starts with no page, no server and empty
        // QRData.
        close(page, server);
    }

    /** Closes the page and the server; the page keeps the codes it showed and the last payment in QRData. */
    static void close(ActivityController<QRCodeActivity> page, PayServerSetUp server) throws Exception {
        if (page != null) {
            // Taking the page through pause, stop and destroy runs its lifecycle callbacks before
            // the server is stopped.
            page.pause().stop().destroy();
        }
        server.stop();
        // QRData is static. Without these two resets the next test would start with earlier codes
        // and a non-empty payment, so its size and isEmpty waits could pass too early.
        QRData.Companion.getScanCodeList().clear();
        QRData.Companion.setPaySuccessInfo("");
    }

    private List<SotpServer.Request> generated() {
        return received(PayQRCodeService.CODE_GENERATE);
    }

    private List<SotpServer.Request> received(String code) {
        // Filters the whole log on each call, so counts include every earlier request of that code
        // in the same test, and get(0) is the first one sent.
        return sotp.received().stream().filter(r -> code.equals(r.serviceCode)).collect(Collectors.toList());
    }

    private void awaitGenerated(int count) throws InterruptedException {
        // The server logging the request is not enough: the answer must still reach the page and
        // be stored in QRData's list. With a count of 2, the code already in the list from the
        // first answer does not satisfy the second wait.
        await(PayQRCodeService.CODE_GENERATE, count);
        waitFor(() -> QRData.Companion.getScanCodeList().size() >= count);
    }

    private void await(String code, int count) throws InterruptedException {
        // Polls up to 1500 times at 20 ms, about 30 seconds, and returns without error if the
        // count is never reached; the assertions after it then fail instead.
        for (int i = 0; i < 1500 && received(code).size() < count; i++) {
            Thread.sleep(20);
        }
        // Drains the main looper 20 times with 20 ms gaps, so work posted there after the answer
        // arrives is run before the test reads views or QRData.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void codeIsShownWithItsCardAndRefreshed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("REQUEST_ID", "r-1");
        // setup() creates, starts and resumes the page, which sends the first generate request.
        page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();
        awaitGenerated(1);

        View root = page.get().getWindow().getDecorView();
        // The REQUEST_ID extra is what the page sends as requestId.
        assertEquals("r-1", generated().get(0).json().getString("requestId"));
        assertNotNull(((ImageView) root.findViewById(R.id.pay_qrcode_barcode_iv)).getDrawable());
        assertNotNull(((ImageView) root.findViewById(R.id.pay_qrcode_twocode_iv)).getDrawable());
        assertNotNull(withText(root, "招商银行储蓄卡(1234)"));

        // Kept to compare with the drawable after the refresh, which should replace it with a new
        // code.
        Object firstCode = ((ImageView) root.findViewById(R.id.pay_qrcode_twocode_iv)).getDrawable();
        // Sixty seconds of looper time fires the page's refresh timer, and the assertion below
        // expects exactly one more generate request from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        awaitGenerated(2);
        assertEquals(2, generated().size());
        assertNotEquals(firstCode, ((ImageView) root.findViewById(R.id.pay_qrcode_twocode_iv)).getDrawable());
    }

    /**
     * Poll the code's payment result: while the code is shown the page asks the server
     * whether a till has charged it; when one has (an answer set by this test alone), the page
     * keeps the payment for the success page it opens and closes.
     */
    @Test
    public void chargedCodeOpensTheSuccessPage() throws Exception {
        // Replaces the query answer from setUp for this test only. Every poll now gets resultCode
        // 12 with a payDetail, and the test expects the page to store that payDetail in QRData and
        // finish.
        sotp.register(PayQRCodeService.CODE_QUERY, request -> {
            QueryUnionPayQRCodeResponse charged = new QueryUnionPayQRCodeResponse();
            charged.resultCode = 12;
            charged.payDetail = "{\"amount\":\"36.00\",\"merchant\":\"Cafe\"}";
            return charged;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("REQUEST_ID", "r-2");
        page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();
        awaitGenerated(1);
        // Three seconds of looper time lets the page's poll timer fire after the first code is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(PayQRCodeService.CODE_QUERY, 1);
        // The server having answered does not mean the page has handled the answer, so the test
        // also waits for the payment info to be set.
        waitFor(() -> !QRData.Companion.getPaySuccessInfo().isEmpty());

        JSONObject query = received(PayQRCodeService.CODE_QUERY).get(0).json();
        assertEquals("r-2", query.getString("requestId"));
        // The poll carries the scan-code ids the page holds, and the first generated code is
        // expected to have id scan-1.
        assertEquals("scan-1", query.getJSONArray("scanCodeList").getJSONObject(0).getString("scanCodeId"));
        // the success page (bus hybrid/OPEN_WEBVIEW, the app's web host) reads the payment from QRData
        assertEquals("{\"amount\":\"36.00\",\"merchant\":\"Cafe\"}", QRData.Companion.getPaySuccessInfo());
        assertTrue(page.get().isFinishing());
    }

    /** Change the card behind the code: the card list offers the account's cards; a new code is issued for the chosen one. */
    @Test
    public void chosenCardGetsANewCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("REQUEST_ID", "r-3");
        page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();
        awaitGenerated(1);
        View change = withText(page.get().getWindow().getDecorView(), "招商银行储蓄卡(1234)");
        // The card name is drawn by a view inside a clickable row, so the loop climbs parents
        // until it reaches the clickable one.
        while (!change.isClickable()) {
            change = (View) change.getParent();
        }
        change.performClick();
        // Idling runs the fragment transaction that shows the card-list dialog.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment list = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("TAG_QRCODE_BANK_LIST_DIALOG");
        RecyclerView cards = list.getDialog().getWindow().getDecorView().findViewById(R.id.pay_qrcode_card_list_view);
        ((View) withText(cards, "工商银行信用卡(5678)").getParent()).performClick();
        awaitGenerated(2);

        // The second generate request must carry the chosen card's id, c-2, as cardRecordID.
        assertEquals("c-2", generated().get(1).json().getString("cardRecordID"));
        assertNotNull(withText(page.get().getWindow().getDecorView(), "工商银行信用卡(5678)"));
    }

    /** A card that one code's answer names but does not list is shown with the next code that lists it. */
    @Test
    public void cardListedLaterIsShown() throws Exception {
        // A separate service object, so the handler below can build normal answers from it and
        // then edit them.
        PayQRCodeService payCode = new PayQRCodeService().addCard("c-1", "CMB", "招商银行储蓄卡(1234)")
                .addCard("c-2", "ICBC", "工商银行信用卡(5678)");
        AtomicInteger answers = new AtomicInteger();
        sotp.register(PayQRCodeService.CODE_GENERATE, request -> {
            GenerateUnionPayQRCodeResponse response = (GenerateUnionPayQRCodeResponse) payCode.answer(request);
            // Answer 1 stays as built. Answers 2 and later name c-2 as the default card. Only
            // answer 2 also removes index 1 of bankCardList, so it names c-2 without listing it,
            // and answer 3 lists it again.
            if (answers.incrementAndGet() > 1) {
                response.defaultCardRecordID = "c-2";
            }
            if (answers.get() == 2) {
                response.bankCardList.remove(1);
            }
            return response;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("REQUEST_ID", "r-4");
        page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();
        awaitGenerated(1);
        View root = page.get().getWindow().getDecorView();
        Object firstCode = ((ImageView) root.findViewById(R.id.pay_qrcode_twocode_iv)).getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(PayQRCodeService.CODE_GENERATE, 2);
        // Compares by reference to know the second code has been drawn before the clock is moved
        // again. Otherwise the next idleFor could run before the second answer is handled.
        waitFor(() -> firstCode != ((ImageView) root.findViewById(R.id.pay_qrcode_twocode_iv)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        awaitGenerated(2);

        // Three generate requests: the first code, the refresh whose list leaves c-2 out, and the
        // next refresh, which lists c-2 and lets it be shown.
        assertEquals(3, generated().size());
        assertNotNull(withText(root, "工商银行信用卡(5678)"));
    }

    /** A poll whose callback asks for the next poll runs again after the interval. */
    @Test
    public void pollRestartedByItsCallbackRunsAgain() {
        AtomicInteger polls = new AtomicInteger();
        // A one-element array lets the callback reach the presenter it is passed to, before the
        // variable holding it is assigned.
        QRCodeLooperPresenter[] looper = new QRCodeLooperPresenter[1];
        looper[0] = new QRCodeLooperPresenter(() -> {
            polls.incrementAndGet();
            looper[0].startPostDelayed();
        }, 2000L);
        looper[0].startPostDelayed();
        // With a 2000 ms delay, 5 seconds of looper time fires the poll at 2 s and, after the
        // callback reposts it, at 4 s; the next one would be at 6 s, past the window, hence 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Stops the reposted poll so it does not outlive the test.
        looper[0].onDestroy();

        assertEquals(2, polls.get());
    }

    /** Stop the code: the stop request (311) reaches the server's stop service, whose answer the caller gets. */
    @Test
    public void stopRequestReachesTheStopService() throws Exception {
        // setUp registers only generate and query, so this test adds a handler for the stop code.
        sotp.register("31000311", request -> new UnionPayQRCodeOperateResponse());
        QRCodeRequestModel stop = new QRCodeRequestModel();
        stop.requestId = "r-6";
        stop.cardInfoId = "c-1";
        List<Object> answers = new CopyOnWriteArrayList<>();
        // Called directly on the client rather than through the page; the two trailing nulls are
        // passed as given.
        QRCodeSOTPClient.INSTANCE.sendStopQRCodeService(stop, new QRCodeOperateResultModel(), new PaySOTPCallback<UnionPayQRCodeOperateResponse>() {
            @Override
            public void onSucceed(UnionPayQRCodeOperateResponse response) {
                answers.add(response);
            }

            @Override
            public void onFailed(SOTPClient.SOTPError error) {
                answers.add(error);
            }
        }, null, null);
        // Either callback ends the wait, and the type of the first entry tells which one ran.
        waitFor(() -> !answers.isEmpty());

        assertTrue(answers.get(0) instanceof UnionPayQRCodeOperateResponse);
        // The request must carry the model's cardInfoId, c-1.
        assertEquals("c-1", received("31000311").get(0).json().getString("cardInfoId"));
    }
}
