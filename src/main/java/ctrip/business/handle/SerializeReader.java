/*
 * Reads fixed-width fields in sequence from a byte array, using one cursor that every read or skip
 * moves past the bytes it consumes, so fields must be read in the order they were laid out. Text
 * fields are decoded with the charset given at construction or later through setCharsetName, then
 * trimmed, and readInt also parses them as integers. Each public method first asks ASMUtils for a
 * replacement under its own index; if one exists, the whole call is handed to it and the local
 * body is skipped.
 */
package ctrip.business.handle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommLogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class SerializeReader{
	private static final String searialize_tag = "searialize_tag";
	private byte[] data = null;
	/**
	 * Offset of the next unread byte. Every read and skip moves it by the bytes consumed, and
	 * setCurrentIndex sets it directly.
	 */
	private int currentIndex = 0;
	private String charsetName = "";
	
	public SerializeReader(byte[] data, String charsetName){
		this.data = data;
		this.charsetName = charsetName;
	}
	
	public SerializeReader(byte[] data){
		this.data = data;
		// Without an explicit charset, text fields are decoded as GBK.
		this.charsetName = "GBK";
	}

	public String getCharsetName() {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 11) != null) {
			return (String)ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 11).accessFunc(11, new Object[0], this);
		}
		return charsetName;
	}

	public int getCurrentIndex() {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 7) != null) {
			return (Integer)ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 7).accessFunc(7, new Object[0], this);
		}
		return currentIndex;
	}

	public byte[] getData() {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 5) != null) {
			return (byte[])ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 5).accessFunc(5, new Object[0], this);
		}
		return data;
	}

	public byte readByte() {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 1) != null) {
			return (Byte)ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 1).accessFunc(1, new Object[0], this);
		}
		// Post-increment returns the byte at the cursor and then advances it. Reading at the end
		// throws ArrayIndexOutOfBoundsException.
		return data[currentIndex++];
	}

	public byte[] readByteArr(int byteCount) {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 4) != null) {
			return (byte[])ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 4).accessFunc(4, new Object[]{new Integer(byteCount)}, this);
		}
		byte[] arrBytes = new byte[byteCount];
		// arraycopy throws if fewer than byteCount bytes remain, and the cursor is then left
		// unchanged.
		System.arraycopy(data, currentIndex, arrBytes, 0, byteCount);
		currentIndex += byteCount;
		return arrBytes;
	}
	
	public int readInt(int length){
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 3) != null) {
			return (Integer)ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 3).accessFunc(3, new Object[]{new Integer(length)}, this);
		}
		int returnInt = 0;
		String value = readString(length);
		// A blank or all-space field reads as 0, and non-digit text makes parseInt throw
		// NumberFormatException. For example, the 4-byte field "  42" trims to "42" and returns
		// 42.
		if(!StringUtil.emptyOrNull(value)){
			returnInt = Integer.parseInt(value);
		}
		return returnInt;
	}
	
	public byte[] readRemainingByte(){
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 10) != null) {
			return (byte[])ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 10).accessFunc(10, new Object[0], this);
		}
		int remaining = data.length-currentIndex;
		// An exhausted buffer yields null, not an empty array, so callers must check for null.
		if( remaining <= 0 ){
			return null;
		}
		byte[] remainingBytes = readByteArr(remaining);
		return remainingBytes;
	}
	
	public String readString(int length){
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 2) != null) {
			return (String)ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 2).accessFunc(2, new Object[]{new Integer(length)}, this);
		}
		String value = "";
		try {
			value = new String (data, currentIndex, length, charsetName);
			// Trimming strips the space padding of fixed-width fields, so "ab  " becomes "ab".
			value = value.trim();
		} catch (UnsupportedEncodingException e) {
			CommLogUtil.e(searialize_tag, "UnsupportedEncodingException: " + e);
		} 
		// The cursor moves the full width even when decoding failed and "" is returned, so later
		// fields stay aligned.
		currentIndex += length;
		return value;
	}
	
	/**
	 * <font color=red>请尽量在刚构建SerializeReader时设置编码集，如果传过来的编码集非法，将抛出异常</font>
	 */
	public void setCharsetName(String charsetName) {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 12) != null) {
			ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 12).accessFunc(12, new Object[]{charsetName}, this);
			return;
		}
		this.charsetName = charsetName;
	}

	public void setCurrentIndex(int currentIndex) {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 8) != null) {
			ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 8).accessFunc(8, new Object[]{new Integer(currentIndex)}, this);
			return;
		}
		this.currentIndex = currentIndex;
	}

	public void setData(byte[] data) {
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 6) != null) {
			ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 6).accessFunc(6, new Object[]{data}, this);
			return;
		}
		// The cursor is not reset here, so call setCurrentIndex(0) to read the new data from its
		// start.
		this.data = data;
	}
	
	public void skip(int length){
		 //anchor ASM
		if (ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 9) != null) {
			ASMUtils.getInterface("c59f1020df77b6bdb191c7f502d2416a", 9).accessFunc(9, new Object[]{new Integer(length)}, this);
			return;
		}
		// There is no bounds check, so skipping past the end only shows up on the next read.
		currentIndex += length;
	}
	
}
