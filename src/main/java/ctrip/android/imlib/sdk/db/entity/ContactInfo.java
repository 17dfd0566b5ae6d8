/*
 * A contact as stored for the logged-in user: the uid and the memo name the user gave it
 * (shown instead of the nickname when set).
 */
package ctrip.android.imlib.sdk.db.entity;

public class ContactInfo {

    private String userId;
    private String memoName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }
}
