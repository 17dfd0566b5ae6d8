package ctrip.android.adlib.nativead.model;

import java.util.List;

/**
 * Who the user is, for ad targeting: ids, gender and age (-1 unknown), keywords and free data.
 */
public class AdUserInfoModel extends BaseModel {
    public String uid;
    public String cid;
    public String vid;
    public int gender = -1;
    public int age = -1;
    public String keywords;
    public List<Data> data;

    public static class Data extends BaseModel {
        public String id;
        public String name;
        public String value;
    }
}
