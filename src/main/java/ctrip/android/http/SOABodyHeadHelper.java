/*
 * Builds a request head by starting from the head object supplied by HttpConfig's params policy
 * and adding an "extension" array with one name/value entry per key of the given map.
 * buildRequestHead turns that fastjson result into an org.json JSONObject by writing it out as
 * text and parsing it again.
 */
package ctrip.android.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SOABodyHeadHelper
{
  public static JSONObject buildRequestHead(HashMap<String, Object> map)
  {
    if (ASMUtils.getInterface("1adb78323fd373bb7d85238db73e92a1", 2) != null) {
      return (JSONObject)ASMUtils.getInterface("1adb78323fd373bb7d85238db73e92a1", 2).accessFunc(2, new Object[] { map }, null);
    }
    JSON json = buildRequestHeadForFastjson(map);
    if (json != null) {
      try
      {
        // If that text fails to parse, the error is logged and an empty org.json object is
        // returned instead.
        JSONObject localJSONObject = new JSONObject(json.toJSONString());
        return localJSONObject;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        LogUtil.e("CtripHTTPClient", "error when get org json object", e);
      }
    }
    return new JSONObject();
  }
  
  public static com.alibaba.fastjson.JSONObject buildRequestHeadForFastjson(Map<String, Object> map)
  {
    if (ASMUtils.getInterface("1adb78323fd373bb7d85238db73e92a1", 1) != null) {
      return (com.alibaba.fastjson.JSONObject)ASMUtils.getInterface("1adb78323fd373bb7d85238db73e92a1", 1).accessFunc(1, new Object[] { map }, null);
    }
    com.alibaba.fastjson.JSONObject soaHead = HttpConfig.getHttpParamsPolicy().getSOAHead();
    // With no configured head, a new object is used, so the method never returns null.
    if (soaHead == null) {
      soaHead = new com.alibaba.fastjson.JSONObject();
    }
    // A null or empty map adds no extension key at all rather than an empty array. For example,
    // {"a": 1} adds extension [{"name":"a","value":1}].
    if ((map != null) && (map.keySet().size() > 0))
    {
      JSONArray array = new JSONArray();
      for (String str : map.keySet())
      {
        com.alibaba.fastjson.JSONObject entry = new com.alibaba.fastjson.JSONObject();
        entry.put("name", str);
        entry.put("value", map.get(str));
        array.add(entry);
      }
      // put replaces any extension already present in the head object.
      soaHead.put("extension", array);
    }
    return soaHead;
  }
}
