/*
 * Each serialization code is paired with an int from 0 to 10, and fromInt maps an int back to its
 * constant by a linear search over values(). getValue and setValue read and write that int. Every
 * method first defers to a handler from ASMUtils.getInterface when one exists.
 */
package ctrip.business.model.header;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

public enum SerializeCode implements IEnum {
	Normal(0),

	UTF8(1),

	PB(2),

	Json(3),

	SotpPB(4),

	SotpJson(5),

	PBSotp(6),

	PBJson(7),

	JsonSotp(8),

	JsonPB(9),

	GraphQL(10);

	/**
	 * Not final, so setValue changes the shared constant for all users, and fromInt matches
	 * against the changed value.
	 */
	private int value;

	private SerializeCode(int v) {
		this.value = v;
	}

	public static SerializeCode fromInt(int code) {
		if (ASMUtils.getInterface("2bf1fccec812ded6953d62c9e39afb90", 5) != null) {
			// The method is static, so null is passed where the instance methods pass this.
			return (SerializeCode) ASMUtils
					.getInterface("2bf1fccec812ded6953d62c9e39afb90", 5)
					.accessFunc(5, new Object[]{code}, null);
		}
		SerializeCode[] codes = values();
		int count = codes.length;

		for (int index = 0; index < count; ++index) {
			SerializeCode v = codes[index];
			if (v.getValue() == code)
				return v;
		}

		// Reached when no constant matches, for example fromInt(11) or fromInt(-1).
		return null;
	}

	public int getValue() {
		if (ASMUtils.getInterface("2bf1fccec812ded6953d62c9e39afb90", 3) != null) {
			return ((Integer) ASMUtils
					.getInterface("2bf1fccec812ded6953d62c9e39afb90", 3)
					.accessFunc(3, new Object[0], this)).intValue();
		} else {
			return this.value;
		}
	}

	public void setValue(int value) {
		if (ASMUtils.getInterface("2bf1fccec812ded6953d62c9e39afb90", 4) != null) {
			ASMUtils.getInterface("2bf1fccec812ded6953d62c9e39afb90", 4)
					.accessFunc(4, new Object[]{value}, this);
		} else {
			this.value = value;
		}
	}
}
