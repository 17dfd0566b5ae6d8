package ctrip.android.view.h5.view.history;

import ctrip.android.view.h5.view.history.services.HistoryInfo;

/**
 * Told which history card the user opened.
 */
public interface HistoryInfoListener {
    void onHistoryInfoClicked(HistoryInfo historyInfo);
}
