package ctrip.android.pay.view.nfc;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ctrip.android.pay.view.nfc.exception.CommunicationException;
import ctrip.android.pay.view.nfc.util.TransactionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Reading a bank card tapped on the phone: the EMV card answers the PPSE and AID selects
 * and its records, and the parser takes the card number and expiry from the track 2 data.
 */
public class EmvCardParserTest {

    /** A card that answers each APDU (by its first 4 bytes, hex) from a table; unknown ones with 6A82. */
    private static class FakeCard implements IProvider {
        final HashMap<String, String> answers = new HashMap<>();
        final List<String> sent = new ArrayList<>();

        @Override
        public byte[] transceive(byte[] command) throws CommunicationException {
            String head = TransactionUtils.toHex(command).substring(0, 8);
            sent.add(head);
            String answer = answers.get(head);
            return TransactionUtils.fromString(answer == null ? "6A82" : answer);
        }
    }

    @Test
    public void readsCardNumberAndExpiryFromTrack2() throws Exception {
        FakeCard card = new FakeCard();
        // PPSE FCI: 6F { 84 name, A5 { BF0C { 61 { 4F AID, 50 label "UNIONPAY" } } } }
        card.answers.put("00A40400", "6F2B840E325041592E5359532E4444463031A519BF0C1661144F08A000000333010101"
                + "5008554E494F4E504159" + "9000");
        // record 1 of SFI 1: 70 { 57 track 2 equivalent data }, record 2: 70 { 5F20 holder name }
        card.answers.put("00B2010C", "7011570F" + "6222001234567890D2512201" + "00000F" + "9000");
        card.answers.put("00B2020C", "70075F2004" + "5A48414E" + "9000");

        HashMap<String, String> fields = new EmvCardParser(card).readEmvCard();

        assertEquals("6222001234567890", fields.get("cardNumber"));
        assertEquals("2512", fields.get("expireDate"));
        assertEquals("A000000333010101", fields.get("4F"));
        // the AID read from the PPSE answer is selected before the records are read
        assertEquals("00A40400", card.sent.get(1));
    }

    @Test
    public void cardWithoutPaymentDirectoryGivesNothing() throws Exception {
        FakeCard card = new FakeCard();

        HashMap<String, String> fields = new EmvCardParser(card).readEmvCard();

        assertFalse(fields.containsKey("cardNumber"));
        assertEquals(1, card.sent.size());
    }
}
