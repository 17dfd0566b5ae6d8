/*
 * One command APDU: CLA INS P1 P2 [Lc data] Le.
 */
package ctrip.android.pay.view.nfc.command;

import java.io.ByteArrayOutputStream;

public class APDURequest {

    private final APDUCommand command;
    private final int p1;
    private final int p2;
    private final byte[] data;
    private final int le;

    /** The command with its default P1/P2 and {@code data}, expecting any length back. */
    public APDURequest(APDUCommand command, byte[] data) {
        this(command, command.getP1(), command.getP2(), data, 0);
    }

    public APDURequest(APDUCommand command, int p1, int p2, int le) {
        this(command, p1, p2, null, le);
    }

    private APDURequest(APDUCommand command, int p1, int p2, byte[] data, int le) {
        this.command = command;
        this.p1 = p1;
        this.p2 = p2;
        this.data = data;
        this.le = le;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(command.getCla());
        out.write(command.getIns());
        out.write(p1);
        out.write(p2);
        if (data != null && data.length > 0) {
            out.write(data.length);
            out.write(data, 0, data.length);
        }
        out.write(le);
        return out.toByteArray();
    }
}
