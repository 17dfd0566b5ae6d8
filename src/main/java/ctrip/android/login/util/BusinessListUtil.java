/*
 * Copies a list of CtripBusinessBean items by cloning each element into a new ArrayList sized to
 * the source. A null source gives an empty list. An element whose clone throws
 * CloneNotSupportedException is logged and left out, so the copy can be shorter than the source.
 */
package ctrip.android.login.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;

public class BusinessListUtil {

	public static <T extends CtripBusinessBean> ArrayList<T> cloneList(
			ArrayList<T> list) {
		if (ASMUtils.getInterface("f9beb4afde2fde06cde4bb1e7c5f490b", 1) != null) {
			return (ArrayList<T>) ASMUtils.getInterface("f9beb4afde2fde06cde4bb1e7c5f490b", 1)
					.accessFunc(1, new Object[]{list}, null);
		}
		if (list == null)
			return new ArrayList<T>();
		ArrayList<T> clonedList = new ArrayList<T>(list.size());
		for (T t : list) {
			try {
				clonedList.add((T) (t.clone()));
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return clonedList;
	}
}
