/*
 * Holds the decoded header fields and raw byte sections of one response, with defaults that read
 * as a failed, empty response until something sets them. Every accessor first asks ASMUtils for a
 * delegate registered under this class key and the accessor's own index. If one is found, the
 * accessor hands over its boxed arguments and this object to that delegate and returns its result.
 * Otherwise it reads or writes the plain field. getCharsetName turns the write-only encodingCode
 * into the charset used for the text.
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;

public class ResponseDataBean {
    /**
     * Response status values for responseCode; RESPONSE_CODE_REPEAT is a third state beside
     * success and failure.
     */
    public static final int RESPONSE_CODE_SUCCESS    = 0;
    public static final int RESPONSE_CODE_FAIL      = 1;
    public static final int RESPONSE_CODE_REPEAT    = 2;
    
    /**
     * Header integers default to 0; nothing here checks their ranges, so any int a caller sets is
     * kept.
     */
    private int length = 0;
    private int dataHandleType = 0;
    private int version = 0;
    /**
     * Has a setter but no getter; it is read only inside getCharsetName.
     */
    private int encodingCode = 0;
    /**
     * Starts as RESPONSE_CODE_FAIL, so a bean whose code was never set reports failure rather than
     * success.
     */
    private int responseCode = RESPONSE_CODE_FAIL;
    /**
     * Text fields start as empty strings, so their getters return "" rather than null until set.
     */
    private String token = "";
    private String serviceCode = "";
    /**
     * Unlike the other text fields this one has no initial value, so getMessageNumber returns null
     * until setMessageNumber is called.
     */
    private String messageNumber;
    private String clientId = "";
    private boolean isLast = false;
    private int errorCode = 0;
    private String debugInfor = "";
    private String errorInfor = "";
    private String gatewayTime = "";
    private String gateRegion = "";
    /**
     * The body and the two header byte arrays stay null until set, so readers must allow for null.
     */
    private byte[] bodyData = null;
    
    private byte[] headPrefixData = null;
    private byte[] headData = null;
    
    /*************************************GETTER SETTER*************************************/
    
    public int getLength() {
        // Lookup by class key and method index; a non-null result means the call is served by the
        // delegate and the field below is not touched.
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 1) != null) {
            // The delegate's result is cast to Integer and unboxed, so a delegate for this index
            // has to return an Integer.
            return (Integer) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 1).accessFunc(1, new Object[0], this);
        }
        return length;
    }
    public void setLength(int pInt) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 2) != null) {
            // The int argument is boxed into the array, and the method returns at once so the
            // field keeps its old value.
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 2).accessFunc(2, new Object[]{new Integer(pInt)}, this);
            return;
        }
        this.length = pInt;
    }
    
    public int getDataHandleType() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 3) != null) {
            return (Integer) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 3).accessFunc(3, new Object[0], this);
        }
        return dataHandleType;
    }
    public void setDataHandleType(int pInt) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 4) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 4).accessFunc(4, new Object[]{new Integer(pInt)}, this);
            return;
        }
        this.dataHandleType = pInt;
    }
    
    public int getVersion() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 5) != null) {
            return (Integer) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 5).accessFunc(5, new Object[0], this);
        }
        return version;
    }
    public void setVersion(int pInt) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 6) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 6).accessFunc(6, new Object[]{new Integer(pInt)}, this);
            return;
        }
        this.version = pInt;
    }
    
    public int getResponseCode() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 7) != null) {
            return (Integer) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 7).accessFunc(7, new Object[0], this);
        }
        return responseCode;
    }
    public void setResponseCode(int pInt) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 8) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 8).accessFunc(8, new Object[]{new Integer(pInt)}, this);
            return;
        }
        this.responseCode = pInt;
    }
    
    public String getToken() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 9) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 9).accessFunc(9, new Object[0], this);
        }
        return token;
    }
    public void setToken(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 10) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 10).accessFunc(10, new Object[]{pString}, this);
            return;
        }
        this.token = pString;
    }

    public String getServiceCode() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 11) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 11).accessFunc(11, new Object[0], this);
        }
        return serviceCode;
    }
    public void setServiceCode(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 12) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 12).accessFunc(12, new Object[]{pString}, this);
            return;
        }
        this.serviceCode = pString;
    }
    
    public String getMessageNumber() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 13) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 13).accessFunc(13, new Object[0], this);
        }
        return messageNumber;
    }
    public void setMessageNumber(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 14) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 14).accessFunc(14, new Object[]{pString}, this);
            return;
        }
        this.messageNumber = pString;
    }

    public String getClientId() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 15) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 15).accessFunc(15, new Object[0], this);
        }
        return clientId;
    }
    public void setClientId(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 16) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 16).accessFunc(16, new Object[]{pString}, this);
            return;
        }
        this.clientId = pString;
    }

    public boolean isLast() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 17) != null) {
            // The delegate's result is cast to Boolean here, while the setter passes its flag as a
            // Byte.
            return (Boolean) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 17).accessFunc(17, new Object[0], this);
        }
        return isLast;
    }
    public void setIsLast(boolean pBool) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 18) != null) {
            // The flag goes to the delegate as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 18).accessFunc(18, new Object[]{new Byte(pBool ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isLast = pBool;
    }

    public int getErrorCode() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 19) != null) {
            return (Integer) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 19).accessFunc(19, new Object[0], this);
        }
        return errorCode;
    }
    public void setErrorCode(int pInt) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 20) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 20).accessFunc(20, new Object[]{new Integer(pInt)}, this);
            return;
        }
        this.errorCode = pInt;
    }
    
    public String getDebugInfor() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 21) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 21).accessFunc(21, new Object[0], this);
        }
        return debugInfor;
    }
    public void setDebugInfor(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 22) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 22).accessFunc(22, new Object[]{pString}, this);
            return;
        }
        this.debugInfor = pString;
    }

    public String getErrorInfor() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 23) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 23).accessFunc(23, new Object[0], this);
        }
        return errorInfor;
    }
    public void setErrorInfor(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 24) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 24).accessFunc(24, new Object[]{pString}, this);
            return;
        }
        this.errorInfor = pString;
    }
    
    /**
     * Indexes are fixed per method rather than following source order: 25 to 30 belong to the
     * byte-array accessors further down, and 31 to 36 to this setter and the methods after it.
     */
    public void setEncodingCode(int pInt) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 31) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 31).accessFunc(31, new Object[]{new Integer(pInt)}, this);
            return;
        }
        this.encodingCode = pInt;
    }
    
    public String getGatewayTime() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 32) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 32).accessFunc(32, new Object[0], this);
        }
        return gatewayTime;
    }
    public void setGatewayTime(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 33) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 33).accessFunc(33, new Object[]{pString}, this);
            return;
        }
        this.gatewayTime = pString;
    }
    
    public String getGateRegion() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 34) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 34).accessFunc(34, new Object[0], this);
        }
        return gateRegion;
    }
    public void setGateRegion(String pString) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 35) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 35).accessFunc(35, new Object[]{pString}, this);
            return;
        }
        this.gateRegion = pString;
    }
    
    public byte[] getBodyData() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 25) != null) {
            return (byte[]) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 25).accessFunc(25, new Object[0], this);
        }
        return bodyData;
    }
    /**
     * Stores the caller's array reference as given, so later changes to that array show through
     * getBodyData.
     */
    public void setBodyData(byte[] pByte) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 26) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 26).accessFunc(26, new Object[]{pByte}, this);
            return;
        }
        this.bodyData = pByte;
    }
    
    public byte[] getHeadPrefixData() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 27) != null) {
            return (byte[]) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 27).accessFunc(27, new Object[0], this);
        }
        return headPrefixData;
    }
    /**
     * Like setBodyData, keeps the array passed in rather than a copy.
     */
    public void setHeadPrefixData(byte[] pByte) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 28) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 28).accessFunc(28, new Object[]{pByte}, this);
            return;
        }
        this.headPrefixData = pByte;
    }
    public byte[] getHeadData() {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 29) != null) {
            return (byte[]) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 29).accessFunc(29, new Object[0], this);
        }
        return headData;
    }
    public void setHeadData(byte[] pByte) {
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 30) != null) {
            ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 30).accessFunc(30, new Object[]{pByte}, this);
            return;
        }
        this.headData = pByte;
    }
    
    public String getCharsetName(){
        if (ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 36) != null) {
            return (String) ASMUtils.getInterface("b2520aeaa157f5d59f1861e720788196", 36).accessFunc(36, new Object[0], this);
        }
        // Only encodingCode 1 selects UTF-8; the default 0 and any other value, for example 2,
        // fall through to GBK.
        return (encodingCode == 1 ? "UTF-8" :"GBK");
    }
}
