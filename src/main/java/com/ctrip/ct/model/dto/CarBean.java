/*
 * Holds a named category of items, each item carrying its own info and promotions, plus
 * SelectedCarBean, a record of selected keys and accompanying strings. compareTo orders CarBean
 * objects by their index field. cloneCarBean builds a new SelectedCarBean whose keys list is
 * separate from the original's. Both methods defer to an ASMUtils handler when one is registered.
 */
package com.ctrip.ct.model.dto;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarBean implements Comparable<CarBean> {

    public boolean checked;
    public String name; //分类名
    public int count; //所包含产品个数
    public int type;
    public List<ItemBean> items; //产品数据列表
    public int index;
    /**
     * Starts true for every new instance, while the other booleans start false.
     */
    public boolean payTypeSupported = true;


    public static class ItemBean {
        public String key;
        public ItemInfoBean itemInfoBean;
    }

    public static class ItemInfoBean {
        public boolean checked;
        public String url;
        public String discount;
        public String name; //产品名
        public String rate;  //满意度
        public String detail;
        public String score; //评分
        public double price; //报价
        public double serPrice; //服务费
        public boolean isSelect; //是选中状态
        public boolean isDiDi; //是否是滴滴产品
        public int origin;//来源


        public List<PromotionBean> promotions;///活动
    }

    public static class PromotionBean {
        public String name;
        public String desc;
    }


    public static class SelectedCarBean {

        public String pu;
        public String CorpPayType;
        public String token;
        public String cacheVersion;  //版本号
        public String MapType;
        public String GE;
        public List<String> keys;
        public String OrderNumber;
        public String Site;
        public String language;
        public boolean HasAuth;     //是否有权限
        private boolean NeedAuth = true;
    }


    /**
     * 复制所选车型，keys 列表单独拷贝一份
     */
    public static SelectedCarBean cloneCarBean(SelectedCarBean selectedCarBean) {
        if (ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c",2) != null) {
            return (SelectedCarBean) ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c",2).accessFunc(2, new Object[]{selectedCarBean}, null);
        }

        // A null input returns null before any field is read.
        if (selectedCarBean == null) {
            return null;
        }
        SelectedCarBean selectedCarBeanNew = new SelectedCarBean();
        selectedCarBeanNew.OrderNumber = selectedCarBean.OrderNumber;
        // keys must be a non-null ArrayList: null throws NullPointerException, and any other List
        // type throws ClassCastException. clone makes a new list holding the same String
        // references, so adding or removing keys on the copy leaves the original list unchanged.
        selectedCarBeanNew.keys = (List<String>) ((ArrayList<String>) selectedCarBean.keys).clone();
        // Collections.copy overwrites the clone's elements with the same references. It cannot
        // fail on size, because the clone already has as many elements as the source.
        Collections.copy(selectedCarBeanNew.keys, selectedCarBean.keys);
        // The remaining strings and the HasAuth boolean are assigned directly, so both objects
        // share the same immutable String instances.
        selectedCarBeanNew.cacheVersion = selectedCarBean.cacheVersion;
        selectedCarBeanNew.CorpPayType = selectedCarBean.CorpPayType;
        selectedCarBeanNew.GE = selectedCarBean.GE;
        selectedCarBeanNew.language = selectedCarBean.language;
        selectedCarBeanNew.MapType = selectedCarBean.MapType;
        selectedCarBeanNew.pu = selectedCarBean.pu;
        selectedCarBeanNew.Site = selectedCarBean.Site;
        selectedCarBeanNew.token = selectedCarBean.token;
        selectedCarBeanNew.HasAuth = selectedCarBean.HasAuth;
        return selectedCarBeanNew;
    }

    @Override
    public int compareTo(@NonNull CarBean carBean) {
        if (ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c",1) != null) {
            return (int) ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c",1).accessFunc(1, new Object[]{carBean}, this);
        }

        // Index 5 against 2 gives 1, 2 against 5 gives -1, and 3 against 3 gives 0.
        if (index > carBean.index) {
            return 1;
        }
        if (index == carBean.index) {
            return 0;
        }
        return -1;
    }
}
