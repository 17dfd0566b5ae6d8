/*
 * Drives the H5 cashier against a local SOTP server. The order-info answer lists a saved card
 * whose bank points may pay, turning the points switch sends one point query, and submitting sends
 * the split of the order between the card and the points. setUp registers only the point-query
 * handler; cashierWithPointsCard registers the order-info answer before opening the cashier, and
 * the submit handler is registered just before submit is tapped.
 */
package ctrip.android.pay.view.viewholder;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/** Part of the order paid with the saved card's bank points, through the cashier's points row. */
@RunWith(RobolectricTestRunner.class)
public class PointJobTest {
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        // Only the point query is answered at start; the order-info and submit answers are added
        // later by each test.
        sotp = new SotpServer(0).register(PayOrderInfoService.CODE_POINT_QUERY, new PayOrderInfoService());
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server after each test lets the next test start its own.
        server.stop();
    }

    /** The account's saved card, whose bank points may pay (the server's first screen lists it), is the cashier's default with its points row. */
    @Test
    public void pointsSwitchQueriesThePointsAndTakesThemOffThenTurnsOff() throws Exception {
        PayTypeFragment cashier = cashierWithPointsCard();
        PayTypePointInfoView row = cashier.getView().findViewById(R.id.layout_pay_type_info_area_point_b);
        Switch pointSwitch = row.getSwitch();
        TextView statement = row.findViewById(R.id.tv_pay_type_info_point_statement);
        // The switch starts off, so no points are applied until it is turned on.
        assertFalse(pointSwitch.isChecked());

        tap(pointSwitch);
        SotpServer.Request query = server.awaitAnswer(PayOrderInfoService.CODE_POINT_QUERY);
        assertNotNull(query);
        // The query names the order opened by cashierWithPointsCard, 4711, as text.
        assertEquals("4711", query.json().getString("orderid"));
        waitFor(() -> pointSwitch.isChecked());
        // Advancing the main looper by a second lets delayed UI work run before the statement text
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pointSwitch.isChecked());
        // 10000 points at 100 points a yuan give 100 yuan, which the statement ends with.
        assertTrue(statement.getText().toString(), statement.getText().toString().endsWith("Rmb100"));

        tap(pointSwitch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pointSwitch.isChecked());
        assertFalse(statement.getText().toString().contains("Rmb100"));
        // Turning the switch off asks the server nothing more: across on and off, exactly one
        // point query was received.
        assertEquals(1, sotp.received().stream().filter(r -> PayOrderInfoService.CODE_POINT_QUERY.equals(r.serviceCode)).count());
    }

    /** With the switch on, the card pays the rest of the order and the points their 100 yuan. */
    @Test
    public void pointsSwitchedOnPayTheirPartOfTheOrder() throws Exception {
        PayTypeFragment cashier = cashierWithPointsCard();
        tap(((PayTypePointInfoView) cashier.getView().findViewById(R.id.layout_pay_type_info_area_point_b)).getSwitch());
        server.awaitAnswer(PayOrderInfoService.CODE_POINT_QUERY);
        waitFor(() -> ((PayTypePointInfoView) cashier.getView().findViewById(R.id.layout_pay_type_info_area_point_b)).getSwitch().isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The submit handler is registered only now, after the points have been applied.
        sotp.register(PaySubmitService.CODE_SUBMIT, new PaySubmitService());
        tap(cashier.getView().findViewById(R.id.ctvSubmit));

        JSONObject card = server.awaitAnswer(PaySubmitService.CODE_SUBMIT).json().getJSONObject("creditCardInfoModel");
        // The card pays 128.50 minus the 100.00 the points cover, leaving 28.50, sent as 2850 in
        // hundredths.
        assertEquals(2850, card.getJSONObject("cardAmount").getLongValue("priceValue"));
        assertEquals("100.00", card.getJSONObject("pointInfoModel").getString("pointValue"));
    }

    /** The H5 cashier on order 4711 (128.50) with the account's saved card 77, whose bank's 10000 points pay 100 yuan. */
    private PayTypeFragment cashierWithPointsCard() throws Exception {
        CreditCardModel card = new CreditCardModel();
        card.cardInfoId = "77";
        card.bankCode = "VISA";
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        card.pointInfo.pointSupported = true;
        card.pointInfo.pointData = new PointQueryInformationModel();
        card.pointInfo.pointData.pointCountAmount = 10000; // 100 points a yuan: 100 yuan of 128.50
        card.pointInfo.pointData.pointCountStep = 100;
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        // Registered before openH5Cashier, so the cashier's first-screen request for pay token
        // tok-1 gets this order and the saved card.
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 16).place("tok-1", placed).savedCard(card));
        return PayServerSetUp.openH5Cashier(4711L, "tok-1");
    }
}
