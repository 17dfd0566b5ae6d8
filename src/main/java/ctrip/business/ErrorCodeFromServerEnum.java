/*
 * Maps numeric error codes from the server to named constants, with NULL (0) returned for any code
 * not listed. getEnumByValue scans values() in declaration order and returns the first match. Each
 * method can be taken over by an ASMUtils handler found under the class key and that method's
 * index.
 */
package ctrip.business;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

public enum ErrorCodeFromServerEnum implements IEnum {
    NULL(0),
    FlightDetailRoundTripCanNotOrderError(30201),//不能预订往返程往返组合
    FlightDetailAndDeliveryCheckSoldOutError(30001),
    FlightDetailAndReturnSoldOutError(30208),
    IntFlightDeliveryTimeOutError(30801),
    FlightCreateOrderErrorNeedRefreshList(100001),
    FlightCreateOrderErrorNeedRefreshMiddle(100002),
    FlightCreateOrderBindedHotelErrorNeedRefreshMiddle(100003),

    ;
    /**
     * Not final: setValue changes the code of a shared constant for the whole process, which also
     * changes what getEnumByValue matches.
     */
    private int value;

    private ErrorCodeFromServerEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        if (ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 5) != null) {
            return ((Integer) ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this.value;
    }

    @Override
    public void setValue(int value) {
        if (ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 3) != null) {
            ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 3).accessFunc(3, new Object[]{new Integer(value)}, this);
        } else {
            this.value = value;
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 4) != null) {
            return (String) ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 4).accessFunc(4, new Object[0], this);
        }
        // Code followed directly by the constant name, e.g.
        // "30201FlightDetailRoundTripCanNotOrderError".
        return this.value + name();
    }

    public static ErrorCodeFromServerEnum getEnumByValue(int value) {
        if (ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 6) != null) {
            return (ErrorCodeFromServerEnum) ASMUtils.getInterface("1243bf892b4433bf7f6779f78f730e37", 6).accessFunc(6, new Object[]{new Integer(value)}, null);
        }
        // E.g. 30208 returns FlightDetailAndReturnSoldOutError, and 12345 matches nothing, so NULL
        // is returned.
        for (ErrorCodeFromServerEnum val : values()) {
            if (val.value == value) {
                return val;
            }
        }
        return NULL;
    }
}
