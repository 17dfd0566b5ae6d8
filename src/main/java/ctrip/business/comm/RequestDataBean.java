package ctrip.business.comm;

/** A built SOTP request frame: the whole bytes sent (totelData) and what its head carries. */
public class RequestDataBean {
    public byte[] totelData;
    /** The length prefix, the head fields and the body of the frame, for the communication log. */
    public byte[] headPrefix;
    public byte[] head;
    public byte[] body;
    public String charsetName = "UTF-8";
    public String serialNumber = "";
    public String serviceCode = "";
    public String token = "";
    public int encodingCode;
}
