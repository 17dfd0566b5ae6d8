/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import java.util.ArrayList;

public class ClientInfoModel extends ViewModel implements Cloneable {
    public int userSourceType = 0;
    /**
     * extendBitMap is a long, so this bit map can use bits above 31 that an int field could not
     * hold.
     */
    public long extendBitMap = 0;
    public String sENameList = "";

    @Override
    public ClientInfoModel clone() {
        try {
            return (ClientInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure, the same instance is returned.
            return this;
        }
    }
}
