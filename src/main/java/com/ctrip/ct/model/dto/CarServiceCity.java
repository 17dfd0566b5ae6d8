/*
 * Carries one city entry, with its location status, name, id, search letter and group id, and
 * moves it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types. CREATOR is the object the
 * framework uses to rebuild single instances and arrays from a Parcel. Accessors hand off to an
 * accessFunc handler whenever ASMUtils.getInterface returns one for their index. The Parcel
 * constructor makes no such check.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class CarServiceCity implements Parcelable {

	/**
	 * These are the values meant for locateStatus. The field itself accepts any int, and
	 * setLocateStatus does not check it.
	 */
	public final static int LOCATION_SUCCESS = 0;
	public final static int LOCATION_GOING = 1;
	public final static int LOCATION_FAILED = 2;
	public final static int LOCATION_DISABLE = 3;

	private int locateStatus;	// 0:Suc   1:Going   2:Failed   3:Disable
	private String name;
	private String cityID;
	private String searchLetter;
	/**
	 * Stays -1 for objects built with the no-arg constructor. The Parcel constructor replaces it
	 * with whatever value was written.
	 */
	private long groupId = -1;

	public int getLocateStatus() {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 1) != null) {
            return (int) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 1).accessFunc(1, new Object[0], this);
        }
		return locateStatus;
	}

	public void setLocateStatus(int locateStatus) {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 2) != null) {
            // The int is autoboxed to an Integer inside the argument array passed to the handler.
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 2).accessFunc(2, new Object[]{locateStatus}, this);
            return;
        }
		this.locateStatus = locateStatus;
	}

	public String getName() {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 3) != null) {
            return (String) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 3).accessFunc(3, new Object[0], this);
        }
		return name;
	}

	public void setName(String name) {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 4) != null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }
		this.name = name;
	}

	public String getCityID() {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 5) != null) {
            return (String) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 5).accessFunc(5, new Object[0], this);
        }
		return cityID;
	}

	public void setCityID(String cityID) {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 6) != null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 6).accessFunc(6, new Object[]{cityID}, this);
            return;
        }
		this.cityID = cityID;
	}

	public String getSearchLetter() {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 7) != null) {
            return (String) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 7).accessFunc(7, new Object[0], this);
        }
		return searchLetter;
	}

	public void setSearchLetter(String searchLetter) {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 8) != null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 8).accessFunc(8, new Object[]{searchLetter}, this);
            return;
        }
		this.searchLetter = searchLetter;
	}

	public long getGroupId() {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 9) != null) {
            return (long) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 9).accessFunc(9, new Object[0], this);
        }
		return groupId;
	}

	public void setGroupId(long groupId) {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 10) != null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 10).accessFunc(10, new Object[]{groupId}, this);
            return;
        }
		this.groupId = groupId;
	}

	public CarServiceCity(){

	}

	/**
	 * Returns 0, meaning the parcel holds no special contents such as file descriptors.
	 */
	public int describeContents() {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 11) != null) {
            return (int) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 11).accessFunc(11, new Object[0], this);
        }
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 12) != null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447", 12).accessFunc(12, new Object[]{dest, flags}, this);
            return;
        }
		// Writes in the order int, string, string, string, long, and the Parcel constructor reads
		// in exactly this order. A field added here must be read at the same position there,
		// otherwise every later field is misread.
		dest.writeInt(locateStatus);
		dest.writeString(name);
		dest.writeString(cityID);
		dest.writeString(searchLetter);
		dest.writeLong(groupId);
	}

	/**
	 * Has no handler check, so it always reads the Parcel directly. Strings written as null come
	 * back as null, and groupId takes the written value rather than the default -1.
	 */
	public CarServiceCity(Parcel source) {
		locateStatus = source.readInt();
		name = source.readString();
		cityID = source.readString();
		searchLetter = source.readString();
		groupId = source.readLong();
	}

	/**
	 * The framework looks this field up by the name CREATOR, so it must stay public, static and
	 * under that name. It uses a different key from the outer class, and the this passed to
	 * accessFunc is the anonymous Creator, not a city.
	 */
	public static final Parcelable.Creator<CarServiceCity> CREATOR = new Parcelable.Creator<CarServiceCity>() {
		public CarServiceCity createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb", 1) != null) {
                return (CarServiceCity) ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb", 1).accessFunc(1, new Object[]{source}, this);
            }
			return new CarServiceCity(source);
		}
		public CarServiceCity[] newArray(int size) {
            if (ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb", 2) != null) {
                return (CarServiceCity[]) ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb", 2).accessFunc(2, new Object[]{size}, this);
            }
			// Every slot of the new array starts out null.
			return new CarServiceCity[size];
		}
	};

}
