/*
 * Carries the settings of one server request from its caller onward: a nested builder collects a
 * result model, display flags, a jump target, a server interface list, extras and a string map,
 * and create() wraps that builder in the outer model, which only reads through to it. Every method
 * first asks ASMUtils.getInterface for its class key and its own index; when that returns an
 * object, the method hands its arguments and this to accessFunc under the same index and returns
 * that result, otherwise it runs the local body below. The model keeps a reference to the builder,
 * not a copy, so setter calls on the builder after create() show up in the model's getters. The
 * builder is also Parcelable, writing a subset of its fields in a fixed order that its Parcel
 * constructor reads back in the same order.
 */
package ctrip.android.common.sotp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read-through view over a BussinessSendModelBuilder; it holds no state besides the builder
 * reference, and each getter returns the matching builder field unless the ASMUtils branch answers
 * first.
 */
public class CtripBussinessExchangeModel {
    /**
     * Public and mutable, so replacing it moves every getter to the new builder's values; it must
     * be non-null before any local branch runs, since each one dereferences it.
     */
    public BussinessSendModelBuilder builder;

    public CtripBussinessExchangeModel(BussinessSendModelBuilder builder) {
        this.builder = builder;
    }

    public SenderResultModel getResultModel() {
        // Index 1 is this method's slot under the outer key; getInterface is called once for the
        // check and again for the call, so this path asks for the same key and index twice.
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 1) != null) {
            return (SenderResultModel) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 1).accessFunc(1,
                    new Object[0], this);
        }
        // Holds whatever was passed to the builder's one-argument constructor; a builder made with
        // the no-argument constructor leaves it null.
        return builder.resultModel;
    }


    public boolean isbIsShowErrorInfo() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 3) != null) {
            // The value from accessFunc is cast to Boolean and unboxed into the primitive return
            // type.
            return (Boolean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 3).accessFunc(3, new Object[0], this);
        }
        // Defaults to false unless setbIsShowErrorInfo or the Parcel constructor set it.
        return builder.showErrorInfo;
    }

    public boolean isbIsCancleable() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 2) != null) {
            return (Boolean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 2).accessFunc(2, new Object[0], this);
        }
        // Defaults to false; set by setbIsCancleable or read back from a parcel.
        return builder.cancleable;
    }

    public boolean isbGoBack() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 4) != null) {
            return (Boolean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 4).accessFunc(4, new Object[0], this);
        }
        return builder.goBack;
    }

    public boolean isbShowProcess() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 5) != null) {
            return (Boolean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 5).accessFunc(5, new Object[0], this);
        }
        // Defaults to false; copy() carries it over.
        return builder.showProcess;
    }

    public String getProcessText() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 6) != null) {
            return (String) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 6).accessFunc(6, new Object[0], this);
        }
        // Defaults to an empty string, so callers only see null if a setter was given null.
        return builder.processText;
    }

    public String getJumpCode() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 7) != null) {
            return (String) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 7).accessFunc(7, new Object[0], this);
        }
        // Defaults to an empty string and is not carried over by copy().
        return builder.jumpCode;
    }

    public Class getJumpClass() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 8) != null) {
            return (Class) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 8).accessFunc(8, new Object[0], this);
        }
        // Defaults to null and is not carried over by copy().
        return builder.jumpClass;
    }

    public boolean isbShowCover() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 9) != null) {
            return (Boolean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 9).accessFunc(9, new Object[0], this);
        }
        return builder.showCover;
    }

    public CacheBean getViewData() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 10) != null) {
            return (CacheBean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 10).accessFunc(10, new Object[0], this);
        }
        // Defaults to null, is not parcelled and is not carried over by copy().
        return builder.viewData;
    }

    public boolean isJumpFirst() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 11) != null) {
            return (Boolean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 11).accessFunc(11, new Object[0], this);
        }
        // Defaults to false and is not carried over by copy().
        return builder.jumpFirst;
    }

    public String getFromUrl() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 12) != null) {
            return (String) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 12).accessFunc(12, new Object[0], this);
        }
        return builder.fromUrl;
    }

    public int getRequestCode() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 13) != null) {
            // The value from accessFunc is cast to Integer and unboxed.
            return (Integer) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 13).accessFunc(13, new Object[0], this);
        }
        // Defaults to -1 until setRequestCode is called; it is not parcelled, so a builder rebuilt
        // from a parcel reports -1.
        return builder.requestCode;
    }

    public int getFlags() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 14) != null) {
            return (Integer) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 14).accessFunc(14, new Object[0], this);
        }
        // Defaults to 0 and is not parcelled.
        return builder.flags;
    }

    public ArrayList<BaseServerInterface> getServerInterface() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 15) != null) {
            return (ArrayList) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 15).accessFunc(15, new Object[0], this);
        }
        // Returns the builder's own list rather than a copy, so adding to or clearing the returned
        // list changes the builder.
        return builder.serverInterfaces;
    }

    public boolean isLeft() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 16) != null) {
            return (Boolean) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 16).accessFunc(16, new Object[0], this);
        }
        // Defaults to true, unlike the other boolean settings, and is not parcelled.
        return builder.isLeft;
    }

    public void clearServerInterface() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 17) != null) {
            ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Empties the builder's list in place, so a list obtained earlier from getServerInterface
        // is emptied as well.
        builder.clearServerInterface();
    }

    public View.OnClickListener getCancleLoadingListener() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 18) != null) {
            return (View.OnClickListener) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 18).accessFunc(18, new Object[0], this);
        }
        // Not parcelled; copy() passes the same listener object to the new builder.
        return builder.cancleLoadingListener;
    }

    /**
     * 添加接口到列表
     */
    public void addServerInterface(BaseServerInterface serverInterface) {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 19) != null) {
            ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 19).accessFunc(19, new Object[]{serverInterface},
                    this);
            return;
        }
        // Goes through the builder's method, which skips null and entries already in the list.
        builder.addServerInterface(serverInterface);
    }

    /**
     * 添加接口到列表
     */
    public void addServerInterfaces(ArrayList<BaseServerInterface> serverInterfaces) {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 20) != null) {
            ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 20).accessFunc(20, new Object[]{serverInterfaces},
                    this);
            return;
        }
        // Recreates the list if the public field was set to null, so the addAll below has a
        // target.
        if (builder.serverInterfaces == null) {
            builder.serverInterfaces = new ArrayList<BaseServerInterface>();
        }
        // Unlike addServerInterface, entries are appended as given with no null or duplicate
        // check: adding A singly and then [A, B] here leaves [A, A, B]; a null argument list only
        // leaves the list ensured non-null.
        if (serverInterfaces != null) {
            builder.serverInterfaces.addAll(serverInterfaces);
        }
    }

    public Bundle getExtraBundle() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 21) != null) {
            return (Bundle) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 21).accessFunc(21, new Object[0],
                    this);
        }
        // Returns the same Bundle given to setExtraData or read from a parcel; copy() shares this
        // object too.
        return builder.mExtraData;
    }

    public HashMap<String, String> getHashMap() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 22) != null) {
            return (HashMap) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 22).accessFunc(22, new Object[0],
                    this);
        }
        // Null unless setHashMap was called; a builder rebuilt from a parcel always gets a fresh
        // HashMap here.
        return builder.hashMap;
    }


    public int getFragmentId() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 23) != null) {
            return (Integer) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 23).accessFunc(23, new Object[0],
                    this);
        }
        // Defaults to -1 and is not parcelled, so only builders set through setFragmentId or
        // copy() hold another value.
        return builder.fragmentId;
    }

    /**
     * Builds a second builder from selected fields of this one and wraps it, so the copy no longer
     * shares builder state with this model.
     */
    public CtripBussinessExchangeModel copy() {
        if (ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 24) != null) {
            return (CtripBussinessExchangeModel) ASMUtils.getInterface("6238e6eddb387cfee2b770b01ae98849", 24).accessFunc(
                    24, new Object[0], this);
        }
        // The new builder gets the same resultModel reference, not a copy of it.
        BussinessSendModelBuilder ctripModel = new BussinessSendModelBuilder(builder.resultModel);
        // Only these fields are carried over: jumpCode, jumpClass, viewData, jumpFirst,
        // showErrorInfo, isLeft and hashMap take their declared defaults, and serverInterfaces
        // starts as a fresh empty list. setFragmentId returns void, so it has to stay last in this
        // chain.
        ctripModel.setFromUrl(builder.fromUrl)
                .setbShowCover(builder.showCover).setbGoBack(builder.goBack).setbIsCancleable(builder.cancleable)
                .setbShowProcess(builder.showProcess).setRequestCode(builder.requestCode)
                .setFlags(builder.flags).setCancleLoadingListener(builder.cancleLoadingListener)
                .setProcessText(builder.processText).setExtraData(builder.mExtraData)
                .setFragmentId(builder.fragmentId);
        // Setters on the copy's builder never reach the original, though mutable shared objects
        // such as the Bundle and listener are still the same instances.
        return ctripModel.create();
    }

    /**
     * Mutable holder whose setters return this for chaining, except setHashMap, setFragmentId and
     * clearServerInterface, which return void; create() wraps it without copying.
     */
    public static class BussinessSendModelBuilder implements Parcelable {
        public SenderResultModel resultModel;
        public boolean showErrorInfo = false;
        public boolean cancleable = false;
        public boolean goBack = false;
        public boolean showProcess = false;
        public String processText = "";
        public String jumpCode = "";
        public Class jumpClass = null;
        public CacheBean viewData;
        public String fromUrl = "";
        public boolean jumpFirst = false;
        public boolean showCover = false;
        /**
         * -1 is the default until setRequestCode runs.
         */
        public int requestCode = -1;
        public int flags = 0;
        public int fragmentId = -1;
        /**
         * Starts as an empty list; the add methods recreate it if it is null, but
         * clearServerInterface does not.
         */
        public ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<BaseServerInterface>();
        /**
         * The only boolean setting that starts as true.
         */
        public boolean isLeft = true;
        public View.OnClickListener cancleLoadingListener;
        public Bundle mExtraData;
        /**
         * Starts null; only setHashMap and the Parcel constructor assign it.
         */
        public HashMap<String, String> hashMap;

        public BussinessSendModelBuilder(SenderResultModel resultModel) {
            this.resultModel = resultModel;
        }

        /**
         * Leaves resultModel null and every other field at its declared default.
         */
        public BussinessSendModelBuilder() {
        }

        public BussinessSendModelBuilder setbIsShowErrorInfo(boolean showErrorInfo) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 3) != null) {
                // The boolean is passed to accessFunc boxed as a Byte of 1 or 0, as in every
                // boolean setter here.
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 3)
                        .accessFunc(3, new Object[]{new Byte(showErrorInfo ? (byte) 1 : (byte) 0)}, this);
            }
            // Returns this so calls can be chained.
            this.showErrorInfo = showErrorInfo;
            return this;
        }

        public BussinessSendModelBuilder setbIsCancleable(boolean cancleable) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 2) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 2)
                        .accessFunc(2, new Object[]{new Byte(cancleable ? (byte) 1 : (byte) 0)}, this);
            }
            this.cancleable = cancleable;
            return this;
        }

        public BussinessSendModelBuilder setbGoBack(boolean goBack) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 4) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 4)
                        .accessFunc(4, new Object[]{new Byte(goBack ? (byte) 1 : (byte) 0)}, this);
            }
            this.goBack = goBack;
            return this;
        }

        public BussinessSendModelBuilder setbShowProcess(boolean showProcess) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 5) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 5)
                        .accessFunc(5, new Object[]{new Byte(showProcess ? (byte) 1 : (byte) 0)}, this);
            }
            this.showProcess = showProcess;
            return this;
        }


        //加载视图页面对应的等待对话框消息内容
        public BussinessSendModelBuilder setProcessText(String processText) {
            // This setter uses index 6 under the builder key; indexes are not in field order, so
            // each setter's index has to be read from its own call.
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 6) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 6)
                        .accessFunc(6, new Object[]{processText}, this);
            }
            this.processText = processText;
            return this;
        }

        //跳转页面链接
        public BussinessSendModelBuilder setJumpCode(String jumpCode) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 7) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 7)
                        .accessFunc(7, new Object[]{jumpCode}, this);
            }
            // Stored as given, including null, which replaces the empty-string default.
            this.jumpCode = jumpCode;
            return this;
        }

        //跳转页面类名
        public BussinessSendModelBuilder setJumpClass(Class jumpClass) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 8) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 8)
                        .accessFunc(8, new Object[]{jumpClass}, this);
            }
            // Parcelled through writeSerializable, so the class object travels with the builder.
            this.jumpClass = jumpClass;
            return this;
        }

        //加载视图页面对应的覆盖标记位
        public BussinessSendModelBuilder setbShowCover(boolean showCover) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 9) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 9)
                        .accessFunc(9, new Object[]{new Byte(showCover ? (byte) 1 : (byte) 0)}, this);
            }
            this.showCover = showCover;
            return this;
        }

        //加载视图页面对应的懒加载/预加载的数据
        public BussinessSendModelBuilder setViewData(CacheBean cacheBean) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 11) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 11)
                        .accessFunc(11, new Object[]{cacheBean}, this);
            }
            // Stored by reference and never parcelled.
            this.viewData = cacheBean;
            return this;
        }

        //加载视图页面对应的是否立即跳转
        public BussinessSendModelBuilder setJumpFirst(boolean jumpFirst) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 13) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 13)
                        .accessFunc(13, new Object[]{new Byte(jumpFirst ? (byte) 1 : (byte) 0)}, this);
            }
            this.jumpFirst = jumpFirst;
            return this;
        }

        //分发地址默认为空
        public BussinessSendModelBuilder setFromUrl(String fromUrl) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 14) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 14)
                        .accessFunc(14, new Object[]{fromUrl}, this);
            }
            // Parcelled and carried over by copy().
            this.fromUrl = fromUrl;
            return this;
        }

        //是否有返回值，以及返回值的取值
        public BussinessSendModelBuilder setRequestCode(int requestCode) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 16) != null) {
                // The int is boxed as an Integer for accessFunc.
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 16)
                        .accessFunc(16, new Object[]{new Integer(requestCode)}, this);
            }
            this.requestCode = requestCode;
            return this;
        }

        //传入intent标志位
        public BussinessSendModelBuilder setFlags(int flags) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 17) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 17)
                        .accessFunc(17, new Object[]{new Integer(flags)}, this);
            }
            // Stored only; this field is not parcelled, and the writeToParcel parameter of the
            // same name hides it.
            this.flags = flags;
            return this;
        }

        //设置是否在左侧
        public BussinessSendModelBuilder setLeft(boolean isLeft) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 15) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 15)
                        .accessFunc(15, new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
            }
            // Not parcelled and not carried over by copy(), so both paths reset it to true.
            this.isLeft = isLeft;
            return this;
        }

        /**
         * 添加取消监听器
         */
        public BussinessSendModelBuilder setCancleLoadingListener(View.OnClickListener cancleLoadingListener) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 12) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 12)
                        .accessFunc(12, new Object[]{cancleLoadingListener}, this);
            }
            // Stored by reference; a listener cannot go through the parcel, and it is not written
            // there.
            this.cancleLoadingListener = cancleLoadingListener;
            return this;
        }

        /**
         * 重置接口列表
         */
        public void clearServerInterface() {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 1) != null) {
                ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Clears the existing list object rather than replacing it, so every reference already
            // handed out sees it empty.
            this.serverInterfaces.clear();
        }

        /**
         * 添加接口到列表
         */
        public BussinessSendModelBuilder addServerInterface(BaseServerInterface serverInterface) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 10) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 10)
                        .accessFunc(10, new Object[]{serverInterface}, this);
            }
            // The public field may have been set to null from outside, so the list is recreated
            // before use.
            if (this.serverInterfaces == null) {
                this.serverInterfaces = new ArrayList<BaseServerInterface>();
            }
            // contains compares with equals, so adding A, null and A in turn leaves the list as
            // [A].
            if (null != serverInterface && !this.serverInterfaces.contains(serverInterface)) {
                this.serverInterfaces.add(serverInterface);
            }
            // Returns this even when nothing was added.
            return this;
        }

        /**
         * 设置额外数据包
         */
        public BussinessSendModelBuilder setExtraData(Bundle extras) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 18) != null) {
                return (BussinessSendModelBuilder) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 18)
                        .accessFunc(18, new Object[]{extras}, this);
            }
            // Stores the Bundle itself; later changes by the caller to that Bundle are seen here.
            this.mExtraData = extras;
            return this;
        }

        /**
         * Returns void, so it cannot sit inside a setter chain.
         */
        public void setHashMap(HashMap<String, String> hashMap) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 19) != null) {
                ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 19).accessFunc(19, new Object[]{hashMap},
                        this);
                return;
            }
            // Stored by reference; writeToParcel writes this map's entries.
            this.hashMap = hashMap;
        }

        public void setFragmentId(int fragmentId) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 20) != null) {
                // fragmentId is autoboxed to an Integer for accessFunc.
                ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 20).accessFunc(20, new Object[]{fragmentId},
                        this);
                return;
            }
            this.fragmentId = fragmentId;
        }

        /**
         * Each call returns a new model over this same builder, so two models created from one
         * builder always report the same values.
         */
        public CtripBussinessExchangeModel create() {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 21) != null) {
                return (CtripBussinessExchangeModel) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 21)
                        .accessFunc(21, new Object[0], this);
            }
            return new CtripBussinessExchangeModel(this);
        }

        /**
         * Parcelable factory the platform uses to rebuild builders from a parcel; it uses its own
         * ASMUtils key.
         */
        public static final Parcelable.Creator<BussinessSendModelBuilder> CREATOR =
                new Parcelable.Creator<BussinessSendModelBuilder>() {
                    @Override
                    public BussinessSendModelBuilder createFromParcel(Parcel source) {
                        if (ASMUtils.getInterface("8cc023ea561842246cc04e6053f6b49f", 2) != null) {
                            return (BussinessSendModelBuilder) ASMUtils.getInterface(
                                    "8cc023ea561842246cc04e6053f6b49f", 2).accessFunc(2, new Object[]{source}, this);
                        }
                        // Reads fields through the Parcel constructor below, in the order
                        // writeToParcel wrote them.
                        return new BussinessSendModelBuilder(source);
                    }

                    @Override
                    public BussinessSendModelBuilder[] newArray(int size) {
                        if (ASMUtils.getInterface("8cc023ea561842246cc04e6053f6b49f", 1) != null) {
                            return (BussinessSendModelBuilder[]) ASMUtils.getInterface(
                                    "8cc023ea561842246cc04e6053f6b49f", 1).accessFunc(1, new Object[]{size}, this);
                        }
                        // A new array whose slots are all null.
                        return new BussinessSendModelBuilder[size];
                    }
                };

        @Override
        public int describeContents() {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 22) != null) {
                return (Integer) ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 22).accessFunc(22,
                        new Object[0], this);
            }
            // 0 means no special contents flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 23) != null) {
                ASMUtils.getInterface("cddea4fd7766bde59d9c9a32459a5213", 23).accessFunc(23, new Object[]{dest, flags},
                        this);
                return;
            }
            // The write order must match the read order in the Parcel constructor; inserting,
            // dropping or moving one write without its matching read shifts every later field.
            // requestCode, flags, fragmentId, isLeft, viewData, serverInterfaces and
            // cancleLoadingListener are not written, so a rebuilt builder holds their defaults.
            dest.writeSerializable(resultModel);
            // writeValue records a type tag with each value, and the boolean fields below are
            // autoboxed to Boolean.
            dest.writeValue(fromUrl);
            dest.writeValue(jumpFirst);
            dest.writeValue(showCover);
            dest.writeValue(cancleable);
            dest.writeValue(showErrorInfo);
            dest.writeValue(goBack);
            dest.writeValue(showProcess);
            dest.writeValue(processText);
            dest.writeValue(jumpCode);
            // A Class object is written as Serializable and read back with readSerializable.
            dest.writeSerializable(jumpClass);
            // The Bundle is written whole and read back with readBundle.
            dest.writeBundle(mExtraData);
            // Written with writeMap and read back with readMap into the map built in the Parcel
            // constructor.
            dest.writeMap(hashMap);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; this constructor does
         * not consult ASMUtils.
         */
        public BussinessSendModelBuilder(Parcel in) {
            this.resultModel = (SenderResultModel) in.readSerializable();
            this.fromUrl = (String) in.readValue(String.class.getClassLoader());
            // Each Boolean read is unboxed into its primitive field; the written values come from
            // boxed primitives and so are never null.
            this.jumpFirst = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.showCover = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.cancleable = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.showErrorInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.goBack = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.showProcess = (Boolean) in.readValue(Boolean.class.getClassLoader());
            // A null processText written earlier comes back as null, not as the empty-string
            // default.
            this.processText = (String) in.readValue(String.class.getClassLoader());
            this.jumpCode = (String) in.readValue(String.class.getClassLoader());
            this.jumpClass = (Class) in.readSerializable();
            this.mExtraData = in.readBundle();
            // readMap fills an existing map, so a new one is created first.
            this.hashMap = new HashMap<>();
            in.readMap(this.hashMap, HashMap.class.getClassLoader());
        }
    }

}
