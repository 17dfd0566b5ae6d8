/*
 * Reads the device address book in three ways: the user picks one contact with the system picker,
 * a picked contact's name, numbers and e-mails are read from its Uri, or every contact's numbers
 * are collected by name. selectContactFromAddressBook asks for the contacts permissions, sets a
 * pick listener on the front BaseCorpActivity and then starts the picker; the chosen contact comes
 * back through that listener. getContactByUri reads the contact row first and only then its phone
 * and e-mail rows through readData, keyed by the contact id. Query failures are printed and give
 * partial or empty results, not exceptions.
 */
package com.ctrip.ct.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.model.protocol.OnPickListener;
import com.ctrip.ct.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device address book: one contact picked by the user (system picker), a picked contact read
 * by its Uri, or every contact's numbers.
 */
public class ContactUtil {

    /** Request code of the system contact picker (BaseCorpActivity answers it). */
    private static final int REQUEST_PICK_CONTACT = 101;
    /**
     * Both permission flags are combined into one value, so a single request covers phone state
     * and contacts.
     */
    private static final int PERMISSION_CONTACTS = PermissionUtil.PHONE_STATE | PermissionUtil.CONTACTS;

    public interface OnContactSelected {
        /** The picked contact; result 0 when nothing was picked or access was refused. */
        void onContact(Contact contact);
    }

    /**
     * Answers through callback: an empty contact when no suitable page is in front or permission
     * is refused, otherwise whatever the page's pick listener reports.
     */
    public static void selectContactFromAddressBook(OnContactSelected callback) {
        Activity activity = CorpEngine.currentActivity();
        // Only a BaseCorpActivity can hold the pick listener, so any other front activity, or
        // none, ends at once with an empty contact.
        if (!(activity instanceof BaseCorpActivity)) {
            callback.onContact(emptyContact());
            return;
        }
        final BaseCorpActivity page = (BaseCorpActivity) activity;
        PermissionUtil.requestPermissions(page, PERMISSION_CONTACTS, 4, (granted, denied) -> {
            if (!granted) {
                callback.onContact(emptyContact());
                return;
            }
            // The listener is set before the picker starts, so the result that arrives later
            // already has a receiver.
            page.setPickListener(new OnPickListener() {
                @Override
                public void onPickFinish(Contact contact) {
                    callback.onContact(contact);
                }

                @Override
                public void onPickCancel() {
                    callback.onContact(emptyContact());
                }
            });
            page.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
        });
    }

    /**
     * Result 0 tells callers that no contact was picked; the other fields stay as a new Contact
     * leaves them.
     */
    private static Contact emptyContact() {
        Contact contact = new Contact();
        contact.setResult(0);
        return contact;
    }

    /** Name, phone numbers and e-mails of the contact the picker returned. */
    public static Contact getContactByUri(Uri uri) {
        Contact contact = new Contact();
        // A null Uri gives a Contact whose result was never set, unlike emptyContact.
        if (uri == null) {
            return contact;
        }
        ContentResolver resolver = CorpContextHolder.getContext().getContentResolver();
        String contactId = null;
        // Only the first row is read: its _ID keys the data queries and its DISPLAY_NAME becomes
        // the name; a null cursor or no rows leaves contactId null.
        try (Cursor cursor = resolver.query(uri, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(0);
                contact.setName(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without an id no phone or e-mail query is made and the result stays unset.
        if (contactId == null) {
            return contact;
        }
        contact.setPhoneList(readData(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE, contactId));
        contact.setEmailList(readData(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE, contactId));
        // Result 1 is set even when both lists come back empty, because readData swallows its own
        // failures.
        contact.setResult(1);
        return contact;
    }

    /** Rows of one data kind of a contact, each as {type: value}. */
    private static ArrayList<Map<String, String>> readData(ContentResolver resolver, Uri uri, String idColumn,
                                                           String valueColumn, String typeColumn, String contactId) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        // Selects only the value and type columns of rows whose contact-id column equals
        // contactId, passed as a bound argument rather than written into the selection.
        try (Cursor cursor = resolver.query(uri, new String[]{valueColumn, typeColumn}, idColumn + " = ?", new String[]{contactId}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Map<String, String> item = new HashMap<>();
                // Each row becomes its own one-entry map keyed by the numeric type as text, so two
                // rows of type 3 stay separate: [{"3": a}, {"3": b}].
                item.put(String.valueOf(cursor.getInt(1)), cursor.getString(0));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Every contact's name with its numbers, comma separated. */
    public static Map<String, StringBuilder> getFormatContactMap() {
        // LinkedHashMap keeps the names in the order the cursor first returns them.
        Map<String, StringBuilder> map = new LinkedHashMap<>();
        ContentResolver resolver = CorpContextHolder.getContext().getContentResolver();
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Rows missing a name or a number are skipped, so the map holds no null key or
                // null number.
                if (name == null || number == null) {
                    continue;
                }
                // Rows are merged by display name, so contacts sharing a name share one entry:
                // "123" then "456" under name "A" give "123,456".
                StringBuilder numbers = map.get(name);
                if (numbers == null) {
                    map.put(name, new StringBuilder(number));
                } else {
                    numbers.append(',').append(number);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
