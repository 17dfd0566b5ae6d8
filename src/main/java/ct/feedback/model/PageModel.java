package ct.feedback.model;

/**
 * The page a screenshot was taken on: the page id that the web page reports through its
 * getPageID script (JSON with "pageID") and the page URL, which CtripScreenShotObserver sets.
 */
public class PageModel {
    private String pageID;
    private String pageUrl;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
