package ctrip.business.model.header;

import java.io.Serializable;

/** One key/value extension of the SOTP request head. */
public class Extention implements Serializable {
    public String Key = "";
    public String Value = "";

    public Extention() {
    }

    public Extention(String key, String value) {
        this.Key = key;
        this.Value = value;
    }
}
