/*
 * Key-value store attached to a page CacheBean that holds any objects under keys of type K. Every
 * access locks on the backing HashMap, so put, get, contains, remove and clear may be called from
 * different threads. Each method can also be replaced by an ASMUtils dispatcher under its own
 * index.
 */
package ctrip.android.basebusiness.pagedata;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;

public class BasicRepertoryCache<K> extends CacheBean {
	private HashMap<K, Object> attributeMap;

	public BasicRepertoryCache() {
		// The map is created once and never reassigned, which keeps it usable as the lock object
		// for every method.
		this.attributeMap = new HashMap<>(16);
	}

	public void put(K key, Object obj) {
		if (ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 1) != null) {
			ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 1).accessFunc(1, new Object[]{key, obj}, this);
			return;
		}

		synchronized (attributeMap) {
			attributeMap.put(key, obj);
		}
	}

	public Object get(K key) {
		if (ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 2) != null) {
			return ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 2).accessFunc(2, new Object[]{key}, this);
		}

		synchronized (attributeMap) {
			// A stored null and a missing key both come back as null; contains is the only way to
			// tell them apart.
			if (attributeMap.containsKey(key)) {
				return attributeMap.get(key);
			}
			return null;
		}
	}

	public void clear() {
		if (ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 3) != null) {
			ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 3).accessFunc(3, new Object[]{}, this);
			return;
		}

		synchronized (attributeMap) {
			attributeMap.clear();
		}
	}

	public boolean contains(K key) {
		if (ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 4) != null) {
			return (Boolean) ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 4).accessFunc(4, new Object[]{key}, this);
		}

		synchronized (attributeMap) {
			return attributeMap.containsKey(key);
		}
	}

	public void remove(final K key) {
		if (ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 5) != null) {
			ASMUtils.getInterface("61db9f05985b45aa868e6ada3a381d00", 5).accessFunc(5, new Object[]{key}, this);
			return;
		}

		synchronized (attributeMap) {
			// The check makes removal do nothing for absent keys; HashMap also accepts a null key.
			if (attributeMap.containsKey(key)) {
				attributeMap.remove(key);
			}
		}
	}
}
