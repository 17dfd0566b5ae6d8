/*
 * Holds the settings of a feedback request and builds them from a JSON object. parseModel reads
 * each top-level key with the opt getters, so a missing key leaves a default value. Nested arrays
 * become the questions map and two lists. All parsing runs inside one try block, so a bad element
 * stops the parse at that point and the model comes back filled only up to there.
 */
package ctrip.android.feedback.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@ProguardKeep
public class CommonFeedbackModel implements Serializable {
    /**
     * Used both as the field's starting value and as the fallback when the JSON has no productType
     * key.
     */
    public static final int DEFAULT_PRODUCT_TYPE = 9;

    public String pageId = "";
    public int source;
    public int productType = DEFAULT_PRODUCT_TYPE;
    public String orderId;
    public String questionInVest;
    public String customerService;
    /**
     * Stays null unless the JSON has a non-empty questions array; its keys are numbers parsed from
     * the JSON object keys.
     */
    public LinkedHashMap<Integer, String> questions;
    public String pageUrl = "";
    /**
     * Starts as an empty list; parseModel replaces it only when imageUrls is a non-empty array.
     */
    public List<String> imageUrls = new ArrayList<>();
    public List<CTFeedbackCustomEntranceModel> customEntries;
    public boolean requireImage = false;
    public String extension;

    public CommonFeedbackModel(String pageId, int source, int productType) {
        this.pageId = pageId;
        this.source = source;
        this.productType = productType;
    }

    /**
     * Returns null only for a null input; otherwise it returns a model even when parsing fails
     * partway.
     */
    public static CommonFeedbackModel parseModel(JSONObject jsonObject) {
        if (ASMUtils.getInterface("e3b7a04c8ee95332ad34d28f6871cc3d", 1) != null) {
            return (CommonFeedbackModel) ASMUtils.getInterface("e3b7a04c8ee95332ad34d28f6871cc3d", 1).accessFunc(1, new Object[]{jsonObject}, null);
        }
        if (jsonObject == null) {
            return null;
        }
        CommonFeedbackModel feedbackModel = new CommonFeedbackModel();
        try {
            feedbackModel.pageId = jsonObject.optString("pageId");
            feedbackModel.source = jsonObject.optInt("source");
            feedbackModel.productType = jsonObject.optInt("productType", DEFAULT_PRODUCT_TYPE);
            feedbackModel.orderId = jsonObject.optString("orderId");
            feedbackModel.questionInVest = jsonObject.optString("questionInVest");
            feedbackModel.customerService = jsonObject.optString("customerService");

            JSONArray jsonArray = jsonObject.optJSONArray("questions");
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    // One map is shared by all array elements. A repeated key replaces the earlier
                    // value but keeps its first position, e.g. [{"1":"a"},{"2":"b"},{"1":"c"}]
                    // gives {1=c, 2=b}.
                    LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject questionObj = (JSONObject) jsonArray.get(i);
                        if (questionObj != null) {
                            Iterator<String> iterator = questionObj.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = questionObj.get(key).toString();
                                // Integer.valueOf throws NumberFormatException for a non-numeric
                                // key, and a non-object element fails the cast above. Both land in
                                // the catch below, which skips every later field.
                                linkedHashMap.put(Integer.valueOf(key), value);
                            }
                            feedbackModel.questions = linkedHashMap;
                        }
                    }
                }
            }

            JSONArray urlArray = jsonObject.optJSONArray("imageUrls");
            if (urlArray != null) {
                if (urlArray.length() > 0) {
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < urlArray.length(); j++) {
                        list.add(urlArray.get(j).toString());
                    }
                    feedbackModel.imageUrls = list;
                }
            }

            JSONArray entityArray = jsonObject.optJSONArray("customEntries");
            if (entityArray != null && entityArray.length() > 0) {
                List<CTFeedbackCustomEntranceModel> list = new ArrayList<>();
                for (int k = 0, length = entityArray.length(); k < length; k++) {
                    JSONObject urlObject = entityArray.getJSONObject(k);
                    if (urlObject != null) {
                        CTFeedbackCustomEntranceModel customEntranceModel = new CTFeedbackCustomEntranceModel();
                        customEntranceModel.title = urlObject.optString("title");
                        // The JSON keys differ from the field names here: subtitle fills subTitle
                        // and urlString fills jumpUrl.
                        customEntranceModel.subTitle = urlObject.optString("subtitle");
                        customEntranceModel.jumpUrl = urlObject.optString("urlString");
                        list.add(customEntranceModel);
                    }
                }
                feedbackModel.customEntries = list;
            }
            feedbackModel.requireImage = jsonObject.optBoolean("requireImage", false);
            feedbackModel.extension = jsonObject.optString("extension");
        } catch (Exception e) {
        }
        return feedbackModel;
    }

    public CommonFeedbackModel() {
    }
}
