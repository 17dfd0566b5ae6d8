/*
 * Holds one located-city result (country, province, destination, a city list, a time zone, a
 * district position and several position lists) and converts it between JSON and objects. createV2
 * is the only builder: it reads lower-camel-case keys from one main JSON object, plus two optional
 * objects for the hotel and ground-transport current cities, and fills the fields through the
 * private parse helpers. toJSONObject writes a different, capitalized key set, so its output
 * cannot be passed back to createV2. clone gives the copy its own lists and nested entries. Every
 * method first asks ASMUtils.getInterface for a dispatcher under a per-class key and its own
 * index, and if one exists it returns accessFunc's result instead of running its own body.
 */
package ctrip.android.location;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位结果对应的城市信息
 */


public class CTCtripCity implements Cloneable {

    /**
     * Every getter and setter below follows one pattern. A non-null result from
     * ASMUtils.getInterface for this class key and the method's own index hands the call to
     * accessFunc, with this as the target, and the field is neither read nor written. The lookup
     * runs twice, once to test and once to call, so both lookups must see the same dispatcher.
     * Without a dispatcher this returns LBSType, which starts as CTLBSTypeUnknown and is changed
     * by createV2 only when lbsType is 1 or 2.
     */
    public CTLBSType getLBSType() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 16) != null) {
            // The cast assumes the dispatcher hands back a CTLBSType or null; any other object
            // fails here with ClassCastException.
            return (CTLBSType) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 16)
                    .accessFunc(16, new Object[0], this);
        }
        return LBSType;
    }

    /**
     * No null check: a null type is stored as given, and toJSONObject then leaves out the LBSType
     * key, because JSONObject.put removes a key whose value is null.
     */
    public void setLBSType(CTLBSType LBSType) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 17) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 17)
                    .accessFunc(17, new Object[]{LBSType}, this);
            // The early return stops the local assignment from also running after accessFunc has
            // handled the call.
            return;
        }
        this.LBSType = LBSType;
    }

    /**
     * Filled by createV2 from the input key country, not countryName. optString yields an empty
     * string when that key is absent, so a parsed object never holds null here. toJSONObject
     * writes it back as CountryName.
     */
    public String getCountryName() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 18) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 18)
                    .accessFunc(18, new Object[0], this);
        }
        return CountryName;
    }

    /**
     * Stores the reference without a check. Unlike a parsed value it may be null, in which case
     * toJSONObject omits CountryName and toString prints null.
     */
    public void setCountryName(String countryName) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 19) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 19)
                    .accessFunc(19, new Object[]{countryName}, this);
            return;
        }
        CountryName = countryName;
    }

    /**
     * Read from countryEName by createV2 and written as CountryEName by toJSONObject; toString
     * does not include it.
     */
    public String getCountryEName() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 20) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 20)
                    .accessFunc(20, new Object[0], this);
        }
        return CountryEName;
    }

    /**
     * Plain assignment; the value is not validated against the other country fields, so country
     * name, id and variants can disagree after separate setter calls.
     */
    public void setCountryEName(String countryEName) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 21) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 21)
                    .accessFunc(21, new Object[]{countryEName}, this);
            return;
        }
        CountryEName = countryEName;
    }

    /**
     * Read from countryLocalName and emitted as CountryLocalName; like the other name fields it is
     * passed through without trimming or reformatting.
     */
    public String getCountryLocalName() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 22) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 22)
                    .accessFunc(22, new Object[0], this);
        }
        return CountryLocalName;
    }

    /**
     * Stores the given reference; a null removes CountryLocalName from the JSON that toJSONObject
     * produces.
     */
    public void setCountryLocalName(String countryLocalName) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 23) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 23)
                    .accessFunc(23, new Object[]{countryLocalName}, this);
            return;
        }
        CountryLocalName = countryLocalName;
    }

    /**
     * Kept as a String even though it is an identifier. createV2 reads it with optString, so a
     * numeric countryId in the input arrives as its decimal text; for example 86 becomes "86".
     */
    public String getCountryId() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 24) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 24)
                    .accessFunc(24, new Object[0], this);
        }
        return CountryId;
    }

    /**
     * Any text is accepted; nothing here checks that the id is numeric or matches CountryName.
     */
    public void setCountryId(String countryId) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 25) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 25)
                    .accessFunc(25, new Object[]{countryId}, this);
            return;
        }
        CountryId = countryId;
    }

    /**
     * Filled from the input key province, without a Name suffix, and written by toJSONObject as
     * ProvinceName. toString prints it next to CountryName.
     */
    public String getProvinceName() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 26) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 26)
                    .accessFunc(26, new Object[0], this);
        }
        return ProvinceName;
    }

    /**
     * Plain assignment with no check; a null makes toJSONObject omit ProvinceName.
     */
    public void setProvinceName(String provinceName) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 27) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 27)
                    .accessFunc(27, new Object[]{provinceName}, this);
            return;
        }
        ProvinceName = provinceName;
    }

    /**
     * Read from provinceEName and written back as ProvinceEName; it is empty rather than null
     * after createV2 when the key is missing.
     */
    public String getProvinceEName() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 28) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 28)
                    .accessFunc(28, new Object[0], this);
        }
        return ProvinceEName;
    }

    /**
     * Stores the reference as given, with no check against the other province fields.
     */
    public void setProvinceEName(String provinceEName) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 29) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 29)
                    .accessFunc(29, new Object[]{provinceEName}, this);
            return;
        }
        ProvinceEName = provinceEName;
    }

    /**
     * Read from provinceLocalName and written back as ProvinceLocalName.
     */
    public String getProvinceLocalName() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 30) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 30)
                    .accessFunc(30, new Object[0], this);
        }
        return ProvinceLocalName;
    }

    /**
     * Plain assignment; a null leaves ProvinceLocalName out of toJSONObject's result.
     */
    public void setProvinceLocalName(String provinceLocalName) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 31) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 31)
                    .accessFunc(31, new Object[]{provinceLocalName}, this);
            return;
        }
        ProvinceLocalName = provinceLocalName;
    }

    /**
     * Like CountryId it is text: createV2 reads provinceId with optString, so a numeric value
     * becomes its decimal string.
     */
    public String getProvinceId() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 32) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 32)
                    .accessFunc(32, new Object[0], this);
        }
        return ProvinceId;
    }

    /**
     * Stores the given id string without checking its format.
     */
    public void setProvinceId(String provinceId) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 33) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 33)
                    .accessFunc(33, new Object[]{provinceId}, this);
            return;
        }
        ProvinceId = provinceId;
    }

    /**
     * Despite its name, createV2 fills this from the main object's key districtID, the same key
     * name each CityEntity reads for its own DistrictID. toJSONObject writes it as DestinationID,
     * and toString shows it.
     */
    public String getDestinationID() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 34) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 34)
                    .accessFunc(34, new Object[0], this);
        }
        return DestinationID;
    }

    /**
     * Plain assignment; DestinationID and DestinationName are independent fields, and setting one
     * does not update the other.
     */
    public void setDestinationID(String destinationID) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 35) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 35)
                    .accessFunc(35, new Object[]{destinationID}, this);
            return;
        }
        DestinationID = destinationID;
    }

    /**
     * Filled from the main object's districtName key and written as DestinationName. It is a
     * separate value from the names in the districtPosition object.
     */
    public String getDestinationName() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 36) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 36)
                    .accessFunc(36, new Object[0], this);
        }
        return DestinationName;
    }

    /**
     * Stores the given name without a check; toString prints whatever is stored, including null.
     */
    public void setDestinationName(String destinationName) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 37) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 37)
                    .accessFunc(37, new Object[]{destinationName}, this);
            return;
        }
        DestinationName = destinationName;
    }

    /**
     * 城市列表
     */

    public ArrayList<CityEntity> CityEntities;

    /**
     * The warning is suppressed because the dispatcher's result is only known to be an Object.
     * Without a dispatcher the live list is returned, not a copy, so a caller's changes show up in
     * this object. After createV2 or clone it is never null, though it may be empty.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<CityEntity> getCityEntities() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 38) != null) {
            return (ArrayList<CityEntity>) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 38)
                    .accessFunc(38, new Object[0], this);
        }
        return CityEntities;
    }

    /**
     * Keeps the caller's list itself. toJSONObject serializes every entry without a null check, so
     * a null element makes its whole result null, while clone simply drops null elements.
     */
    public void setCityEntities(ArrayList<CityEntity> cityEntities) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 39) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 39)
                    .accessFunc(39, new Object[]{cityEntities}, this);
            return;
        }
        CityEntities = cityEntities;
    }

    /**
     * The field has the same name as the nested type TimeZoneInfo. In expressions a bare
     * TimeZoneInfo means this field, while in type positions it still means the class. createV2
     * always sets it to an object, even when timeZoneInfo is missing.
     */
    public TimeZoneInfo TimeZoneInfo;
    /**
     * No JSON key maps to this value and createV2 never sets it, so it is 0 until
     * setTimestampFromUpdate runs. clone carries it over through super.clone.
     */
    public long timestampFromUpdate;
    /**
     * Like timestampFromUpdate, it is never read from or written to JSON here and stays 0 unless
     * set through setTimeFromUpdate.
     */
    public long timeFromUpdate;

    /**
     * Returns the shared nested object, so edits made through it change this result; clone gives
     * an independent copy.
     */
    public TimeZoneInfo getTimeZoneInfo() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 40) != null) {
            return (TimeZoneInfo) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 40)
                    .accessFunc(40, new Object[0], this);
        }
        return TimeZoneInfo;
    }

    /**
     * A null makes toJSONObject skip TimeZoneInfo, because parseTimeZone(TimeZoneInfo) returns
     * null for null input. It also makes clone keep a null in the copy.
     */
    public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 41) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 41)
                    .accessFunc(41, new Object[]{timeZoneInfo}, this);
            return;
        }
        TimeZoneInfo = timeZoneInfo;
    }

    /**
     * The dispatcher's result is cast to Long and unboxed to long, so accessFunc must not return
     * null or a non-Long there, or this line throws.
     */
    public long getTimeFromUpdate() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 12) != null) {
            return (Long) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 12)
                    .accessFunc(12, new Object[0], this);
        }
        return timeFromUpdate;
    }

    /**
     * The primitive is boxed with new Long because accessFunc takes an Object array. The
     * dispatcher receives the value itself, not access to the field.
     */
    public void setTimeFromUpdate(long timeFromUpdate) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 13) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 13)
                    .accessFunc(13, new Object[]{new Long(timeFromUpdate)}, this);
            return;
        }
        this.timeFromUpdate = timeFromUpdate;
    }

    /**
     * Same unboxing rule as getTimeFromUpdate: a null or non-Long dispatcher result throws instead
     * of returning 0.
     */
    public long getTimestampFromUpdate() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 14) != null) {
            return (Long) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 14)
                    .accessFunc(14, new Object[0], this);
        }
        return timestampFromUpdate;
    }

    /**
     * Boxes the argument for accessFunc; without a dispatcher the value is stored unchanged,
     * negative values included.
     */
    public void setTimestampFromUpdate(long timestampFromUpdate) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 15) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 15)
                    .accessFunc(15, new Object[]{new Long(timestampFromUpdate)}, this);
            return;
        }
        this.timestampFromUpdate = timestampFromUpdate;
    }


    /**
     * Like TimeZoneInfo, this field has the same name as its nested type. createV2 always assigns
     * an object here. clone replaces it with a copy, so the original and its copy each hold their
     * own DistrictPosition instance.
     */
    public DistrictPosition DistrictPosition;

    /**
     * 用户酒店当前城市
     */
    public RecommendPosition HtlCurrentCity;

    /**
     * 用户大交通当前城市
     */
    public RecommendPosition GsCurrentCity;

    /**
     * Filled by createV2 from recommendList, skipping entries that are not JSON objects. It is a
     * fresh, possibly empty list after createV2 or clone.
     */
    public List<RecommendPosition> RecommendList;

    /**
     * Filled from positionMapList with the same parsing and skipping rules as RecommendList, and
     * written back as PositionMapList.
     */
    public List<RecommendPosition> PositionMapList;

    /**
     * Filled from recommendMapList the same way, and written back as RecommendMapList only when it
     * has entries.
     */
    public List<RecommendPosition> RecommendMapList;


    /**
     * 数据来源
     */
    public String source = "sdk";

    /**
     * When createV2 got no districtPosition object, this is still non-null, but its districtID and
     * both names are null.
     */
    public DistrictPosition getDistrictPosition() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 44) != null) {
            return (DistrictPosition) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 44)
                    .accessFunc(44, new Object[0], this);
        }
        return DistrictPosition;
    }

    /**
     * Stores the reference; clone copies it rather than sharing it, and a null makes toJSONObject
     * omit DistrictPosition.
     */
    public void setDistrictPosition(DistrictPosition districtPosition) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 45) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 45)
                    .accessFunc(45, new Object[]{districtPosition}, this);
            return;
        }
        DistrictPosition = districtPosition;
    }


    /**
     * Unchecked cast of the dispatcher's result. Otherwise it returns the live list, never a copy.
     */
    @SuppressWarnings("unchecked")
    public List<RecommendPosition> getPositionMapList() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 46) != null) {
            return (List<RecommendPosition>) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 46)
                    .accessFunc(46, new Object[0], this);
        }
        return PositionMapList;
    }

    /**
     * Keeps the given list. A null is allowed: toJSONObject then skips the key, and clone turns it
     * into an empty list in the copy.
     */
    public void setPositionMapList(List<RecommendPosition> positionMapList) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 47) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 47)
                    .accessFunc(47, new Object[]{positionMapList}, this);
            return;
        }
        PositionMapList = positionMapList;
    }

    /**
     * Returns the live list; entries appended by a caller are included by toJSONObject and clone.
     */
    @SuppressWarnings("unchecked")
    public List<RecommendPosition> getRecommendList() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 42) != null) {
            return (List<RecommendPosition>) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 42)
                    .accessFunc(42, new Object[0], this);
        }
        return RecommendList;
    }

    /**
     * Stores the reference as given; null entries are tolerated later, since toJSONObject gets
     * null for them from parseRecPosition and skips them, and clone drops them.
     */
    public void setRecommendList(List<RecommendPosition> recommendList) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 43) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 43)
                    .accessFunc(43, new Object[]{recommendList}, this);
            return;
        }
        RecommendList = recommendList;
    }

    /**
     * Unchecked cast of the dispatcher's result, otherwise the live list built by createV2 or set
     * by the caller.
     */
    @SuppressWarnings("unchecked")
    public List<RecommendPosition> getRecommendMapList() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 48) != null) {
            return (List<RecommendPosition>) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 48)
                    .accessFunc(48, new Object[0], this);
        }
        return RecommendMapList;
    }

    /**
     * Keeps the given list unchanged; an empty list and null both lead toJSONObject to leave out
     * RecommendMapList.
     */
    public void setRecommendMapList(List<RecommendPosition> recommendMapList) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 49) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 49)
                    .accessFunc(49, new Object[]{recommendMapList}, this);
            return;
        }
        RecommendMapList = recommendMapList;
    }


    /**
     * Null when createV2 received a null htlCurrentCityObj, because parseRecPosition returns null
     * for null input. Unlike TimeZoneInfo and DistrictPosition, there is no empty default.
     */
    public RecommendPosition getHtlCurrentCity() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 50) != null) {
            return (RecommendPosition) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 50)
                    .accessFunc(50, new Object[0], this);
        }
        return HtlCurrentCity;
    }

    /**
     * Stores the reference; clone copies it with RecommendPosition.clone, so later edits to this
     * object do not reach an earlier clone.
     */
    public void setHtlCurrentCity(RecommendPosition htlCurrentCity) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 51) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 51)
                    .accessFunc(51, new Object[]{htlCurrentCity}, this);
            return;
        }
        HtlCurrentCity = htlCurrentCity;
    }

    /**
     * Built from the separate gsCurrentCityObj argument of createV2, not from the main object, and
     * null when that argument was null.
     */
    public RecommendPosition getGsCurrentCity() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 52) != null) {
            return (RecommendPosition) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 52)
                    .accessFunc(52, new Object[0], this);
        }
        return GsCurrentCity;
    }

    /**
     * Plain assignment; a null makes toJSONObject leave out GsCurrentCity.
     */
    public void setGsCurrentCity(RecommendPosition gsCurrentCity) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 53) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 53)
                    .accessFunc(53, new Object[]{gsCurrentCity}, this);
            return;
        }
        GsCurrentCity = gsCurrentCity;
    }

    /**
     * Defaults to sdk at construction. createV2 never changes it and toJSONObject does not write
     * it, so it is only visible through this getter, toString and clones.
     */
    public String getSource() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 54) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 54)
                    .accessFunc(54, new Object[0], this);
        }
        return source;
    }

    /**
     * Overwrites the default without a check; a null prints as null in toString.
     */
    public void setSource(String source) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 55) != null) {
            ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 55)
                    .accessFunc(55, new Object[]{source}, this);
            return;
        }
        this.source = source;
    }

    /**
     * 定位结果
     */
    public CTLBSType LBSType = CTLBSType.CTLBSTypeUnknown;

    /**
     * 国
     */
    public String CountryName;
    /**
     * The country fields all come from the main object's country* keys, through optString.
     */
    public String CountryEName;
    public String CountryLocalName;
    public String CountryId;

    /**
     * 省
     */
    public String ProvinceName;
    /**
     * The province fields mirror the country fields, read from the province* keys of the same
     * object.
     */
    public String ProvinceEName;
    public String ProvinceLocalName;
    public String ProvinceId;

    /**
     * 城市id
     */
    public String DestinationID;
    /**
     * 城市名称
     */
    public String DestinationName;


    /**
     * Holds one district's id and names. parseDisPosition builds it from JSON and its overload
     * writes it back with capitalized keys. districtID is an Integer, so unlike the int ids
     * elsewhere in this file it can be null.
     */
    public static class DistrictPosition implements Cloneable {

        /**
         * After parsing, null and 0 mean different things: null when there was no districtPosition
         * object at all, 0 when the object had no usable districtID, since optInt defaults to 0.
         */
        public Integer districtID;

        /**
         * Read from districtCName and written as DistrictCName.
         */
        public String districtCName;

        /**
         * Read from districtEName and written as DistrictEName.
         */
        public String districtEName;

        /**
         * super.clone succeeds because the class implements Cloneable, and it copies field by
         * field. All fields hold immutable Integer or String values, so the copy is fully
         * independent. The catch branch builds the same copy by hand and is reached only if
         * super.clone throws.
         */
        @Override
        public DistrictPosition clone() {
            if (ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 1) != null) {
                return (DistrictPosition) ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 1)
                        .accessFunc(1, new Object[0], this);
            }
            try {
                return (DistrictPosition) super.clone();
            }
            catch (CloneNotSupportedException e) {
                // The local variable has the same name as the type, so inside this block
                // DistrictPosition as an expression means the new instance.
                DistrictPosition DistrictPosition = new DistrictPosition();
                DistrictPosition.districtID = this.districtID;
                DistrictPosition.districtCName = this.districtCName;
                DistrictPosition.districtEName = this.districtEName;
                return DistrictPosition;
            }
        }

        /**
         * Dispatches on its own index, otherwise returns the stored name, which is empty rather
         * than null when the object existed but lacked the key.
         */
        public String getDistrictCName() {
            if (ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 4) != null) {
                return (String) ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 4)
                        .accessFunc(4, new Object[0], this);
            }
            return districtCName;
        }

        /**
         * Same rule as the Chinese-name getter: empty after parsing a key-less object, null when
         * there was no object.
         */
        public String getDistrictEName() {
            if (ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 6) != null) {
                return (String) ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 6)
                        .accessFunc(6, new Object[0], this);
            }
            return districtEName;
        }

        /**
         * Returns Integer, so the dispatcher's result is only cast, not unboxed; a caller that
         * unboxes it must handle null first.
         */
        public Integer getDistrictID() {
            if (ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 2) != null) {
                return (Integer) ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 2)
                        .accessFunc(2, new Object[0], this);
            }
            return districtID;
        }

        /**
         * Plain assignment with no check.
         */
        public void setDistrictCName(String districtCName) {
            if (ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 5) != null) {
                ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 5)
                        .accessFunc(5, new Object[]{districtCName}, this);
                return;
            }
            this.districtCName = districtCName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setDistrictEName(String districtEName) {
            if (ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 7) != null) {
                ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 7)
                        .accessFunc(7, new Object[]{districtEName}, this);
                return;
            }
            this.districtEName = districtEName;
        }

        /**
         * Accepts null, which makes the DistrictID key disappear from parseDisPosition's JSON
         * output.
         */
        public void setDistrictID(Integer districtID) {
            if (ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 3) != null) {
                ASMUtils.getInterface("71f739ef155899ca7d8e8101390fa659", 3)
                        .accessFunc(3, new Object[]{districtID}, this);
                return;
            }
            this.districtID = districtID;
        }
    }

    /**
     * One geographic position, used for the hotel and ground-transport current cities and for the
     * three position lists. parseRecPosition(JSONObject) fills it from geo* keys, and its overload
     * writes Geo* keys back. Both ids are primitive ints, so missing ids read as 0, not null.
     */
    public static class RecommendPosition implements Cloneable {
        /**
         * Read with optInt from geoID, so a missing or non-numeric value becomes 0.
         */
        public int geoID;
        /**
         * Read with optInt from geoCategoryID; the same 0 default applies.
         */
        public int geoCategoryID;
        public String geoCName;
        public String geoEName;
        public String geoLocalName;
        /**
         * Read from key and written as Key; nothing in this class interprets it.
         */
        public String key;

        /**
         * The dispatcher's value is cast to Integer and unboxed, so a null result from accessFunc
         * throws NullPointerException here.
         */
        public int getGeoID() {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 2) != null) {
                return (Integer) ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 2)
                        .accessFunc(2, new Object[0], this);
            }
            return geoID;
        }

        /**
         * Boxes the int for accessFunc's Object array; without a dispatcher it stores it, with no
         * range check.
         */
        public void setGeoID(int geoID) {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 3) != null) {
                ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 3)
                        .accessFunc(3, new Object[]{new Integer(geoID)}, this);
                return;
            }
            this.geoID = geoID;
        }

        /**
         * Same unboxing rule as getGeoID.
         */
        public int getGeoCategoryID() {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 4) != null) {
                return (Integer) ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 4)
                        .accessFunc(4, new Object[0], this);
            }
            return geoCategoryID;
        }

        /**
         * Boxes the int for the dispatcher, otherwise stores it unchanged.
         */
        public void setGeoCategoryID(int geoCategoryID) {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 5) != null) {
                ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 5)
                        .accessFunc(5, new Object[]{new Integer(geoCategoryID)}, this);
                return;
            }
            this.geoCategoryID = geoCategoryID;
        }

        /**
         * Returns the stored name, empty after createV2 when geoCName was missing from the source
         * object.
         */
        public String getGeoCName() {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 6) != null) {
                return (String) ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 6)
                        .accessFunc(6, new Object[0], this);
            }
            return geoCName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setGeoCName(String geoCName) {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 7) != null) {
                ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 7)
                        .accessFunc(7, new Object[]{geoCName}, this);
                return;
            }
            this.geoCName = geoCName;
        }

        /**
         * Returns the stored name as parsed from geoEName.
         */
        public String getGeoEName() {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 8) != null) {
                return (String) ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 8)
                        .accessFunc(8, new Object[0], this);
            }
            return geoEName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setGeoEName(String geoEName) {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 9) != null) {
                ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 9)
                        .accessFunc(9, new Object[]{geoEName}, this);
                return;
            }
            this.geoEName = geoEName;
        }

        /**
         * Returns the stored name as parsed from geoLocalName.
         */
        public String getGeoLocalName() {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 10) != null) {
                return (String) ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 10)
                        .accessFunc(10, new Object[0], this);
            }
            return geoLocalName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setGeoLocalName(String geoLocalName) {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 11) != null) {
                ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 11)
                        .accessFunc(11, new Object[]{geoLocalName}, this);
                return;
            }
            this.geoLocalName = geoLocalName;
        }

        /**
         * Returns the stored key text as parsed.
         */
        public String getKey() {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 12) != null) {
                return (String) ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 12)
                        .accessFunc(12, new Object[0], this);
            }
            return key;
        }

        /**
         * Plain assignment; the value is written out unchanged as Key.
         */
        public void setKey(String key) {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 13) != null) {
                ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 13)
                        .accessFunc(13, new Object[]{key}, this);
                return;
            }
            this.key = key;
        }

        /**
         * CTCtripCity.clone calls this for both current cities and for every non-null list entry.
         * All fields are ints or Strings, so the field-by-field super.clone copy shares nothing
         * mutable with the original. The catch branch copies the same six fields by hand.
         */
        @Override
        public RecommendPosition clone() {
            if (ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 1) != null) {
                return (RecommendPosition) ASMUtils.getInterface("31f2cd02c3f17a1d0af350579573c1bb", 1)
                        .accessFunc(1, new Object[0], this);
            }
            try {
                return (RecommendPosition) super.clone();
            }
            catch (CloneNotSupportedException e) {
                RecommendPosition RecommendPosition = new RecommendPosition();
                RecommendPosition.geoID = this.geoID;
                RecommendPosition.geoCategoryID = this.geoCategoryID;
                RecommendPosition.geoCName = this.geoCName;
                RecommendPosition.geoEName = this.geoEName;
                RecommendPosition.geoLocalName = this.geoLocalName;
                RecommendPosition.key = this.key;
                return RecommendPosition;
            }
        }
    }


    /**
     * Time zone data filled by parseTimeZone. Both offsets are stored exactly as the input's ints,
     * with no unit conversion here, so their unit is whatever the source JSON uses.
     */
    public static class TimeZoneInfo implements Cloneable {
        /**
         * Read with optInt, so it is 0 when timeZoneInfo lacks timeZoneID and also when the whole
         * object is missing.
         */
        public int timeZoneID;
        public String timeZoneName;
        public String timeZoneCName;
        /**
         * Copied from utcOffSet without change; 0 when absent.
         */
        public int utcOffSet;
        //Daylight Saving Time
        public int utcOffSetWithDst;

        /**
         * The dispatcher's result is unboxed from Integer and must not be null.
         */
        public int getTimeZoneID() {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 2) != null) {
                return (Integer) ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 2)
                        .accessFunc(2, new Object[0], this);
            }
            return timeZoneID;
        }

        /**
         * Boxes the id for accessFunc, otherwise stores it directly.
         */
        public void setTimeZoneID(int timeZoneID) {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 3) != null) {
                ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 3)
                        .accessFunc(3, new Object[]{new Integer(timeZoneID)}, this);
                return;
            }
            this.timeZoneID = timeZoneID;
        }

        /**
         * Empty after parsing an object without timeZoneName, null when no timeZoneInfo object was
         * given.
         */
        public String getTimeZoneName() {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 4) != null) {
                return (String) ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 4)
                        .accessFunc(4, new Object[0], this);
            }
            return timeZoneName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setTimeZoneName(String timeZoneName) {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 5) != null) {
                ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 5)
                        .accessFunc(5, new Object[]{timeZoneName}, this);
                return;
            }
            this.timeZoneName = timeZoneName;
        }

        /**
         * Same null-versus-empty rule as getTimeZoneName.
         */
        public String getTimeZoneCName() {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 6) != null) {
                return (String) ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 6)
                        .accessFunc(6, new Object[0], this);
            }
            return timeZoneCName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setTimeZoneCName(String timeZoneCName) {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 7) != null) {
                ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 7)
                        .accessFunc(7, new Object[]{timeZoneCName}, this);
                return;
            }
            this.timeZoneCName = timeZoneCName;
        }

        /**
         * Unboxes the dispatcher's Integer; otherwise returns the offset as parsed.
         */
        public int getUtcOffSet() {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 8) != null) {
                return (Integer) ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 8)
                        .accessFunc(8, new Object[0], this);
            }
            return utcOffSet;
        }

        /**
         * No range check is applied to the offset.
         */
        public void setUtcOffSet(int utcOffSet) {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 9) != null) {
                ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 9)
                        .accessFunc(9, new Object[]{new Integer(utcOffSet)}, this);
                return;
            }
            this.utcOffSet = utcOffSet;
        }

        /**
         * Unboxes the dispatcher's Integer; otherwise returns the stored value.
         */
        public int getUtcOffSetWithDst() {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 10) != null) {
                return (Integer) ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 10)
                        .accessFunc(10, new Object[0], this);
            }
            return utcOffSetWithDst;
        }

        /**
         * Boxes for accessFunc; otherwise stored without checking it against utcOffSet.
         */
        public void setUtcOffSetWithDst(int utcOffSetWithDst) {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 11) != null) {
                ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 11)
                        .accessFunc(11, new Object[]{new Integer(utcOffSetWithDst)}, this);
                return;
            }
            this.utcOffSetWithDst = utcOffSetWithDst;
        }

        /**
         * CTCtripCity.clone calls this only when its TimeZoneInfo is non-null. The fields are ints
         * and Strings, so the shallow copy from super.clone is independent; the catch branch
         * repeats it by hand.
         */
        @Override
        public TimeZoneInfo clone() {
            if (ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 1) != null) {
                return (TimeZoneInfo) ASMUtils.getInterface("31579cf2b01c83327c91a016fd373ed3", 1)
                        .accessFunc(1, new Object[0], this);
            }
            try {
                return (TimeZoneInfo) super.clone();
            }
            catch (CloneNotSupportedException e) {
                // Hand copy of all five fields, reached only if super.clone throws.
                TimeZoneInfo retValue = new TimeZoneInfo();
                retValue.timeZoneID = this.timeZoneID;
                retValue.timeZoneName = this.timeZoneName;
                retValue.timeZoneCName = this.timeZoneCName;
                retValue.utcOffSet = this.utcOffSet;
                retValue.utcOffSetWithDst = this.utcOffSetWithDst;
                return retValue;
            }
        }
    }


    /**
     * One city in the result's city list. createV2 makes one per JSON object in cityIDList, and
     * toJSONObject writes the same seven fields back under capitalized names. Every field is a
     * String, so numeric ids arrive as text.
     */
    public static class CityEntity implements Cloneable {
        /**
         * Read with optString from cityID, so a numeric id becomes its decimal text.
         */
        public String CityID;
        /**
         * Read from cityName; toString shows this value for the first entry only.
         */
        public String CityName;
        public String CityCode;        //国内机票取城市三字码
        /**
         * Read from cityEName; empty when the key was missing.
         */
        public String CityEName;
        /**
         * Read from cityLocalName; empty when the key was missing.
         */
        public String CityLocalName;
        public String DistrictID;      //区县id
        public String DistrictName;    //区县名称

        /**
         * Returns the stored id text, which toString prints for the first city.
         */
        public String getCityID() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 4) != null) {
                return (String) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 4)
                        .accessFunc(4, new Object[0], this);
            }
            return CityID;
        }

        /**
         * Plain assignment with no format check.
         */
        public void setCityID(String cityID) {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 5) != null) {
                ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 5)
                        .accessFunc(5, new Object[]{cityID}, this);
                return;
            }
            CityID = cityID;
        }

        /**
         * Returns the stored name as parsed.
         */
        public String getCityName() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 2) != null) {
                return (String) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 2)
                        .accessFunc(2, new Object[0], this);
            }
            return CityName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setCityName(String cityName) {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 3) != null) {
                ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 3)
                        .accessFunc(3, new Object[]{cityName}, this);
                return;
            }
            CityName = cityName;
        }

        /**
         * Returns the code as parsed from cityCode, empty when absent.
         */
        public String getCityCode() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 6) != null) {
                return (String) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 6)
                        .accessFunc(6, new Object[0], this);
            }
            return CityCode;
        }

        /**
         * Plain assignment; no length or format check is made here.
         */
        public void setCityCode(String cityCode) {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 7) != null) {
                ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 7)
                        .accessFunc(7, new Object[]{cityCode}, this);
                return;
            }
            CityCode = cityCode;
        }

        /**
         * Returns the stored name as parsed.
         */
        public String getCityEName() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 8) != null) {
                return (String) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 8)
                        .accessFunc(8, new Object[0], this);
            }
            return CityEName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setCityEName(String cityEName) {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 9) != null) {
                ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 9)
                        .accessFunc(9, new Object[]{cityEName}, this);
                return;
            }
            CityEName = cityEName;
        }

        /**
         * Returns the stored name as parsed.
         */
        public String getCityLocalName() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 10) != null) {
                return (String) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 10)
                        .accessFunc(10, new Object[0], this);
            }
            return CityLocalName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setCityLocalName(String cityLocalName) {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 11) != null) {
                ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 11)
                        .accessFunc(11, new Object[]{cityLocalName}, this);
                return;
            }
            CityLocalName = cityLocalName;
        }

        /**
         * Returns the city's own district id, read from the city object's districtID key and not
         * from the main object's key of the same name.
         */
        public String getDistrictID() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 12) != null) {
                return (String) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 12)
                        .accessFunc(12, new Object[0], this);
            }
            return DistrictID;
        }

        /**
         * Plain assignment with no check.
         */
        public void setDistrictID(String districtID) {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 13) != null) {
                ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 13)
                        .accessFunc(13, new Object[]{districtID}, this);
                return;
            }
            DistrictID = districtID;
        }

        /**
         * Returns the city's own district name from the city object.
         */
        public String getDistrictName() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 14) != null) {
                return (String) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 14)
                        .accessFunc(14, new Object[0], this);
            }
            return DistrictName;
        }

        /**
         * Plain assignment with no check.
         */
        public void setDistrictName(String districtName) {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 15) != null) {
                ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 15)
                        .accessFunc(15, new Object[]{districtName}, this);
                return;
            }
            DistrictName = districtName;
        }

        /**
         * CTCtripCity.clone calls this for every non-null entry of CityEntities. Since all seven
         * fields are Strings, the super.clone copy is independent; the catch branch copies them by
         * hand.
         */
        @Override
        public CityEntity clone() {
            if (ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 1) != null) {
                return (CityEntity) ASMUtils.getInterface("89a76e7809f0a9c70bc55ed910f2e9aa", 1)
                        .accessFunc(1, new Object[0], this);
            }
            try {
                return (CityEntity) super.clone();
            }
            catch (CloneNotSupportedException e) {
                CityEntity CityEntity = new CityEntity();
                CityEntity.CityID = this.CityID;
                CityEntity.CityName = this.CityName;
                CityEntity.CityCode = this.CityCode;
                CityEntity.CityEName = this.CityEName;
                CityEntity.CityLocalName = this.CityLocalName;
                CityEntity.DistrictID = this.DistrictID;
                CityEntity.DistrictName = this.DistrictName;
                return CityEntity;
            }
        }
    }


    /**
     * createV2 maps lbsType 1 to CTLBSTypeHotel and 2 to CTLBSTypeDestination, and 0 or any other
     * value keeps CTLBSTypeUnknown. The mapping names each constant, so reordering these does not
     * change it, though it does change ordinal().
     */
    public enum CTLBSType {
        CTLBSTypeUnknown,
        CTLBSTypeHotel,
        CTLBSTypeDestination
    }


    /**
     * Builds a result from three JSON objects: the main object for everything except the current
     * cities, and two optional objects that become HtlCurrentCity and GsCurrentCity. It returns
     * null for a null main object or for any exception during parsing; otherwise every list field
     * is a non-null, possibly empty list, and TimeZoneInfo and DistrictPosition are non-null.
     */
    public static CTCtripCity createV2(JSONObject jsonObject,
                                       JSONObject htlCurrentCityObj,
                                       JSONObject gsCurrentCityObj) {
        // Static methods have no instance, so they pass null instead of this as accessFunc's last
        // argument.
        IChangeDispatcher currHelper = ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 1);
        if (currHelper != null) {
            return (CTCtripCity) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 1)
                    .accessFunc(1, new Object[]{jsonObject, htlCurrentCityObj, gsCurrentCityObj}, null);
        }
        // Only the main object is required; a null htlCurrentCityObj or gsCurrentCityObj just
        // leaves the matching field null.
        if (jsonObject == null) {
            return null;
        }
        CTCtripCity ctCtripCity = null;

        // All parsing sits in one try block, so a runtime failure anywhere yields null and never a
        // half-filled object.
        try {
            ctCtripCity = new CTCtripCity();

            // 0-无效，1-酒店，2-目的地
            int LBSTypeValue = jsonObject.optInt("lbsType");
            // optInt gives 0 for a missing or non-numeric lbsType and converts numeric strings. So
            // {"lbsType":"2"} yields CTLBSTypeDestination, while {} leaves CTLBSTypeUnknown from
            // the field initializer.
            if (LBSTypeValue == 1) {
                ctCtripCity.LBSType = CTLBSType.CTLBSTypeHotel;
            } else if (LBSTypeValue == 2) {
                ctCtripCity.LBSType = CTLBSType.CTLBSTypeDestination;
            }

            // Note the key names: country and province, without a Name suffix, feed CountryName
            // and ProvinceName, while the other fields use their own lower-camel-case keys.
            ctCtripCity.CountryName = jsonObject.optString("country");
            ctCtripCity.CountryEName = jsonObject.optString("countryEName");
            ctCtripCity.CountryLocalName = jsonObject.optString("countryLocalName");
            ctCtripCity.CountryId = jsonObject.optString("countryId");
            ctCtripCity.ProvinceName = jsonObject.optString("province");
            ctCtripCity.ProvinceEName = jsonObject.optString("provinceEName");
            ctCtripCity.ProvinceLocalName = jsonObject.optString("provinceLocalName");
            ctCtripCity.ProvinceId = jsonObject.optString("provinceId");

            // The main object's districtID and districtName become the destination fields. They
            // are separate from the districtPosition object parsed further down.
            ctCtripCity.DestinationID = jsonObject.optString("districtID");
            ctCtripCity.DestinationName = jsonObject.optString("districtName");

            final JSONArray cityIDList = jsonObject.optJSONArray("cityIDList");
            // The list is assigned before the length check, so a missing or empty cityIDList still
            // gives an empty list, not null.
            ctCtripCity.CityEntities = new ArrayList<CityEntity>();
            if (cityIDList != null && cityIDList.length() > 0) {
                for (int i = 0; i < cityIDList.length(); i++) {
                    JSONObject city = cityIDList.optJSONObject(i);
                    // optJSONObject returns null for array entries that are not objects, and those
                    // are skipped. For example, [{...}, "x", {...}] gives two cities, in their
                    // original order.
                    if (city != null) {
                        CityEntity entity = new CityEntity();
                        entity.CityID = city.optString("cityID");
                        entity.CityName = city.optString("cityName");
                        entity.CityCode = city.optString("cityCode");
                        entity.CityEName = city.optString("cityEName");
                        entity.CityLocalName = city.optString("cityLocalName");
                        entity.DistrictID = city.optString("districtID");
                        entity.DistrictName = city.optString("districtName");
                        ctCtripCity.CityEntities.add(entity);
                    }
                }
            }

            // parseTimeZone and parseDisPosition always return an object, empty when the key is
            // missing. parseRecPosition returns null for null input, which is why the two
            // current-city fields can stay null.
            ctCtripCity.TimeZoneInfo = parseTimeZone(jsonObject.optJSONObject("timeZoneInfo"));
            ctCtripCity.DistrictPosition = parseDisPosition(jsonObject.optJSONObject("districtPosition"));
            ctCtripCity.HtlCurrentCity = parseRecPosition(htlCurrentCityObj);
            ctCtripCity.GsCurrentCity = parseRecPosition(gsCurrentCityObj);

            // The three position arrays are parsed the same way: a fresh list is always assigned
            // and non-object entries are dropped, so a list can be shorter than its JSON array.
            final JSONArray recommendList = jsonObject.optJSONArray("recommendList");
            ctCtripCity.RecommendList = new ArrayList<>();
            if (recommendList != null && recommendList.length() > 0) {
                for (int i = 0; i < recommendList.length(); i++) {
                    JSONObject city = recommendList.optJSONObject(i);
                    RecommendPosition recommendPosition = parseRecPosition(city);
                    // parseRecPosition gives null exactly when optJSONObject found no object at
                    // this index, so this check is what drops non-object entries.
                    if(recommendPosition != null) {
                        ctCtripCity.RecommendList.add(recommendPosition);
                    }
                }
            }

            // Same handling as recommendList, for the positionMapList key.
            final JSONArray positionMapList = jsonObject.optJSONArray("positionMapList");
            ctCtripCity.PositionMapList = new ArrayList<>();
            if (positionMapList != null && positionMapList.length() > 0) {
                for (int i = 0; i < positionMapList.length(); i++) {
                    JSONObject position = positionMapList.optJSONObject(i);
                    final RecommendPosition recommendPosition = parseRecPosition(position);
                    if (recommendPosition != null) {
                        ctCtripCity.PositionMapList.add(recommendPosition);
                    }
                }
            }


            // Same handling again, for the recommendMapList key.
            final JSONArray recommendMapList = jsonObject.optJSONArray("recommendMapList");
            ctCtripCity.RecommendMapList = new ArrayList<>();
            if (recommendMapList != null && recommendMapList.length() > 0) {
                for (int i = 0; i < recommendMapList.length(); i++) {
                    JSONObject position = recommendMapList.optJSONObject(i);
                    final RecommendPosition recommendPosition = parseRecPosition(position);
                    if (recommendPosition != null) {
                        ctCtripCity.RecommendMapList.add(recommendPosition);
                    }
                }
            }


        } catch (Exception e) {
            // Only the exception text is logged; the caller sees just null, the same result as for
            // a null jsonObject.
            LocationLogUtil.e(e.toString());
            return null;
        }

        return ctCtripCity;
    }

    /**
     * Overloaded with a JSON-writing method of the same name, and Java picks between them by
     * argument type. It returns a new object even for null input. For example, {"districtID":7}
     * gives districtID 7 and two empty names, while null input gives a null districtID and null
     * names.
     */
    private static DistrictPosition parseDisPosition(JSONObject districtJObj) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 9) != null) {
            return (DistrictPosition) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 9)
                    .accessFunc(9, new Object[]{districtJObj}, null);
        }
        DistrictPosition districtPosition = new DistrictPosition();
        if (districtJObj != null) {
            districtPosition.districtID = districtJObj.optInt("districtID");
            districtPosition.districtCName = districtJObj.optString("districtCName");
            districtPosition.districtEName = districtJObj.optString("districtEName");
        }

        return districtPosition;
    }

    /**
     * Writes DistrictID, DistrictCName and DistrictEName. A null districtID leaves out the
     * DistrictID key, because JSONObject.put removes a key whose value is null. Returns null for
     * null input or after a JSONException, and toJSONObject then skips DistrictPosition.
     */
    private static JSONObject parseDisPosition(DistrictPosition districtPosition) {
        IChangeDispatcher currHelper = ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 10);
        if (currHelper != null) {
            return (JSONObject) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 10)
                    .accessFunc(10, new Object[]{districtPosition}, null);
        }
        JSONObject districtPositionObj = null;
        if (districtPosition != null) {
            try {
                JSONObject positionObj = new JSONObject();
                positionObj.put("DistrictID", districtPosition.districtID);
                positionObj.put("DistrictCName", districtPosition.districtCName);
                positionObj.put("DistrictEName", districtPosition.districtEName);
                // The result is set only after all three puts succeed, so a failure part-way
                // returns null rather than a partial object.
                districtPositionObj = positionObj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return districtPositionObj;
    }

    /**
     * The only parser here that returns null for null input. createV2 relies on that both to leave
     * the current-city fields null and to drop non-object list entries. Missing geoID or
     * geoCategoryID become 0, and missing names become empty strings.
     */
    private static RecommendPosition parseRecPosition(JSONObject reObj) {
        IChangeDispatcher currHelper = ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 5);
        if (currHelper != null) {
            return (RecommendPosition) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 5)
                    .accessFunc(5, new Object[]{reObj}, null);
        }
        if (reObj != null) {
            final RecommendPosition recommendPosition = new RecommendPosition();
            recommendPosition.geoID = reObj.optInt("geoID");
            recommendPosition.geoCategoryID = reObj.optInt("geoCategoryID");
            recommendPosition.geoCName = reObj.optString("geoCName");
            recommendPosition.geoEName = reObj.optString("geoEName");
            recommendPosition.geoLocalName = reObj.optString("geoLocalName");
            recommendPosition.key = reObj.optString("key");
            return recommendPosition;
        }
        return null;
    }

    /**
     * Writes GeoID, GeoCategoryID, GeoCName, GeoEName, GeoLocalName and Key. toJSONObject uses it
     * for both current cities and every list entry and skips null results, which come from null
     * input or a JSONException.
     */
    private static JSONObject parseRecPosition(RecommendPosition recommendPosition) {
        IChangeDispatcher currHelper = ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 6);
        if (currHelper != null) {
            return (JSONObject) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 6)
                    .accessFunc(6, new Object[]{recommendPosition}, null);
        }
        JSONObject recommendPositionObj = null;
        if (recommendPosition != null) {
            try {
                JSONObject positionObj = new JSONObject();
                positionObj.put("GeoID", recommendPosition.geoID);
                positionObj.put("GeoCategoryID", recommendPosition.geoCategoryID);
                positionObj.put("GeoCName", recommendPosition.geoCName);
                positionObj.put("GeoEName", recommendPosition.geoEName);
                positionObj.put("GeoLocalName", recommendPosition.geoLocalName);
                positionObj.put("Key", recommendPosition.key);
                // Assigned only after every put has succeeded, so an exception part-way leaves the
                // result null.
                recommendPositionObj = positionObj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return recommendPositionObj;
    }

    /**
     * Always returns a TimeZoneInfo. With null input, all ints are 0 and the names null; with an
     * object missing some keys, those ints are 0 and those names are empty strings.
     */
    private static TimeZoneInfo parseTimeZone(JSONObject timeZoneJSONObj) {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 7) != null) {
            return (TimeZoneInfo) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 7)
                    .accessFunc(7, new Object[]{timeZoneJSONObj}, null);
        }
        TimeZoneInfo timezone = new TimeZoneInfo();
        if (timeZoneJSONObj != null) {
            timezone.timeZoneID = timeZoneJSONObj.optInt("timeZoneID");
            timezone.timeZoneName = timeZoneJSONObj.optString("timeZoneName");
            timezone.timeZoneCName = timeZoneJSONObj.optString("timeZoneCName");
            timezone.utcOffSet = timeZoneJSONObj.optInt("utcOffSet");
            timezone.utcOffSetWithDst = timeZoneJSONObj.optInt("utcOffSetWithDst");
        }

        return timezone;
    }

    /**
     * Writes the five fields under capitalized keys, and returns null for null input or after a
     * JSONException, in which case toJSONObject leaves out TimeZoneInfo.
     */
    private static JSONObject parseTimeZone(TimeZoneInfo timezone) {
        IChangeDispatcher currHelper = ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 8);
        if (currHelper != null) {
            return (JSONObject) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 8)
                    .accessFunc(8, new Object[]{timezone}, null);
        }
        JSONObject timezoneObj = null;
        if (timezone != null) {
            try {
                JSONObject zoneObj = new JSONObject();
                zoneObj.put("TimeZoneID", timezone.timeZoneID);
                zoneObj.put("TimeZoneName", timezone.timeZoneName);
                zoneObj.put("TimeZoneCName", timezone.timeZoneCName);
                zoneObj.put("UtcOffSet", timezone.utcOffSet);
                zoneObj.put("UtcOffSetWithDst", timezone.utcOffSetWithDst);
                // As in the other writers, the object is returned only when all puts have
                // succeeded.
                timezoneObj = zoneObj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return timezoneObj;
    }

    /**
     * Copies this result in two stages. super.clone first copies every field, including source and
     * the two update times. Then the lists, the time zone, the district position and the current
     * cities are replaced with fresh copies, so edits to the copy do not reach the original.
     */
    @Override
    public CTCtripCity clone() {
        IChangeDispatcher currHelper = ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 4);
        if (currHelper != null) {
            return (CTCtripCity) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 4)
                    .accessFunc(4, new Object[0], this);
        }
        CTCtripCity ctCtripCity = null;

        try {
            // Succeeds because the class implements Cloneable. The catch branch copies only the
            // scalar fields by hand and is reached only if this throws.
            ctCtripCity = (CTCtripCity) super.clone();
        } catch (CloneNotSupportedException e) {
            ctCtripCity = new CTCtripCity();

            ctCtripCity.CountryName = this.CountryName;
            ctCtripCity.CountryEName = this.CountryEName;
            ctCtripCity.CountryLocalName = this.CountryLocalName;
            ctCtripCity.CountryId = this.CountryId;

            ctCtripCity.ProvinceName = this.ProvinceName;
            ctCtripCity.ProvinceEName = this.ProvinceEName;
            ctCtripCity.ProvinceLocalName = this.ProvinceLocalName;
            ctCtripCity.ProvinceId = this.ProvinceId;

            ctCtripCity.DestinationID = this.DestinationID;
            ctCtripCity.DestinationName = this.DestinationName;

            ctCtripCity.LBSType = this.LBSType;
            ctCtripCity.source = this.source;
        }

        // Both branches above assign an object, so this block runs for every clone.
        if (ctCtripCity != null) {
            // Each list is rebuilt from clones of its non-null entries, so the copy shares no list
            // or element with the original. For example, [a, null, b] becomes [a', b'] with size
            // 2, and a null list becomes an empty one.
            ArrayList<CityEntity> CityEntities1 = new ArrayList<CityEntity>();
            if (this.CityEntities != null && this.CityEntities.size() > 0) {
                for (int i = 0; i < this.CityEntities.size(); i++) {
                    if (this.CityEntities.get(i) != null) {
                        CityEntities1.add(this.CityEntities.get(i).clone());
                    }
                }
            }
            ctCtripCity.CityEntities = CityEntities1;

            // Nested objects are cloned only when present; when absent, the copy keeps the null it
            // already has.
            if (this.TimeZoneInfo != null) {
                ctCtripCity.TimeZoneInfo = this.TimeZoneInfo.clone();
            }

            if (this.DistrictPosition != null) {
                ctCtripCity.DistrictPosition = this.DistrictPosition.clone();
            }

            if (this.HtlCurrentCity != null) {
                ctCtripCity.HtlCurrentCity = this.HtlCurrentCity.clone();
            }

            if (this.GsCurrentCity != null) {
                ctCtripCity.GsCurrentCity = this.GsCurrentCity.clone();
            }

            // The copied lists are always ArrayList instances, whatever List type the original
            // held.
            List<RecommendPosition> RecommendList = new ArrayList<>();
            if (this.RecommendList != null && this.RecommendList.size() > 0) {
                for (RecommendPosition pos : this.RecommendList) {
                    if (pos != null) {
                        RecommendList.add(pos.clone());
                    }
                }
            }
            ctCtripCity.RecommendList = RecommendList;


            List<RecommendPosition> PositionList = new ArrayList<>();
            if (this.PositionMapList != null && this.PositionMapList.size() > 0) {
                for (RecommendPosition pos : this.PositionMapList) {
                    if (pos != null) {
                        PositionList.add(pos.clone());
                    }
                }
            }
            ctCtripCity.PositionMapList = PositionList;


            List<RecommendPosition> MapList = new ArrayList<>();
            if (this.RecommendMapList != null && this.RecommendMapList.size() > 0) {
                for (RecommendPosition pos : this.RecommendMapList) {
                    if (pos != null) {
                        MapList.add(pos.clone());
                    }
                }
            }
            ctCtripCity.RecommendMapList = MapList;
        }

        return ctCtripCity;
    }

    /**
     * A short summary for logs: source, type, country, province and destination, plus the first
     * city's name and id when the list has entries. The other fields are left out.
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 11) != null) {
            return (String) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 11)
                    .accessFunc(11, new Object[0], this);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Source:" + source);
        sb.append("LBSType:" + LBSType);
        sb.append("\nCountryName:" + CountryName).append(", ProvinceName:" + ProvinceName);
        sb.append("\nDestinationName:" + DestinationName).append(", DestinationID" + DestinationID);

        if (CityEntities != null && CityEntities.size() > 0) {
            // Only index 0 is read, so later cities never appear in this text.
            sb.append("\nCityName:" + CityEntities.get(0).CityName).append(", CityID:" + CityEntities.get(0).CityID);
        }
        return sb.toString();
    }

    /**
     * Without a dispatcher this returns exactly what toJSONObject returns, null included. It has
     * its own dispatcher index, so the two entry points can be dispatched separately.
     */
    public JSONObject toJSONObjectForHybrid() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return toJSONObject();
    }

    /**
     * Builds a JSON view with capitalized keys, not the keys createV2 reads. Lists are written
     * only when non-empty and nested objects only when non-null; source and the two update times
     * are never written. Any exception in the body is logged and the method returns null.
     */
    public JSONObject toJSONObject() {
        if (ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("6e99157b1c329ae8cce317a81a2d68be", 3)
                    .accessFunc(3, new Object[0], this);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // The enum is stored as the CTLBSType value itself, so it serializes as its constant
            // name, not as the 1 or 2 code that createV2 reads.
            jsonObject.put("LBSType", this.LBSType);

            jsonObject.put("CountryName", this.CountryName);
            jsonObject.put("CountryEName", this.CountryEName);
            jsonObject.put("CountryLocalName", this.CountryLocalName);
            jsonObject.put("CountryId", this.CountryId);

            jsonObject.put("ProvinceName", this.ProvinceName);
            jsonObject.put("ProvinceEName", this.ProvinceEName);
            jsonObject.put("ProvinceLocalName", this.ProvinceLocalName);
            jsonObject.put("ProvinceId", this.ProvinceId);

            jsonObject.put("DestinationID", this.DestinationID);
            jsonObject.put("DestinationName", this.DestinationName);

            // Entries are not null-checked. A null element throws NullPointerException at
            // Entry.CityID, and the outer catch turns that into a null result for the whole
            // object.
            if (this.CityEntities != null && this.CityEntities.size() > 0) {
                JSONArray citiesArray = new JSONArray();
                for (CityEntity Entry : this.CityEntities) {
                    JSONObject city = new JSONObject();
                    city.put("CityID", Entry.CityID);
                    city.put("CityName", Entry.CityName);
                    city.put("CityCode", Entry.CityCode);
                    city.put("CityEName", Entry.CityEName);
                    city.put("CityLocalName", Entry.CityLocalName);
                    city.put("DistrictID", Entry.DistrictID);
                    city.put("DistrictName", Entry.DistrictName);
                    citiesArray.put(city);
                }
                jsonObject.put("CityEntities", citiesArray);
            }

            // These locals have the same names as fields; the this. prefix on the argument reads
            // the field.
            JSONObject HtlCurrentCity = parseRecPosition(this.HtlCurrentCity);
            if (HtlCurrentCity != null) {
                jsonObject.put("HtlCurrentCity", HtlCurrentCity);
            }

            JSONObject GsCurrentCity = parseRecPosition(this.GsCurrentCity);
            if (GsCurrentCity != null) {
                jsonObject.put("GsCurrentCity", GsCurrentCity);
            }

            // After createV2, TimeZoneInfo and DistrictPosition are always non-null, so these two
            // keys appear even when the input had no timeZoneInfo or districtPosition.
            JSONObject TimezoneObj = parseTimeZone(this.TimeZoneInfo);
            if (TimezoneObj != null) {
                jsonObject.put("TimeZoneInfo", TimezoneObj);
            }

            JSONObject DisPositionObj = parseDisPosition(this.DistrictPosition);
            if (DisPositionObj != null) {
                jsonObject.put("DistrictPosition", DisPositionObj);
            }


            // Null entries are skipped because parseRecPosition returns null for them, so the
            // array can be shorter than the list.
            if (RecommendList != null && RecommendList.size() > 0) {
                JSONArray array = new JSONArray();
                for (RecommendPosition position : RecommendList) {
                    JSONObject positionObj = parseRecPosition(position);
                    if (positionObj != null) {
                        array.put(positionObj);
                    }
                }
                jsonObject.put("RecommendList", array);
            }


            // Same rule for PositionMapList: the key appears only when the list has at least one
            // entry.
            if (PositionMapList != null && PositionMapList.size() > 0) {
                JSONArray array = new JSONArray();
                for (RecommendPosition position : PositionMapList) {
                    JSONObject positionObj = parseRecPosition(position);
                    if (positionObj != null) {
                        array.put(positionObj);
                    }
                }
                jsonObject.put("PositionMapList", array);
            }

            // Same rule for RecommendMapList.
            if (RecommendMapList != null && RecommendMapList.size() > 0) {
                JSONArray array = new JSONArray();
                for (RecommendPosition position : RecommendMapList) {
                    JSONObject positionObj = parseRecPosition(position);
                    if (positionObj != null) {
                        array.put(positionObj);
                    }
                }
                jsonObject.put("RecommendMapList", array);
            }

            return jsonObject;
        } catch (Exception e) {
            // Logging is the only side effect of a failure; execution falls through to return
            // null.
            LocationLogUtil.e(e.toString());
        }
        return null;
    }
}
