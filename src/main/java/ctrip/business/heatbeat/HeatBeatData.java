package ctrip.business.heatbeat;

/** One heartbeat: its sequence id and the 6 bytes sent (the id as zero-padded decimal text). */
public class HeatBeatData {
    public int heatBeatId;
    public byte[] data;

    public HeatBeatData(int heatBeatId) {
        this.heatBeatId = heatBeatId;
        this.data = String.format(java.util.Locale.US, "%06d", heatBeatId % 1000000).getBytes();
    }
}
