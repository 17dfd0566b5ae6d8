/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.BasicCoordinateModel;
import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Asks for a UnionPay QR code for one card record, with an operation type, passport data and a
 * list of coordinates.
 */
public class GenerateUnionPayQRCodeRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;
    public String requestId = "";
    public String cardRecordID = "";
    public int optType = 0;
    /**
     * Unlike the other fields, this has no initial value, so it is null until a caller sets it.
     */
    public PassportInformationModel passPortModel;
    /**
     * Starts as an empty list, not null.
     */
    public ArrayList<BasicCoordinateModel> coordinateItemList = new ArrayList<>();

    public GenerateUnionPayQRCodeRequest() {
        // the generate-code service, which QRCodeSOTPClient traces as o_pay_309_*
        realServiceCode = "31000309";
    }

    @Override
    public GenerateUnionPayQRCodeRequest clone() {
        try {
            // Neither passPortModel nor coordinateItemList is copied here, whereas
            // CommonQueryStageRequest.clone copies its list. Unless super.clone copies them, both
            // objects share them.
            return (GenerateUnionPayQRCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
