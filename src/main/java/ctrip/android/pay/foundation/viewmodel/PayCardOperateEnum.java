/*
 * What is being done with the selected bank card: add a new one, update or check a saved one,
 * change its phone, rebind it, or pay with it as a real-name / common card.
 */
package ctrip.android.pay.foundation.viewmodel;

public enum PayCardOperateEnum {
    ADD, UPDATE, CHECK, UPDATEPHONE, REBIND_CARD, HAS_REALNAME, COMMON_CARD
}
