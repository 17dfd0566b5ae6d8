/*
 * Returns one cached instance per class, built on first request through its no-argument
 * constructor; when construction throws, null is returned and nothing is stored, so a later call
 * tries again.
 */
package com.ctrip.fx.ubt.missile.client;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class SingletonFactory {
	private static final Map<Class<?>, Object> singletonMap;
	static {
		singletonMap = new HashMap<Class<?>, Object>();
	}

	@SuppressWarnings("unchecked")
	public static <T> T getInjectLogic(Class<T> clazz) {
		if (ASMUtils.getInterface("e0c385ba053ad1079820944a8e75dad3", 1) != null) {
			return (T) ASMUtils.getInterface("e0c385ba053ad1079820944a8e75dad3", 1).accessFunc(1, new Object[] { clazz }, null);
		} else {
			// The lookup and the build run under the map's lock, so two racing first callers
			// can't each build an instance.
			synchronized (singletonMap) {
				Object object = singletonMap.get(clazz);
				if (object == null) {
					try {
						object = clazz.newInstance();
						singletonMap.put(clazz, object);
					} catch (final Exception exception) {

					}
				}
				return (T) object;
			}
		}
	}
}
