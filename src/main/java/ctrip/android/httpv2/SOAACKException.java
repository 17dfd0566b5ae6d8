package ctrip.android.httpv2;

/** An SOA reply whose ResponseStatus.Ack is not a success; keeps the status bean. */
public class SOAACKException extends Exception {
    public CTSOAReponseBean responseBean;

    public SOAACKException(String message, CTSOAReponseBean responseBean) {
        super(message);
        this.responseBean = responseBean;
    }
}
