/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: one main-thread block the sm module saw (wall-clock start and end, its length,
 * the main thread's own time in it, and the main thread's stack sampled during it).
 */
package cn.hikyson.godeye.core.internal.modules.sm;

import java.io.Serializable;
import java.util.List;

public class BlockInfo implements Serializable {
    public long timeStart;
    public long timeEnd;
    public long blockTime;
    public long blockThreadTime;
    public List<String> threadStackEntries;
}
