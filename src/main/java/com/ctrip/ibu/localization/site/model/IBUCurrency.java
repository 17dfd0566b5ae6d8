/*
 * Holds one currency's id, name, symbol and sharkKey as a Serializable value whose fields Gson
 * reads and writes through @Expose. The four-argument constructor fills every field directly.
 * Every getter, setter and toString first asks ASMUtils for a handler in its own slot and hands
 * the call to it when one is returned.
 */
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so the JVM derives one from the class shape, and adding or
 * removing fields stops older serialized copies from being read back.
 */
public class IBUCurrency implements Serializable {
    @Expose
    private Long id;

    @Expose
    private String name;

    @Expose
    private String symbol;

    @Expose
    private String sharkKey;

    /**
     * Leaves every field null until the setters or Gson fill it.
     */
    public IBUCurrency() {
    }

    /**
     * Assigns the fields directly, so any handler registered for the setters is not consulted.
     */
    public IBUCurrency(Long id, String name, String symbol, String sharkKey) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.sharkKey = sharkKey;
    }

    public Long getId() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 8) != null) {
            return (Long) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 8).accessFunc(8, new Object[0], this);
        }
        return id;
    }

    public String getName() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 4) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 4).accessFunc(4, new Object[0], this);
        }
        return name;
    }

    public String getSharkKey() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 5) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 5).accessFunc(5, new Object[0], this);
        }
        return sharkKey;
    }

    public String getSymbol() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 6) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 6).accessFunc(6, new Object[0], this);
        }
        return symbol;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 9) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 9).accessFunc(9, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 1) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 1).accessFunc(1, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public void setSharkKey(String sharkKey) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 2) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 2).accessFunc(2, new Object[]{sharkKey}, this);
            return;
        }
        this.sharkKey = sharkKey;
    }

    public void setSymbol(String symbol) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 3) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 3).accessFunc(3, new Object[]{symbol}, this);
            return;
        }
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 7) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 7).accessFunc(7, new Object[0], this);
        }
        // Example: id 3, name USD, symbol $ and sharkKey k give IBUCurrency{id=3, name='USD',
        // symbol='$', sharkKey='k'}. A null field prints as null, and inside quotes as 'null'.
        return "IBUCurrency{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", symbol='" + symbol + '\'' +
                ", sharkKey='" + sharkKey + '\'' +
                '}';
    }
}
