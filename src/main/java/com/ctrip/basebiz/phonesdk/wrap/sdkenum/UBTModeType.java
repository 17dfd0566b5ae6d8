/*
 * Holds the three UBT modes as codes 0 to 2 in nativeInt, with no lookup from a code back to a
 * constant.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum UBTModeType {
    /**
     * 不使用ubt
     */
    NOUSEUBT(0),
    /**
     * 使用APP包的ubt
     */
    USEUBT_APP(1),
    /**
     * 使用sdk自带的ubt
     */
    USEUBT_SDK(2);

    public final int nativeInt;

    UBTModeType(int nativeInt) {
        this.nativeInt = nativeInt;
    }

}
