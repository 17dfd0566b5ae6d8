package com.ctrip.apm.lib.core.block;

import java.io.Serializable;
import java.util.List;

import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;

/**
 * One main-thread block: when it started and ended, how long the thread was held, the CPU use
 * meanwhile and the stack lines sampled during it.
 */
public class CTBlockInfo implements Serializable {
    public long timeStartMillis;
    public long timeEndMillis;
    public long blockTimeMillis;
    public long blockThreadTimeMillis;
    public CpuInfo cpuRatio;
    public List<String> threadStackEntries;
}
