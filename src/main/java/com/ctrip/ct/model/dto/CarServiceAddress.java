/*
 * Holds one address as a Serializable value: its text fields, city, distance, a nested array of
 * sub-addresses, a page-end flag, trip fields and coordinates. Coordinates exist in three forms:
 * the GPS string array, the GpsInfo object and the comma-joined concatGPS string. When the
 * preferred form is unset, the getters derive it from another form on each read and never store
 * the result. Every accessor first asks ASMUtils.getInterface for a handler under this class's key
 * and the method's own index. When one is returned, the call goes to that handler's accessFunc
 * with the arguments and this, and the local body is skipped.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class CarServiceAddress implements Serializable {

	private String	address;
	private String	detail;
	private String	distance;
	private String	concatGPS;		// 131...10,31...20,2	没有此字段，使用 GPS 属性拼接；
	/**
	 * Takes precedence over gpsInfo in getGPS. getGpsInfo converts it only when it has exactly
	 * three elements, in the order getGPS produces them: latitude, longitude, map type.
	 */
	private String[]	GPS;			// 131.54..,31.54..	地址GPS 和 地图选择点的GPS是否相同？
	/**
	 * Read only when GPS is null; once set, getGpsInfo returns it unchanged.
	 */
	private GpsInfo	gpsInfo;
	private String	city;			// 121
	private String	cityName;		// CityName
	private String  addressDetail;

	// 酒店子地址
	private CarServiceAddress subAddress[];
	private boolean pageEnd; // 是否列表结尾

    // 我的行程
	private String travel;
	private String orderNumber;

	/**
	 * Joins every element of the GPS field with commas, so {"131.5", "31.5", "2"} gives
	 * "131.5,31.5,2". It reads the field directly rather than calling getGPS(), so a position held
	 * only in gpsInfo is not used, and the result is then "".
	 */
	private String concatGPS() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 9) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 9).accessFunc(9, new Object[0], this);
        }
		// The length check keeps an empty array away from the substring below, where the end index
		// would be -1 and substring would throw.
		if (GPS != null && GPS.length >= 1) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String gps : GPS) {
				// A null element is appended as the text "null".
				stringBuilder.append(gps).append(",");
			}
			// Drops the comma left after the last element.
			return stringBuilder.substring(0, stringBuilder.length() - 1);
		} else {
			return "";
		}
	}

	public String getAddressDetail() {
		if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 18) != null) {
			return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 18).accessFunc(18, new Object[0], this);
		}
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 19) != null) {
			ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 19).accessFunc(19, new Object[]{addressDetail}, this);
			return;
		}
		this.addressDetail = addressDetail;
	}

	public String getAddress() {
		if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 1) != null) {
			return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 1).accessFunc(1, new Object[0], this);
		}
		return address;
	}

	public void setAddress(String address) {
		if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 2) != null) {
			ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 2).accessFunc(2, new Object[]{address}, this);
			return;
		}
		this.address = address;
	}

	public String getDetail() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 3) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 3).accessFunc(3, new Object[0], this);
        }
		return detail;
	}

	public void setDetail(String detail) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 4) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 4).accessFunc(4, new Object[]{detail}, this);
            return;
        }
		this.detail = detail;
	}

	public String getDistance() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 5) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 5).accessFunc(5, new Object[0], this);
        }
		return distance;
	}

	public void setDistance(String distance) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 6) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 6).accessFunc(6, new Object[]{distance}, this);
            return;
        }
		this.distance = distance;
	}

	/**
	 * format:latitude, longitude, type<br/>
	 * Built from gpsInfo when GPS is not set.
	 *
	 */
	public String[] getGPS() {
        // When GPS is unset, a new three-element array is built from gpsInfo on every call, so
        // writing into it changes nothing stored. Otherwise the stored array itself is returned,
        // and changes to it are shared with this object.
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 7) != null) {
            return (String[]) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 7).accessFunc(7, new Object[0], this);
        }
		// Returns null when both GPS and gpsInfo are null.
		if (GPS == null && gpsInfo != null) {
			return new String[]{String.valueOf(gpsInfo.getLatitude()), String.valueOf(gpsInfo.getLongitude()),String.valueOf(gpsInfo.getMapType())};
		}
		return GPS;
	}

	/**
	 *
	 * @param GPS  format:131.54..,31.54..,2 latitude,longitude,type
	 * @see #getGPS()
	 */
	public void setGPS(String[] GPS) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 11) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 11).accessFunc(11, new Object[]{GPS}, this);
            return;
        }
		this.GPS = GPS;
	}

	public String getConcatGPS() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 8) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 8).accessFunc(8, new Object[0], this);
        }
		// TextUtils.isEmpty treats both null and "" as unset, so a stored "" is replaced by the
		// string joined from GPS.
		if (TextUtils.isEmpty(concatGPS)) {
			return concatGPS();
		}
		return concatGPS;
	}

	/**
	 * format:131...10,31...20,2
	 *
	 */
	public void setConcatGPS(String concatGPS) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 10) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 10).accessFunc(10, new Object[]{concatGPS}, this);
            return;
        }
		this.concatGPS = concatGPS;
	}

	public String getCity() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 14) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 14).accessFunc(14, new Object[0], this);
        }
		return city;
	}

	public void setCity(String city) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 15) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 15).accessFunc(15, new Object[]{city}, this);
            return;
        }
		this.city = city;
	}

	public String getCityName() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 16) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 16).accessFunc(16, new Object[0], this);
        }
		return cityName;
	}

	public void setCityName(String cityName) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 17) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 17).accessFunc(17, new Object[]{cityName}, this);
            return;
        }
		this.cityName = cityName;
	}

	public GpsInfo getGpsInfo() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 12) != null) {
            return (GpsInfo) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 12).accessFunc(12, new Object[0], this);
        }
		// Converts only a three-element GPS array. With any other length, or with GPS null, the
		// null gpsInfo is returned as is. The first two elements must parse as doubles and the
		// third as an int, otherwise Double.parseDouble or Integer.parseInt throws
		// NumberFormatException.
		if (gpsInfo == null && GPS != null && GPS.length == 3) {
			// A new GpsInfo is built on every call and never stored, so changes made to it are
			// lost. The fourth constructor argument is always null here.
			return new GpsInfo(Double.parseDouble(GPS[0]),Double.parseDouble(GPS[1]), Integer.parseInt(GPS[2]),null);
		}
		return gpsInfo;
	}

	public void setGpsInfo(GpsInfo gpsInfo) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 13) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 13).accessFunc(13, new Object[]{gpsInfo}, this);
            return;
        }
		this.gpsInfo = gpsInfo;
	}

	public CarServiceAddress[] getSubAddress() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 20) != null) {
            return (CarServiceAddress[]) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 20).accessFunc(20, new Object[0], this);
        }
		// Returns the stored array itself. Each element is a full CarServiceAddress that can hold
		// sub-addresses of its own.
		return subAddress;
	}

	public void setSubAddress(CarServiceAddress[] subAddress) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 21) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 21).accessFunc(21, new Object[]{subAddress}, this);
            return;
        }
		this.subAddress = subAddress;
	}

	public boolean isPageEnd() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 22) != null) {
            return (boolean) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 22).accessFunc(22, new Object[0], this);
        }
		return pageEnd;
	}

	public void setPageEnd(boolean pageEnd) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 23) != null) {
            // The handler receives the flag as a Byte of 1 or 0, not as a boxed Boolean.
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 23).accessFunc(23, new Object[]{new Byte(pageEnd ? (byte) 1 : (byte) 0)}, this);
            return;
        }
		this.pageEnd = pageEnd;
	}

	public String getTravel() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 24) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 24).accessFunc(24, new Object[0], this);
        }
		return travel;
	}

	public void setTravel(String travel) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 25) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 25).accessFunc(25, new Object[]{travel}, this);
            return;
        }
		this.travel = travel;
	}

	public String getOrderNumber() {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 26) != null) {
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 26).accessFunc(26, new Object[0], this);
        }
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
        if (ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 27) != null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237", 27).accessFunc(27, new Object[]{orderNumber}, this);
            return;
        }
		this.orderNumber = orderNumber;
	}
}
