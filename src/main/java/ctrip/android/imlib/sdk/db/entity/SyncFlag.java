/*
 * Holds one named sync flag as a string name and a string value plus a nullable Long id, read and
 * written through getters and setters. Each accessor first asks ASMUtils.getInterface with this
 * class's own key and the method's index. When an object comes back, its accessFunc handles the
 * call and the field is not touched. equals is not overridden here, so instances compare by
 * reference, unlike Message.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.hotfix.patchdispatcher.ASMUtils;

public class SyncFlag {

	private Long id;

	public SyncFlag() {
	}

	/**
	 * Copies the three arguments as given with no checks; the no-arg constructor instead leaves
	 * all three null.
	 */
	public SyncFlag(Long id, String syncFlagName, String syncFlagValue) {
		this.id = id;
		this.syncFlagName = syncFlagName;
		this.syncFlagValue = syncFlagValue;
	}

	private String syncFlagValue;
	private String syncFlagName;

	/**
	 * Returns null until an id is set, so callers unboxing it must expect null.
	 */
	public Long getId() {
		if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 5) != null) {
			return (Long) ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 5).accessFunc(5, new Object[0], this);
		}
		return id;
	}

	public String getSyncFlagName() {
		if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 3) != null) {
			return (String) ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 3).accessFunc(3, new Object[0], this);
		}
		return syncFlagName;
	}

	public String getSyncFlagValue() {
		if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 1) != null) {
			return (String) ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 1).accessFunc(1, new Object[0], this);
		}
		return syncFlagValue;
	}

	public void setId(Long id) {
		if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 6) != null) {
			ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 6).accessFunc(6, new Object[]{id}, this);
			return;
		}
		this.id = id;
	}

	public void setSyncFlagName(String syncFlagName) {
		if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 4) != null) {
			ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 4).accessFunc(4, new Object[]{syncFlagName}, this);
			return;
		}
		this.syncFlagName = syncFlagName;
	}

	/**
	 * Indices pair as in Message: the value getter and setter use 1 and 2, the name 3 and 4, and
	 * the id 5 and 6.
	 */
	public void setSyncFlagValue(String syncFlagValue) {
		if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 2) != null) {
			ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 2).accessFunc(2, new Object[]{syncFlagValue}, this);
			return;
		}
		this.syncFlagValue = syncFlagValue;
	}
}
