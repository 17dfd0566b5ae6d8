package ctrip.android.basebusiness.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.LogUtil;

/** Reads a contact that the user picked from the address book. */
public class ContactsUtil {

    /**
     * The name ("username") and first phone number ("tel") of the contact at contactUri, which
     * may be a contact or one of its phone rows. The map is never null; what can't be read is
     * left out.
     */
    public static Map<String, String> getConstactNameAndNum(Context context, Uri contactUri) {
        Map<String, String> result = new HashMap<>();
        if (context == null || contactUri == null) {
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(contactUri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return result;
            }
            String name = getString(cursor, ContactsContract.Contacts.DISPLAY_NAME);
            if (name != null) {
                result.put("username", name);
            }
            // A phone row carries its number itself; a contact row is looked up by its id.
            String number = getString(cursor, ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (number == null) {
                String contactId = getString(cursor, ContactsContract.Contacts._ID);
                if (contactId != null) {
                    number = queryFirstNumber(resolver, contactId);
                }
            }
            if (number != null) {
                result.put("tel", number);
            }
        } catch (Exception e) {
            LogUtil.e("ContactsUtil", "read contact failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static String queryFirstNumber(ContentResolver resolver, String contactId) {
        Cursor phones = null;
        try {
            phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phones != null && phones.moveToFirst()) {
                return phones.getString(0);
            }
            return null;
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }
}
