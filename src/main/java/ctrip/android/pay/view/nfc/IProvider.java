/*
 * The card channel an EMV read talks through: sends one APDU, returns the card's answer.
 */
package ctrip.android.pay.view.nfc;

import ctrip.android.pay.view.nfc.exception.CommunicationException;

public interface IProvider {

    byte[] transceive(byte[] command) throws CommunicationException;
}
