/*
 * Contacts (memo names) of the logged-in user in the IM database.
 */
package ctrip.android.imlib.sdk.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;

/**
 * Reads and writes rows of the contact table through the shared IMDatabase helper, with at most
 * one row per userId because userId is the table's primary key.
 */
public class IMContactInfoDbStore {

    private static final IMContactInfoDbStore INSTANCE = new IMContactInfoDbStore();

    public static IMContactInfoDbStore instance() {
        return INSTANCE;
    }

    /**
     * Returns null for a null id or when no row matches; otherwise a new ContactInfo with the
     * given id and the row's memoName, which can itself be null.
     */
    public ContactInfo contactInfoForId(String userId) {
        if (userId == null) {
            return null;
        }
        Cursor c = IMDatabase.db().query("contact", null, "userId=?", new String[]{userId}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            ContactInfo info = new ContactInfo();
            info.setUserId(userId);
            info.setMemoName(c.getString(c.getColumnIndexOrThrow("memoName")));
            return info;
        } finally {
            // Closing in finally releases the cursor on both returns, including the no-row case.
            c.close();
        }
    }

    public void saveContactInfo(ContactInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("userId", info.getUserId());
        v.put("memoName", info.getMemoName());
        // CONFLICT_REPLACE overwrites an existing row: saving (u1, "A") then (u1, "B") leaves one
        // row with memoName "B".
        IMDatabase.db().insertWithOnConflict("contact", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
