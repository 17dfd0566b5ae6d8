package ctrip.android.view.h5.view.history.services;

/**
 * Posted on the event bus when a browse-history request ends: whether it succeeded and the reply
 * (may be null even on success).
 */
public class GetBrowserHistoryEvent {
    public final boolean success;
    public final GetBrowseHistory.GetBrowseHistoryResponse response;

    public GetBrowserHistoryEvent(boolean success, GetBrowseHistory.GetBrowseHistoryResponse response) {
        this.success = success;
        this.response = response;
    }
}
