/*
 * Holds one localized string row: an id, a lookup key, its translated value, a language code and
 * an application id, all as nullable boxed types. MultiLanguageDao builds it from cursor rows
 * through the five-argument constructor or the setters, and reads it back through the getters when
 * binding insert and update statements. Every accessor first asks ASMUtils for a dispatcher under
 * this class's string and a per-method index. When one is returned, the call goes to its
 * accessFunc with the arguments and this, and the plain field access is skipped.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import com.google.gson.annotations.Expose;
import com.hotfix.patchdispatcher.ASMUtils;

public class MultiLanguage {
    @Expose private Long id;
    /**
     * Key and value are bound by the DAO without null checks against NOT NULL columns, so both
     * must be set before the entity is written.
     */
    @Expose private String key;
    @Expose private String value;
    @Expose private String language;
    @Expose private Integer sharkApplicationId;

    /**
     * The empty constructor lets a caller or deserializer create an instance and fill it later
     * through the setters.
     */
    public MultiLanguage() {
    }

    public MultiLanguage(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order the DAO reads from a cursor: id, key, value,
     * language, app id.
     */
    public MultiLanguage(Long id, String key, String value, String language, Integer sharkApplicationId) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.language = language;
        this.sharkApplicationId = sharkApplicationId;
    }

    public Long getId() {
        // Indices 1 to 10 pair the getters and setters in declaration order, and 11 is toString. A
        // non-null dispatcher replaces the body entirely, so the field is not read on that path.
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 1) != null) {
            return (Long)ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 1).accessFunc(1, new Object[0], this);
        }
        return id;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 2) != null) {
            // When dispatched, the method returns early, so this method leaves this.id unchanged
            // on that path.
            ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 2).accessFunc(2, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public String getKey() {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 3) != null) {
            return (String)ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 3).accessFunc(3, new Object[0], this);
        }
        return key;
    }

    public void setKey(String key) {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 4) != null) {
            ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 4).accessFunc(4, new Object[]{key}, this);
            return;
        }
        this.key = key;
    }

    public String getValue() {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 5) != null) {
            return (String)ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 5).accessFunc(5, new Object[0], this);
        }
        return value;
    }

    public void setValue(String value) {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 6) != null) {
            ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 6).accessFunc(6, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    public String getLanguage() {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 7) != null) {
            return (String)ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 7).accessFunc(7, new Object[0], this);
        }
        return language;
    }

    public void setLanguage(String language) {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 8) != null) {
            ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 8).accessFunc(8, new Object[]{language}, this);
            return;
        }
        this.language = language;
    }

    public Integer getSharkApplicationId() {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 9) != null) {
            return (Integer)ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 9).accessFunc(9, new Object[0], this);
        }
        return sharkApplicationId;
    }

    public void setSharkApplicationId(Integer sharkApplicationId) {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 10) != null) {
            ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 10).accessFunc(10, new Object[]{sharkApplicationId}, this);
            return;
        }
        this.sharkApplicationId = sharkApplicationId;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 11) != null) {
            return (String)ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 11).accessFunc(11, new Object[0], this);
        }
        // Reads the fields directly rather than through the getters, so getter dispatchers do not
        // change its output; e.g. id 7, key "k", value "v", language "en", app id 3 gives
        // MultiLanguage{id=7, key='k', value='v', language='en', sharkApplicationId=3}.
        return "MultiLanguage{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", language='" + language + '\'' +
                ", sharkApplicationId=" + sharkApplicationId +
                '}';
    }
}
