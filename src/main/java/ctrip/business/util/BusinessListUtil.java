/*
 * Copies a list of CtripBusinessBean subtypes element by element through clone, unless the
 * ASMUtils dispatcher for index 1 takes the call.
 */
package ctrip.business.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;

public class BusinessListUtil {
	/**
	 * 复制list，并对其中每个元素调用clone
	 * 
	 * 注意:此方法要求list中的泛型一定要是继承CtripBusinessBean
	 */
	public static <T extends CtripBusinessBean> ArrayList<T> cloneList(ArrayList<T> list){
		if (ASMUtils.getInterface("17f0572a71201a886ee4ee0a2b22484d",1)!=null) {
			return (ArrayList<T>)ASMUtils.getInterface("17f0572a71201a886ee4ee0a2b22484d",1).accessFunc(1, new Object[]{list}, null);
		}
		
		if (list == null) {
			// On this path a null input gives a new empty list, so callers never get null back.
			return new ArrayList<T>();
		}
		
		ArrayList<T> cloneList = new ArrayList<T>(list.size());
		for (T item : list) {
			try {
				cloneList.add((T)item.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		
		return cloneList;
	}
}
