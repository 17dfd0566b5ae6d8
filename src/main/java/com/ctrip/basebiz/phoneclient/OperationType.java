/*
 * Maps each operation kind to the integer code the native library reports, read once through
 * PhoneClientJNI when the enum is initialised. swigValue returns that code, and swigToEnum turns a
 * code back into a constant. SwigNext is a shared counter that the constructors advance, so a
 * constant without an explicit code would take the next code after its predecessor.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum OperationType {

	MAKE_CALL(PhoneClientJNI.MAKE_CALL_get()),
	ANSWER(PhoneClientJNI.ANSWER_get()),
	HOLD(PhoneClientJNI.HOLD_get()),
	RETRIEVE(PhoneClientJNI.RETRIEVE_get()),
	HANGUP(PhoneClientJNI.HANGUP_get()),
	TRANSFER(PhoneClientJNI.TRANSFER_get()),
	CONFERENCE(PhoneClientJNI.CONFERENCE_get()),
	GET_DUMP(PhoneClientJNI.GET_DUMP_get()),
	DELETE_CALLS(PhoneClientJNI.DELETE_CALLS_get()),
	UPDATE_CALL_MEDIAS(PhoneClientJNI.UPDATE_CALL_MEDIAS_get()),
	SET_VOLUME(PhoneClientJNI.SET_VOLUME_get()),
	REGISTER(PhoneClientJNI.REGISTER_get()),
	UPDATE_REGISTER(PhoneClientJNI.UPDATE_REGISTER_get()),
	IPCHANGE(PhoneClientJNI.IPCHANGE_get()),
	SET_MUTE(PhoneClientJNI.SET_MUTE_get()),
	SEND_INSTANT_MESSAGE(PhoneClientJNI.SEND_INSTANT_MESSAGE_get());

	public final int swigValue() {
		if (ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 1) != null) return (Integer) ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 1).accessFunc(1, new Object[0], this);
		return swigValue;
	}

	public static OperationType swigToEnum(int swigValue) {
		if (ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 2) != null) return (OperationType) ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 2).accessFunc(2, new Object[]{swigValue}, null);
		OperationType[] swigValues = OperationType.class.getEnumConstants();
		// Fast path: when codes follow declaration order, the code is also the array index. For
		// example, code 2 finds HOLD at index 2 directly. Otherwise, such as when codes start at
		// 1, the loop below scans every constant.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (OperationType swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		// A code that no constant carries ends here rather than returning null.
		throw new IllegalArgumentException("No enum " + OperationType.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private OperationType() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private OperationType(int swigValue) {
		this.swigValue = swigValue;
		// Keeps the counter one past the explicit code, e.g. code 5 sets next to 6 for a following
		// constant declared without one.
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private OperationType(OperationType swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	public static class SwigNext {
		private static int next = 0;

		private SwigNext() {}
	}
}
