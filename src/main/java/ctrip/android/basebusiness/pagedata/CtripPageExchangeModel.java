/*
 * Passes page data between screens by parcelling only a string key, while the CacheBean itself
 * stays in a static map inside the process. setViewData builds the key from the bean's hashCode
 * and class name, registers the bean and stores the key. After the model is written to a Parcel
 * and recreated, getViewData finds the bean again by that key. A bean stays in the map until
 * removePageCacheBean is called with it. Each method can be replaced by an ASMUtils dispatcher
 * under its own index.
 */
package ctrip.android.basebusiness.pagedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;

/**
 * 页面数据交换类
 *
 */
public class CtripPageExchangeModel implements Parcelable {

    /**
     * Shared by every model in the process; it is a plain HashMap with no locking, and it holds
     * strong references to every registered bean.
     */
    private static HashMap<String, CacheBean> pageBeanMap = new HashMap<String, CacheBean>();
    public String key;

    public CtripPageExchangeModel() {
    }

    public static void addPageCacheBean(CacheBean bean) {
        if (ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 5) != null) {
            ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 5).accessFunc(5, new Object[]{bean}, null);
            return;
        }

        if (bean != null) {
            // Key format is hashCode#class name, so a bean of class PageBean with hashCode 12345
            // gives "12345#PageBean"; adding a bean whose key is already present replaces the
            // earlier entry.
            String key = bean.hashCode() + "#" + bean.getClass().getName();
            pageBeanMap.put(key, bean);
        }
    }

    public static void removePageCacheBean(CacheBean bean) {
        if (ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 6) != null) {
            ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 6).accessFunc(6, new Object[]{bean}, null);
            return;
        }

        if (bean != null) {
            // The key is rebuilt the same way, so the entry is found only if the bean's hashCode
            // has not changed since it was added.
            String key = bean.hashCode() + "#" + bean.getClass().getName();
            pageBeanMap.remove(key);
        }
    }

    public static CacheBean getPageCacheBean(String key) {
        if (ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 7) != null) {
            return (CacheBean) ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 7).accessFunc(7, new Object[]{key}, null);
        }
        return pageBeanMap.get(key);
    }

    public CacheBean getViewData() {
        if (ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 1) != null) {
            return (CacheBean) ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 1).accessFunc(1, new Object[]{}, this);
        }
        // Returns null when key was never set, the bean was removed, or the static map no longer
        // holds it in this process.
        return getPageCacheBean(key);
    }

    public void setViewData(CacheBean data) {
        if (ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 2) != null) {
            ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }

        if (data != null) {
            // Null data leaves both key and the map unchanged, so any bean attached earlier stays
            // attached.
            key = data.hashCode() + "#" + data.getClass().getName();
            addPageCacheBean(data);
        }
    }

    public static final Creator<CtripPageExchangeModel> CREATOR = new Creator<CtripPageExchangeModel>() {
        @Override
        public CtripPageExchangeModel createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("fc47df54ada49f9c3aa2d9143089ef7f", 2) != null) {
                return (CtripPageExchangeModel) ASMUtils.getInterface("fc47df54ada49f9c3aa2d9143089ef7f", 2).accessFunc(2, new Object[]{source}, this);
            }

            // Uses the Parcel constructor, which reads back only the key.
            return new CtripPageExchangeModel(source);

        }

        @Override
        public CtripPageExchangeModel[] newArray(int size) {
            if (ASMUtils.getInterface("fc47df54ada49f9c3aa2d9143089ef7f", 1) != null) {
                return (CtripPageExchangeModel[]) ASMUtils.getInterface("fc47df54ada49f9c3aa2d9143089ef7f", 1).accessFunc(1, new Object[]{new Integer(size)}, this);
            }

            return new CtripPageExchangeModel[size];
        }
    };

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 3) != null)
            return (Integer) ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 3).accessFunc(3, new Object[]{}, this);

        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 4) != null) {
            ASMUtils.getInterface("2531b12603c149d0624cb722400a32c3", 4).accessFunc(4, new Object[]{dest, new Integer(flags)}, this);
            return;
        }

        // Only the key crosses the Parcel and the bean object is not written, so the receiver can
        // resolve it only in the same process.
        dest.writeString(key);
    }

    public CtripPageExchangeModel(Parcel in) {
        // Must read fields in the same order writeToParcel wrote them; there is one string, and it
        // may be null.
        key = in.readString();
    }
}
