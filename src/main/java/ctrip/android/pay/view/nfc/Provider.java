/*
 * IProvider over the IsoDep connection of the card tapped on the phone.
 */
package ctrip.android.pay.view.nfc;

import android.nfc.tech.IsoDep;

import java.io.IOException;

import ctrip.android.pay.view.nfc.exception.CommunicationException;

public class Provider implements IProvider {

    private IsoDep mTagCom;

    public void setTagCom(IsoDep tagCom) {
        mTagCom = tagCom;
    }

    @Override
    public byte[] transceive(byte[] command) throws CommunicationException {
        if (mTagCom == null) {
            throw new CommunicationException("no card connected");
        }
        try {
            return mTagCom.transceive(command);
        } catch (IOException e) {
            throw new CommunicationException(e.getMessage());
        }
    }
}
