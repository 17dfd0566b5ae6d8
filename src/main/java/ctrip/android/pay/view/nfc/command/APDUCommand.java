/*
 * The EMV commands the card reader sends: class byte, instruction byte and default P1/P2.
 */
package ctrip.android.pay.view.nfc.command;

public enum APDUCommand {

    /** SELECT by name (PPSE or AID). */
    SELECT(0x00, 0xA4, 0x04, 0x00),
    /** READ RECORD; P1 is the record number, P2 the file (SFI << 3 | 4). */
    READ_RECORD(0x00, 0xB2, 0x00, 0x00);

    private final int cla;
    private final int ins;
    private final int p1;
    private final int p2;

    APDUCommand(int cla, int ins, int p1, int p2) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
    }

    public int getCla() {
        return cla;
    }

    public int getIns() {
        return ins;
    }

    public int getP1() {
        return p1;
    }

    public int getP2() {
        return p2;
    }
}
