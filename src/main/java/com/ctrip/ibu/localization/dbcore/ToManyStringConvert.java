/*
 * Stores a list of strings in a single greenDAO column as one comma-joined string and splits it
 * back into a list when read. Both methods first defer to an ASMUtils handler when one is
 * registered.
 */
package com.ctrip.ibu.localization.dbcore;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ToManyStringConvert implements PropertyConverter<List<String>, String> {
    private static final String CURRENCY_SPLIT_SYMBOL = ",";

    @Override
    public String convertToDatabaseValue(List<String> countries) {
        if (ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d",2)!=null){
            return (String) ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d",2).accessFunc(2,new Object[]{countries},this);
        }
        StringBuilder builder = new StringBuilder();
        // A null list and an empty list both store "". A list such as ["US","CN"] becomes "US,CN",
        // with no separator after the last element.
        if (countries != null && !countries.isEmpty()) {
            for (int i = 0; i < countries.size(); i++) {
                builder.append(countries.get(i));
                if (i != countries.size() - 1) {
                    builder.append(CURRENCY_SPLIT_SYMBOL);
                }
            }
        }
        return builder.toString();
    }

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d",1)!=null){
            return (List<String>) ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d",1).accessFunc(1,new Object[]{databaseValue},this);
        }
        // A null or empty column value comes back as null, not as an empty list, so an empty list
        // that was stored reads back as null. Otherwise the result is a fixed-size list from
        // Arrays.asList. An element containing a comma reads back as several elements, and split
        // drops trailing empty strings, so "a," gives ["a"].
        if (TextUtils.isEmpty(databaseValue))
            return null;
        else
            return Arrays.asList(databaseValue.split(CURRENCY_SPLIT_SYMBOL));
    }
}
