package ctrip.android.view.h5.view.history.services;

import ctrip.foundation.ProguardKeep;

/**
 * One browsed product of the browse-history service (GetBrowseHistoryResponse.historyInfos), shown
 * as a card of the pull-down history: picture, title and price (hidden when 0).
 */
@ProguardKeep
public class HistoryInfo {
    public String bizType;
    public String productId;
    public String title;
    public String picURL;
    public double price;
}
