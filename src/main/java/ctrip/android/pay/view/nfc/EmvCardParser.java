/*
 * Reads card number, expiry and other fields from a contactless EMV card through an IProvider that
 * exchanges raw APDU bytes. readEmvCard first selects the PPSE directory and stores the
 * application label and AID from its reply. Only if the AID was stored does it select that
 * application and read records 1 and 2. Every result goes into mCardFiled, keyed by plain names
 * (cardNumber, expireDate, holderName) or by hex tag strings, and that same map is returned to the
 * caller.
 */
package ctrip.android.pay.view.nfc;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.nfc.command.APDUCommand;
import ctrip.android.pay.view.nfc.command.APDURequest;
import ctrip.android.pay.view.nfc.enums.EmvTags;
import ctrip.android.pay.view.nfc.enums.TagValueTypeEnum;
import ctrip.android.pay.view.nfc.exception.CommunicationException;
import ctrip.android.pay.view.nfc.model.TLV;
import ctrip.android.pay.view.nfc.util.TLVUtils;
import ctrip.android.pay.view.nfc.util.TransactionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmvCardParser {

    /**
     * Directory name sent in the first SELECT. Its bytes come from the platform default charset,
     * which encodes these ASCII characters one byte each.
     */
    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes();

    /**
     * Applied to the hex text of the track 2 equivalent data, where the separator nibble shows as
     * D. For "6222001234567890D2512201..." group 1 is the card number "6222001234567890", group 2
     * the four-digit expiry "2512" and group 3 the optional three-digit code "201".
     */
    private static final Pattern TRACK2_PATTERN = Pattern.compile("([0-9]{1,19})D([0-9]{4})([0-9]{3})?(.*)");

    private final IProvider provider;
    /**
     * Filled by each read step and returned as it is. A parser instance keeps adding to the same
     * map, so calling readEmvCard again keeps earlier entries.
     */
    private HashMap<String, String> mCardFiled = new HashMap<>();

    public EmvCardParser(IProvider provider) {
        this.provider = provider;
    }

    public HashMap<String, String> readEmvCard() throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 1) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 1).accessFunc(1, new Object[0], this);
        }
        // The AID select needs the AID stored by the PPSE step, so it runs only when readWithPSE
        // reports that the AID was set. Otherwise the caller gets whatever the PPSE step stored,
        // possibly nothing.
        boolean pseOk = readWithPSE();
        if (pseOk) {
            readWithAID();
        }

        return mCardFiled;
    }

    private boolean readWithPSE() throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 2) != null) {
            return (Boolean) ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 2).accessFunc(2, new Object[0], this);
        }
        APDURequest select = new APDURequest(APDUCommand.SELECT, PPSE);
        byte[] response = provider.transceive(select.toBytes());
        // A failed status word leaves the map untouched and returns false, which skips the AID
        // phase.
        if (TransactionUtils.isSucceed(response)) {
            response = TransactionUtils.removeSuccessTag(response);
            List<TLV> tlvList = TLVUtils.loopAllTag(response);
            TLVUtils.setCardValue(mCardFiled, tlvList, EmvTags.APPLICATION_LABEL, TagValueTypeEnum.TEXT);

            // The label is stored when present, but the boolean returned reflects only the AID
            // tag.
            return TLVUtils.setCardValue(mCardFiled, tlvList, EmvTags.AID_CARD, TagValueTypeEnum.BINARY);
        }

        return false;
    }

    private void readWithAID() throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 3) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The AID is read back under the hex of its tag bytes and converted from that string to
        // bytes for the SELECT.
        String aid = mCardFiled.get(TransactionUtils.toHex(EmvTags.AID_CARD.getTagBytes()));
        APDURequest select =
                new APDURequest(APDUCommand.SELECT, TransactionUtils.fromString(aid));
        byte[] response = provider.transceive(select.toBytes());
        if (TransactionUtils.isSucceed(response)) {
            // Records 1 and 2 are read in this order, and readTrack sends each to a different
            // extractor by record number.
            readTrack(1);
            readTrack(2);
        }

    }

    private void readTrack(int recordNumber) throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 4) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 4).accessFunc(4, new Object[]{recordNumber}, this);
            return;
        }
        APDURequest read = new APDURequest(APDUCommand.READ_RECORD, recordNumber, 12, 0);
        byte[] response = provider.transceive(read.toBytes());
        // A failed status word for a record is skipped without error, so a card can yield only
        // some of the fields.
        if (TransactionUtils.isSucceed(response)) {
            byte[] responseWithoutSW = TransactionUtils.removeSuccessTag(response);
            // Record 1 is searched only for the track 2 equivalent data. Any other record number
            // goes to the generic tag dump.
            if (recordNumber == 1) {
                extractTrack1Data(responseWithoutSW);
            } else {
                extractTrack2Data(responseWithoutSW);
            }
        }
    }

    private void extractTrack2Data(byte[] responseWithoutSW) {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 5) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 5).accessFunc(5, new Object[]{responseWithoutSW}, this);
            return;
        }
        List<TLV> list = TLVUtils.loopAllTag(responseWithoutSW);
        for (TLV tlv : list) {
            String tag;
            // Constructed (template) tags are skipped, so only primitive tags are stored.
            if (tlv.getTag().isConstructed()) {
                continue;
            }
            tag = TransactionUtils.toHex(tlv.getTag().getTagBytes());
            // 5f20: cardholder name
            if (tag.equalsIgnoreCase("5f20")) {
                // The name is stored as text in the default charset rather than as hex.
                mCardFiled.put("holderName", new String(tlv.getValueBytes()));
                continue;
            }
            String hexValue = TransactionUtils.toHex(tlv.getValueBytes());
            // Every other primitive tag is stored as hex tag to hex value, and a repeated tag
            // overwrites the earlier entry.
            mCardFiled.put(TransactionUtils.toHex(tlv.getTag().getTagBytes()), hexValue);
        }

    }

    private void extractTrack1Data(byte[] responseWithoutSW) {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 6) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 6).accessFunc(6, new Object[]{responseWithoutSW}, this);
            return;
        }
        List<TLV> list = TLVUtils.loopAllTag(responseWithoutSW);

        // Only the card number and expiry are kept from the match; the service code and the rest
        // are dropped. A missing tag or a value that does not match stores nothing.
        byte[] value = TLVUtils.getTagValue(list, EmvTags.TRACK_2_EQV_DATA);
        if (value != null) {
            String hexValue = TransactionUtils.toHex(value);
            Matcher matcher = TRACK2_PATTERN.matcher(hexValue);
            if (matcher.find()) {
                mCardFiled.put("cardNumber", matcher.group(1));
                mCardFiled.put("expireDate", matcher.group(2));
            }
        }
    }
}
