/*
 * Plain entity holding a nullable Long id and a primitive last-send timestamp, which
 * SenderStatisticDao stores in the "Statistic" table. Every accessor first asks ASMUtils for a
 * handler under this class's string key and the accessor's index (1 and 2 for id, 3 and 4 for the
 * timestamp). When a handler is returned, the call is forwarded to it and the field is not read or
 * written.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 统计上次发送数据
 **/

public class SenderStatistic {

    /**
     * Null until the row is inserted; SenderStatisticDao.updateKeyAfterInsert then writes the
     * SQLite row id back through setId.
     */
    private Long id;
    private long lastSendTimeStamp;

    public SenderStatistic() {
    }
    public SenderStatistic(Long id) {
        this.id = id;
    }

    public SenderStatistic(Long id, long lastSendTimeStamp) {
        this.id = id;
        this.lastSendTimeStamp = lastSendTimeStamp;
    }

    public Long getId() {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 1) != null) {
            return (Long) ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 1).accessFunc(1, new Object[0], this);
        }
        return id;
    }

    public long getLastSendTimeStamp() {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 3) != null) {
            return (Long) ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 3).accessFunc(3, new Object[0], this);
        }
        return lastSendTimeStamp;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 2) != null) {
            ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 2).accessFunc(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    public void setLastSendTimeStamp(long lastSendTimeStamp) {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 4) != null) {
            ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 4).accessFunc(4, new Object[]{new Long(lastSendTimeStamp)}, this);
        } else {
            this.lastSendTimeStamp = lastSendTimeStamp;
        }
    }
}
