/*
 * The kinds of travel money: NULL none, W wallet balance, X and Y the two gift-card kinds.
 */
package ctrip.android.pay.business.travelticket;

public enum TravelTicketTypeEnum {

    NULL, W, X, Y
}
