/*
 * Stores the options for sending a service request in a builder and exposes them read-only through
 * the exchange model that create() returns. Those options are the SenderResultModel, the loading
 * and error switches, the jump targets, extra data and the BaseServerInterface listeners. The
 * model keeps a reference to its builder instead of copying values, so each getter reads the
 * builder's current field. Every method first asks ASMUtils.getInterface for a handler under the
 * class key and its own index. If one exists, the call goes to accessFunc with the arguments boxed
 * in an Object array plus this, and that result replaces the method's own.
 */
package ctrip.business.sotp;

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

public class CtripBussinessExchangeModel {
    /**
     * Shared with whoever built it; every getter below reads this object directly, so it must be
     * non-null unless a handler answers.
     */
    public BussinessSendModelBuilder builder ;

    /**
     * Keeps the builder by reference, so setters called on it after create() still change what
     * this model returns.
     */
    public CtripBussinessExchangeModel(BussinessSendModelBuilder builder){
       this.builder=builder;
    }

    //获取发送请求模型（存在热修复补丁时交由补丁处理）
    public SenderResultModel getResultModel(){
        // getInterface is called twice, once to test and once to dispatch; each method in this
        // class uses its own index, from 1 to 24, to reach its handler.
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",1)!=null){
            return (SenderResultModel)ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",1).accessFunc(1,new Object[]{},this);
        }
        // The same SenderResultModel object given to the builder's constructor, or null when the
        // no-argument constructor was used.
        return builder.resultModel;
    }

    //清除服务器接口列表
    public void clearServerInterface(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",17)!=null){
             ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",17).accessFunc(17,new Object[]{},this);
            return;
        }
        // Clears the builder's list in place, so a list already obtained from getServerInterface
        // becomes empty too.
        builder.clearServerInterface();
    }

    //获取取消事件监听器
    public View.OnClickListener getCancleLoadingListener(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",18)!=null){
            return (View.OnClickListener)ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",18).accessFunc(18,new Object[]{},this);
        }
        // May be null, because the builder gives this field no default.
        return builder.cancleLoadingListener;
    }

    public boolean isbIsCancleable(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",2)!=null){
            // The handler's result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException here; the int getters below unbox Integer the same way.
            return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",2).accessFunc(2,new Object[]{},this);
        }
        return builder.cancleable;
    }

    public boolean isbIsShowErrorInfo(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",3)!=null){
            return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",3).accessFunc(3,new Object[]{},this);
        }
        return builder.showErrorInfo;
    }

    public boolean isbGoBack(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",4)!=null){
            return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",4).accessFunc(4,new Object[]{},this);
        }
        return builder.goBack;
    }

    public boolean isbShowProcess(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",5)!=null){
            return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",5).accessFunc(5,new Object[]{},this);
        }
        return builder.showProcess;
    }

    public String getProcessText(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",6)!=null){
            return (String) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",6).accessFunc(6,new Object[]{},this);
        }
        return builder.processText;
    }

    public String getJumpCode(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",7)!=null){
            return (String) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",7).accessFunc(7,new Object[]{},this);
        }
        return builder.jumpCode;
    }

    public Class getJumpClass(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",8)!=null){
            return (Class) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",8).accessFunc(8,new Object[]{},this);
        }
        // Null unless setJumpClass was called or a parcel carried a class.
        return builder.jumpClass;
    }

    public boolean isbShowCover(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",9)!=null){
            return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",9).accessFunc(9,new Object[]{},this);
        }
        return builder.showCover;
    }

    public CacheBean getViewData(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",10)!=null){
            return (CacheBean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",10).accessFunc(10,new Object[]{},this);
        }
        return builder.viewData;
    }

    public boolean isJumpFirst(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",11)!=null){
            return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",11).accessFunc(11,new Object[]{},this);
        }
        return builder.jumpFirst;
    }

    public String getFromUrl(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",12)!=null){
            return (String) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",12).accessFunc(12,new Object[]{},this);
        }
        return builder.fromUrl;
    }

    public int getRequestCode(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",13)!=null){
            // Defaults to -1 in the builder when never set.
            return (Integer) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",13).accessFunc(13,new Object[]{},this);
        }
        return builder.requestCode;
    }

    public int getFlags(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",14)!=null){
            return (Integer) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",14).accessFunc(14,new Object[]{},this);
        }
        return builder.flags;
    }

    public ArrayList<BaseServerInterface> getServerInterface(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",15)!=null){
            return (ArrayList) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",15).accessFunc(15,new Object[]{},this);
        }
        // Returns the builder's live list, not a copy; adding or removing through it changes what
        // later calls and the builder see.
        return builder.serverInterfaces;
    }

    public boolean isLeft(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",16)!=null){
            return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",16).accessFunc(16,new Object[]{},this);
        }
        // Defaults to true, unlike the other flags, which start false.
        return builder.isLeft;
    }

    public void addServerInterface(BaseServerInterface bsi){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",19)!=null){
            ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",19).accessFunc(19,new Object[]{bsi},this);
            return;
        }
        builder.addServerInterface(bsi);
    }

    public void addServerInterfaces(ArrayList<BaseServerInterface> list){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",20)!=null){
            ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",20).accessFunc(20,new Object[]{list},this);
            return;
        }
        // Recreates the list if someone set the public field to null, so addAll has a target.
        if(builder.serverInterfaces==null){
            builder.serverInterfaces=new ArrayList<>();
        }
        // A null list is ignored; entries are appended without the null and duplicate checks of
        // addServerInterface, so adding [a, a] to an existing [a] gives [a, a, a].
        if(list!=null){
            builder.serverInterfaces.addAll(list);
        }
    }

    public Bundle getExtraBundle() {
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",21)!=null){
            return (Bundle) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",21).accessFunc(21,new Object[]{},this);
        }
        return builder.mExtraData;
    }

    public HashMap<String,String> getHashMap(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",22)!=null){
            return (HashMap) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",22).accessFunc(22,new Object[]{},this);
        }
        return builder.hashMap;
    }

    public int getFragmentId(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",23)!=null){
            return (Integer) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",23).accessFunc(23,new Object[]{},this);
        }
        return builder.fragmentId;
    }

    /**
     * Builds a second model on a new builder, so later setter calls on either one do not reach the
     * other.
     */
    public CtripBussinessExchangeModel copy(){
        if(ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",24)!=null){
            return (CtripBussinessExchangeModel) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690",24).accessFunc(24,new Object[]{},this);
        }
        // This local shadows the field; every this.builder below is the source being copied.
        BussinessSendModelBuilder builder=new BussinessSendModelBuilder(this.builder.resultModel);
        // Carries fromUrl, showCover, goBack, cancleable, showProcess, requestCode, flags, the
        // listener, processText, the extra Bundle and fragmentId, sharing the same object
        // references. The other fields start at their defaults, so a source with two server
        // interfaces yields a copy whose list is empty. setFragmentId returns void, so it has to
        // stay last in this chain.
        builder.setFromUrl(this.builder.fromUrl).setbShowCover(this.builder.showCover).setbGoBack(this.builder.goBack)
                .setbIsCancleable(this.builder.cancleable).setbShowProcess(this.builder.showProcess).setRequestCode(this.builder.requestCode)
                .setFlags(this.builder.flags).setCancleLoadingListener(this.builder.cancleLoadingListener).setProcessText(this.builder.processText)
                .setExtraData(this.builder.mExtraData).setFragmentId(this.builder.fragmentId);
        return builder.create();
    }

    /**
     * Mutable holder whose setters return this for chaining, except setHashMap and setFragmentId,
     * which return void. Its Parcelable form carries only part of the fields.
     */
    public static class BussinessSendModelBuilder implements Parcelable {
        public SenderResultModel resultModel;//请求对象
        public boolean cancleable = false;//是否可取消
        public boolean showErrorInfo = false;//发生错误是否显示消息

        public boolean goBack = false;
        //是否显示进度条
        public boolean showProcess = false;
        //loading提示文字
        public String processText = "";

        public String jumpCode = "";
        public Class jumpClass = null;
        public boolean showCover = false;
        public String fromUrl = "";//跳转的URL
        public boolean jumpFirst = false;

        public View.OnClickListener cancleLoadingListener;

        public CacheBean viewData;

        public Bundle mExtraData;

        /**
         * The initializer runs for every constructor, including the Parcel one, so the list starts
         * non-null and empty.
         */
        public ArrayList<BaseServerInterface> serverInterfaces=new ArrayList<>();
        public boolean isLeft=true;

        public int requestCode=-1;
        public int flags=0;
        public int fragmentId=-1;

        public HashMap<String,String> hashMap;

        public BussinessSendModelBuilder(SenderResultModel resultModel){
            this.resultModel=resultModel;
        }

        /**
         * Reads values in exactly the order writeToParcel writes them; moving a line in either
         * method shifts every later value. Fields not in the parcel (viewData, the listener,
         * serverInterfaces, isLeft, requestCode, flags, fragmentId) keep their declared defaults.
         */
        public BussinessSendModelBuilder(Parcel in) {
            resultModel = (SenderResultModel) in.readSerializable();
            fromUrl = (String) in.readValue(String.class.getClassLoader());
            // The Boolean casts work because writeToParcel passes primitive booleans to
            // writeValue, which boxes them as Boolean.
            jumpFirst = (Boolean) in.readValue(Boolean.class.getClassLoader());
            showCover = (Boolean) in.readValue(Boolean.class.getClassLoader());
            cancleable = (Boolean) in.readValue(Boolean.class.getClassLoader());
            showErrorInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
            goBack = (Boolean) in.readValue(Boolean.class.getClassLoader());
            showProcess = (Boolean) in.readValue(Boolean.class.getClassLoader());
            processText=(String) in.readValue(String.class.getClassLoader());
            jumpCode=(String) in.readValue(String.class.getClassLoader());
            jumpClass = (Class) in.readSerializable();
            mExtraData=in.readBundle();
            // The map is created here before readMap fills it, because readMap adds into an
            // existing map.
            hashMap=new HashMap<>();
            in.readMap(hashMap,HashMap.class.getClassLoader());
        }

        /**
         * Android's Parcelable mechanism uses this static CREATOR to rebuild builders; it
         * dispatches to handlers under its own key, index 2 for createFromParcel and 1 for
         * newArray.
         */
        public static final Creator<BussinessSendModelBuilder> CREATOR = new Creator<BussinessSendModelBuilder>() {
            @Override
            public BussinessSendModelBuilder createFromParcel(Parcel in) {
                if(ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55",2)!=null){
                    return (BussinessSendModelBuilder)ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55",2).accessFunc(2,new Object[]{in},this);
                }
                return new BussinessSendModelBuilder(in);
            }

            @Override
            public BussinessSendModelBuilder[] newArray(int size) {
                if(ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55",1)!=null){
                    return (BussinessSendModelBuilder[])ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55",1).accessFunc(1,new Object[]{size},this);
                }
                return new BussinessSendModelBuilder[size];
            }
        };

        /**
         * Leaves resultModel null; every other field keeps its declared default.
         */
        public BussinessSendModelBuilder() {

        }


        public BussinessSendModelBuilder setbIsCancleable(boolean cancleable){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",2)!=null){
                // Boolean arguments reach the handler as a Byte, 1 for true and 0 for false,
                // instead of a Boolean; the other boolean setters do the same.
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",2).accessFunc(2,new Object[]{new Byte(cancleable ? (byte) 1 : (byte) 0)},this);
            }
            this.cancleable=cancleable;
            return this;
        }

        public BussinessSendModelBuilder setbIsShowErrorInfo(boolean showErrorInfo){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",3)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",3).accessFunc(3,new Object[]{new Byte(showErrorInfo ? (byte) 1 : (byte) 0)},this);
            }
            this.showErrorInfo=showErrorInfo;
            return this;
        }

        public BussinessSendModelBuilder setbGoBack(boolean goBack){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",4)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",4).accessFunc(4,new Object[]{new Byte(goBack ? (byte) 1 : (byte) 0)},this);
            }
            this.goBack=goBack;
            return this;
        }

        public BussinessSendModelBuilder setbShowProcess(boolean showProcess){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",5)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",5).accessFunc(5,new Object[]{new Byte(showProcess ? (byte) 1 : (byte) 0)},this);
            }
            this.showProcess=showProcess;
            return this;
        }

        public BussinessSendModelBuilder setProcessText(String processText){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",6)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",6).accessFunc(6,new Object[]{processText},this);
            }
            this.processText=processText;
            return this;
        }

        public BussinessSendModelBuilder setJumpCode(String jumpCode){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",7)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",7).accessFunc(7,new Object[]{jumpCode},this);
            }
            this.jumpCode=jumpCode;
            return this;
        }

        public BussinessSendModelBuilder setJumpClass(Class jumpClass){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",8)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",8).accessFunc(8,new Object[]{jumpClass},this);
            }
            this.jumpClass=jumpClass;
            return this;
        }

        public BussinessSendModelBuilder setbShowCover(boolean showCover){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",9)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",9).accessFunc(9,new Object[]{new Byte(showCover ? (byte) 1 : (byte) 0)},this);
            }
            this.showCover=showCover;
            return this;
        }

        public BussinessSendModelBuilder setViewData(CacheBean viewData){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",11)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",11).accessFunc(11,new Object[]{viewData},this);
            }
            this.viewData=viewData;
            return this;
        }

        public BussinessSendModelBuilder setJumpFirst(boolean jumpFirst) {
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",13)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",13).accessFunc(13,new Object[]{new Byte(jumpFirst ? (byte) 1 : (byte) 0)},this);
            }
            this.jumpFirst = jumpFirst;
            return this;
        }

        public BussinessSendModelBuilder setCancleLoadingListener(View.OnClickListener cancleLoadingListener){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",12)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",12).accessFunc(12,new Object[]{cancleLoadingListener},this);
            }
            this.cancleLoadingListener=cancleLoadingListener;
            return this;
        }

        public BussinessSendModelBuilder setFromUrl(String fromUrl){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",14)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",14).accessFunc(14,new Object[]{fromUrl},this);
            }
            this.fromUrl=fromUrl;
            return this;
        }

        public BussinessSendModelBuilder setRequestCode(int requestCode){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",16)!=null){
                // The int argument is autoboxed to Integer inside the Object array.
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",16).accessFunc(16,new Object[]{requestCode},this);
            }
            this.requestCode=requestCode;
            return this;
        }

        public BussinessSendModelBuilder setFlags(int flags){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",17)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",17).accessFunc(17,new Object[]{flags},this);
            }
            this.flags=flags;
            return this;
        }

        public BussinessSendModelBuilder addServerInterface(BaseServerInterface bsi){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",10)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",10).accessFunc(10,new Object[]{bsi},this);
            }
            // Recreates the list if the public field was set to null.
            if(serverInterfaces==null){
                serverInterfaces=new ArrayList<>();
            }
            // Null is skipped, and contains, which uses equals, keeps a listener from being added
            // twice: adding a, then a again, leaves [a].
            if(bsi!=null){
                if(!serverInterfaces.contains(bsi)){
                    serverInterfaces.add(bsi);
                }
            }
            return this;
        }

        public void clearServerInterface(){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",1)!=null){
                 ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",1).accessFunc(1,new Object[]{},this);
                return;
            }
            // Clears the existing list in place rather than replacing it, so references handed out
            // earlier see the empty list.
            serverInterfaces.clear();
        }

        public BussinessSendModelBuilder setLeft(boolean left) {
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",15)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",15).accessFunc(15,new Object[]{new Byte(left ? (byte) 1 : (byte) 0)},this);
            }
            isLeft = left;
            return this;
        }

        public BussinessSendModelBuilder setExtraData(Bundle extraBundle) {
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",18)!=null){
                return (BussinessSendModelBuilder)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",18).accessFunc(18,new Object[]{extraBundle},this);
            }
            mExtraData = extraBundle;
            return this;
        }

        /**
         * Returns void, so it cannot be chained with the other setters.
         */
        public void setHashMap(HashMap<String,String> hashMap) {
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",19)!=null){
                 ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",19).accessFunc(19,new Object[]{hashMap},this);
                return;
            }
            this.hashMap = hashMap;
        }

        public void setFragmentId(int fragmentId) {
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",20)!=null){
                 ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",20).accessFunc(20,new Object[]{fragmentId},this);
                return;
            }
            this.fragmentId = fragmentId;
        }

        /**
         * Each call returns a new model, but all of them share this builder and see its later
         * changes.
         */
        public CtripBussinessExchangeModel create(){
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",21)!=null){
                return (CtripBussinessExchangeModel)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",21).accessFunc(21,new Object[]{},this);
            }
            return new CtripBussinessExchangeModel(this);
        }

        @Override
        public int describeContents() {
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",22)!=null){
                return (Integer)ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",22).accessFunc(22,new Object[]{},this);
            }
            // Zero means the parcel carries no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if(ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",23)!=null){
                 ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751",23).accessFunc(23,new Object[]{dest,flags},this);
                return;
            }
            // The order here must match the Parcel constructor. jumpClass is written with
            // writeSerializable, which works because Class implements Serializable.
            dest.writeSerializable(resultModel);
            dest.writeValue(fromUrl);
            dest.writeValue(jumpFirst);
            dest.writeValue(showCover);
            dest.writeValue(cancleable);
            dest.writeValue(showErrorInfo);
            dest.writeValue(goBack);
            dest.writeValue(showProcess);
            dest.writeValue(processText);
            dest.writeValue(jumpCode);
            dest.writeSerializable(jumpClass);
            dest.writeBundle(mExtraData);
            dest.writeMap(hashMap);
        }
    }
}
