package com.ctrip.ibu.localization.shark.component.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the translation download: the changed translations per application and the action
 * version to ask from next time.
 */
public class TranslationContentResponse {
    @SerializedName("translationList")
    @Expose
    private List<Translation> translationList;

    @SerializedName("newActionVersion")
    @Expose
    private String newActionVersion;

    public List<Translation> getTranslationList() {
        return translationList;
    }

    public String getNewActionVersion() {
        return newActionVersion;
    }
}
