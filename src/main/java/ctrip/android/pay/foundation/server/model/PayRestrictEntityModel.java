/*
 * The caller's limits on how an order may be paid: allowed pay types and sub types, white and
 * black lists of payment ways, card-number segments and discount ids, and the restrict bits.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import java.util.ArrayList;

public class PayRestrictEntityModel extends ViewModel {
    public int payTypeList = 0;
    public int subTypeList = 0;
    public int restrictBit = 0;
    public String discountIDList = "";
    /** The secure-element pay ways this device supports, as UnionPayWorker lists them. */
    public String sENameList = "";
    public ArrayList<WhitePaymentWayEntityModel> whitePaymentWayIDList = new ArrayList<>();
    public ArrayList<BlackPaymentWayEntityModel> blackPaymentWayIDList = new ArrayList<>();
    public ArrayList<CardNumSegmentEntityModel> cardNumSegmentList = new ArrayList<>();
}
