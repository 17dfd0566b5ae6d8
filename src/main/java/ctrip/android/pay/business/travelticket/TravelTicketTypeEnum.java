/*
 * The kinds of travel money: NULL none, W wallet balance, X and Y the two gift-card kinds.
 */
package ctrip.android.pay.business.travelticket;

public enum TravelTicketTypeEnum {

    NULL, W, X, Y;

    /** The ticket type as the pay server numbers it (1 X, 2 Y, 4 W, 0 none). */
    public int changeToBasicEnum() {
        switch (this) {
            case X:
                return 1;
            case Y:
                return 2;
            case W:
                return 4;
            default:
                return 0;
        }
    }
}
