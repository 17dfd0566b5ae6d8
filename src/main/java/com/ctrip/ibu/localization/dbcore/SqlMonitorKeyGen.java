/*
 * Builds a short key of the form verb:table, such as "SELECT:users" or "insert:T", from a SQL
 * string. It returns an empty string when the SQL matches neither the SELECT pattern nor the
 * INSERT pattern. getKey tries the SELECT pattern first, then the INSERT one, and hands the
 * captured verb and table name to buildKey. Both methods defer to an ASMUtils handler when one is
 * registered.
 */
package com.ctrip.ibu.localization.dbcore;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlMonitorKeyGen {
    private static String buildKey(String begin, String tableName) {
    if(ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 2) != null) {
      return (String) ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 2).accessFunc(2, new Object[]{begin, tableName}, null);
    }
        // An empty part gives the same "" as no match, so callers cannot tell the two cases apart.
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(tableName)) {
            return "";
        }

        return begin + ":" + tableName;
    }

    public static String getKey(String sql) {
    if(ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 1) != null) {
      return (String) ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 1).accessFunc(1, new Object[]{sql}, null);
    }
        if (TextUtils.isEmpty(sql)) {
            return "";
        }

        // Matches only all-upper or all-lower keywords. The greedy .* takes the last FROM that is
        // followed by a name and then whitespace. For example, "SELECT * FROM users WHERE id=1"
        // gives "SELECT:users", but "SELECT * FROM users" does not match because nothing follows
        // the name.
        Pattern pattern = Pattern.compile("(SELECT|select).*(FROM|from)\\s+\"?(\\w+)\"?(\\s+)\\.*");
        Matcher matcher = pattern.matcher(sql);
        if (matcher.find()) {
            return buildKey(matcher.group(1), matcher.group(3));
        }

        // Needs an opening parenthesis after the table name. For example, "insert into \"T\" (a)
        // values (?)" gives "insert:T", while an INSERT with no column list falls through to "".
        pattern = Pattern.compile("(INSERT|insert)\\s+(INTO|into)\\s+\"?(\\w+)\"?\\s*\\(\\.*");
        matcher = pattern.matcher(sql);
        if (matcher.find()) {
            return buildKey(matcher.group(1), matcher.group(3));
        }

        return "";
    }
}
