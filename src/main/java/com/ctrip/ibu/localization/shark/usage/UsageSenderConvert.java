/*
 * Turns a set of usage records into upload payload entries, one per app ID and wrapped locale
 * pair, each listing the keys used under that pair. The constructor does the grouping once and
 * stores the result in serializations. UsageSender iterates that list and calls toJson on each
 * entry. convertModelsToMap, getUsageList, addKey and toJson first hand the call to an ASMUtils
 * handler when one is returned.
 */
package com.ctrip.ibu.localization.shark.usage;

import com.ctrip.ibu.localization.network.ResultType;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageSenderConvert {

  public ArrayList<UsageSenderRequestSerialization> serializations;


  public UsageSenderConvert(Set<SharkUsage> models) {

    this.serializations = convertModelsToMap(models);
  }

  private ArrayList<UsageSenderRequestSerialization> convertModelsToMap(Set<SharkUsage> models) {
    if (ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 2) != null) {
      return (ArrayList<UsageSenderRequestSerialization>) ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 2).accessFunc(2, new Object[]{models}, this);
    }

    ArrayList<UsageSenderRequestSerialization> usages = new ArrayList<>();
    HashMap<String, UsageSenderRequestSerialization> usageMap = new HashMap<>();
    for (SharkUsage model : models) {
      String locale = LocaleUtil.wrapLocaleToSharkLang(model.getLocale());
      // The group key joins the app ID and the wrapped locale with no separator: app ID "A1" and
      // locale "x" give "A1x". Records that share both values go into the same entry.
      String tag = model.getAppId() + locale;
      UsageSenderRequestSerialization temp = usageMap.get(tag);
      if (null == temp) {
        temp = new UsageSenderRequestSerialization(model.getAppId(), locale);
        usageMap.put(tag, temp);
      }
      // Keys are appended in set iteration order without removing duplicates, so the same key from
      // two records appears twice.
      temp.addKey(model.getKey());
    }


    // The output order follows HashMap iteration, not the order of the input records.
    for (Map.Entry<String, UsageSenderRequestSerialization> item : usageMap.entrySet()) {
      usages.add(item.getValue());
    }
    return usages;
  }

  public ArrayList<UsageSenderRequestSerialization> getUsageList() {
    if (ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 1) != null) {
      return (ArrayList<UsageSenderRequestSerialization>) ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 1).accessFunc(1, new Object[0], this);
    }

    // Returns the same list instance as the public serializations field.
    return serializations;
  }

  public static final class UsageSenderRequestSerialization {
    public String appId;
    public String locale;
    public ArrayList<String> keys;

    public UsageSenderRequestSerialization(String appId, String locale) {
      this.appId = appId;
      this.locale = locale;
      this.keys = new ArrayList<>();
    }

    public void addKey(String key) {
      if (ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 1) != null) {
        ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 1).accessFunc(1, new Object[]{key}, this);
        return;
      }

      this.keys.add(key);
    }

    public JSONObject toJson() {
      if (ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 2) != null) {
        return (JSONObject) ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 2).accessFunc(2, new Object[0], this);
      }

      JSONObject object = new JSONObject();
      try {
        object.put("appId", appId);
        object.put("locale", locale);
        // The constructor always sets keys, but the field is public; if it is nulled, the "keys"
        // property is left out of the JSON.
        if (null != keys) {
          JSONArray array = new JSONArray();
          for (String key : keys) {
            array.put(key);
          }
          object.put("keys", array);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // On failure it returns null rather than a partly filled object.
        return null;
      }
      return object;
    }
  }

  /**
   * Non-static inner class, so an instance needs an enclosing UsageSenderConvert.
   */
  public class UsageSenderResponse implements Serializable {
    public ResultType resultType;
  }
}
