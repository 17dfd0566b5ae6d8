package ctrip.business.util;

import java.util.ArrayList;
import java.util.List;

/** A new list with the same elements (a shallow copy); null gives an empty list. */
public class ListUtil {
    public static <T> ArrayList<T> cloneList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
