/*
 * Flattens a Contact into a name plus a plain list of phone number strings, built by the static
 * transformContact, which defers to an ASMUtils handler when one is registered.
 */
package com.ctrip.ct.model.dto;

import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class BusinessContact {
    private String name;
    private ArrayList<String> phoneNumbers;//电话号码

    public BusinessContact(){
        super();
    }

    /**
     * A null contact yields an instance whose name and phoneNumbers are both null; otherwise
     * phoneNumbers is a non-null list, possibly empty.
     */
    public static BusinessContact transformContact(Contact contact){
        if (ASMUtils.getInterface("e2524bd6db6866f628ad40b267fc099e",1) != null) {
            return (BusinessContact) ASMUtils.getInterface("e2524bd6db6866f628ad40b267fc099e",1).accessFunc(1, new Object[]{contact}, null);
        }

        if (contact != null) {
            ArrayList<String> numbers = new ArrayList<>();
            if (!IOUtils.isListEmpty(contact.getPhoneList())) {
                // Each phone entry is a map, and only the value of the first entry its iterator
                // returns is kept; keys are ignored and empty maps add nothing. For example, two
                // maps with one entry each give a list of two numbers.
                for (Map<String, String> data : contact.getPhoneList()) {
                    Iterator iter = data.entrySet().iterator();
                    if (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        numbers.add((String) entry.getValue());
                    }
                }
            }
            return new BusinessContact(contact.getName(), numbers);
        } else {
            return new BusinessContact();
        }
    }

    public BusinessContact(String n, ArrayList<String> num){
        super();
        name = n;
        phoneNumbers = num;
    }


}
