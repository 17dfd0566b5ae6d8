/*
 * Static registry of the helpers the IM bridge calls into, with one slot per helper type. A host
 * registers an implementation through a setter, and the matching getter returns it; when the slot
 * is null, the getter builds a fresh default from CTIMDefaultHelper instead. Every method first
 * asks ASMUtils.getInterface for a handler under the class key and its own index: 1 for reInit,
 * then getter/setter pairs from 2/3 up to 29/30. A non-null handler takes the call and the local
 * body is skipped. Indices must stay unique per method, or one method's calls would reach another
 * method's handler.
 */
package ctrip.android.imbridge;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.helper.CTIMAPPInfoHelper;
import ctrip.android.imbridge.helper.CTIMEventHelper;
import ctrip.android.imbridge.helper.CTIMFileDownloadHelper;
import ctrip.android.imbridge.helper.CTIMImageDisplayHelper;
import ctrip.android.imbridge.helper.CTIMImagePickHelper;
import ctrip.android.imbridge.helper.CTIMMapHelper;
import ctrip.android.imbridge.helper.CTIMMessageCenterHelper;
import ctrip.android.imbridge.helper.CTIMMobileConfigHelper;
import ctrip.android.imbridge.helper.CTIMPlusSelfHelpMenuHelper;
import ctrip.android.imbridge.helper.CTIMPushHelper;
import ctrip.android.imbridge.helper.CTIMUBTHelper;
import ctrip.android.imbridge.helper.CTIMUrlHelper;
import ctrip.android.imbridge.helper.CTIMUserHelper;
import ctrip.android.imbridge.helper.CTIMVoIPHelper;

public class CTIMHelperHolder {

    /**
     * Every slot starts null, and null means nothing is registered, so the matching getter returns
     * a default. A setter called with null clears its slot back to that state.
     */
    private static CTIMImageDisplayHelper imageDisplayHelper;
    private static CTIMImagePickHelper imagePickHelper;
    private static CTIMFileDownloadHelper fileDownloadHelper;
    private static CTIMUrlHelper urlHelper;
    private static CTIMVoIPHelper voIPHelper;
    private static CTIMPlusSelfHelpMenuHelper selfHelpMenuHelper;
    private static CTIMMapHelper mapHelper;
    private static CTIMMobileConfigHelper mobileConfigHelper;
    /**
     * Only setEventHelper writes this slot, and only getEventHelper reads it; getEventBusHelper
     * reaches it through getEventHelper.
     */
    private static CTIMEventHelper eventBusHelper;
    private static CTIMPushHelper pushHelper;
    private static CTIMUserHelper userHelper;
    private static CTIMAPPInfoHelper appInfoHelper;
    /**
     * Unlike the other slots, an empty ubtHelper does not make its getter call reInit.
     */
    private static CTIMUBTHelper ubtHelper;
    private static CTIMMessageCenterHelper messageCenterHelper;

    /**
     * Each getter except getUbtHelper calls this just before it falls back to a default. With no
     * handler at index 1, it returns at once. If a handler does register a helper through a
     * setter, the running getter still returns the default, because it copied the field into a
     * local before the call. The registered helper is returned from the next call on.
     */
    private static void reInit(){
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",1)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",1).accessFunc(1,new Object[0],null);
            return;
        }
    }

    public static CTIMImageDisplayHelper getImageDisplayHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",2)!=null){
           return (CTIMImageDisplayHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",2).accessFunc(2,new Object[0],null);
        }
        // The field is read once into a local, so the null check and the return use the same value
        // even if a setter runs in between.
        CTIMImageDisplayHelper helper = imageDisplayHelper;

        if (helper == null) {
            reInit();
            // Defaults are never stored in the field, so each call made without a registration
            // creates a new instance. Any state kept inside a default does not survive from one
            // call to the next.
            helper = new CTIMDefaultHelper.DefaultImageLoader();
        }

        return helper;
    }

    public static void setImageDisplayHelper(CTIMImageDisplayHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",3)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",3).accessFunc(3,new Object[]{helper},null);
            return;
        }
        // When index 3 has a handler, this assignment is skipped. getImageDisplayHelper then keeps
        // returning the earlier value, or a default, unless index 2 is handled too.
        imageDisplayHelper = helper;
    }

    public static CTIMImagePickHelper getImagePickHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",4)!=null){
            // A handler's result is cast to the helper type. A handler that returns some other
            // type makes this throw ClassCastException. A handler that returns null makes the
            // getter return null, because the default fallback below is never reached.
            return (CTIMImagePickHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",4).accessFunc(4,new Object[0],null);
        }
        CTIMImagePickHelper helper = imagePickHelper;

        if (helper == null) {
            reInit();
            // This uses the same fallback as the image display slot: a new DefaultImagePicker on
            // every call until a picker is registered.
            helper = new CTIMDefaultHelper.DefaultImagePicker();
        }

        return helper;
    }

    public static void setImagePickHelper(CTIMImagePickHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",5)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",5).accessFunc(5,new Object[]{helper},null);
            return;
        }
        imagePickHelper = helper;
    }

    public static CTIMFileDownloadHelper getFileDownloadHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",6)!=null){
            return (CTIMFileDownloadHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",6).accessFunc(6,new Object[0],null);
        }
        CTIMFileDownloadHelper helper = fileDownloadHelper;

        if (helper == null) {
            reInit();
            // Two calls with nothing registered give two distinct DefaultFileLoader objects, so
            // comparing the results by identity fails.
            helper = new CTIMDefaultHelper.DefaultFileLoader();
        }

        return helper;
    }
    public static void setFileDownloadHelper(CTIMFileDownloadHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",7)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",7).accessFunc(7,new Object[]{helper},null);
            return;
        }
        // Replacing the helper affects only later getter calls. A caller that already holds the
        // old instance keeps using it.
        fileDownloadHelper = helper;
    }

    public static CTIMUrlHelper getUrlHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",8)!=null){
            return (CTIMUrlHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",8).accessFunc(8,new Object[0],null);
        }
        CTIMUrlHelper helper = urlHelper;

        if (helper == null) {
            reInit();
            // A caller that fetched the helper before setUrlHelper ran still holds the
            // DefaultUrlHandler it got, even after the real helper is set.
            helper = new CTIMDefaultHelper.DefaultUrlHandler();
        }

        return helper;
    }

    public static void setUrlHelper(CTIMUrlHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",9)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",9).accessFunc(9,new Object[]{helper},null);
            return;
        }
        urlHelper = helper;
    }

    public static CTIMVoIPHelper getVoIPHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",10)!=null){
            return (CTIMVoIPHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",10).accessFunc(10,new Object[0],null);
        }
        CTIMVoIPHelper helper = voIPHelper;

        if (helper == null) {
            reInit();
            // A handler at index 10 takes precedence over both a registered VoIP helper and the
            // default.
            helper = new CTIMDefaultHelper.DefaultVoIPCaller();
        }

        return helper;
    }

    public static void setVoIPHelper(CTIMVoIPHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",11)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",11).accessFunc(11,new Object[]{helper},null);
            return;
        }
        voIPHelper = helper;
    }

    public static CTIMPlusSelfHelpMenuHelper getSelfHelpMenuHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",12)!=null){
            return (CTIMPlusSelfHelpMenuHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",12).accessFunc(12,new Object[0],null);
        }
        CTIMPlusSelfHelpMenuHelper helper = selfHelpMenuHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultSelfMenuHelper();
        }

        return helper;
    }

    public static void setSelfHelpMenuHelper(CTIMPlusSelfHelpMenuHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",13)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",13).accessFunc(13,new Object[]{helper},null);
            return;
        }
        selfHelpMenuHelper = helper;
    }

    public static CTIMMapHelper getMapHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",14)!=null){
            return (CTIMMapHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",14).accessFunc(14,new Object[0],null);
        }
        CTIMMapHelper helper = mapHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultMapHelper();
        }

        return helper;
    }

    public static void setMapHelper(CTIMMapHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",15)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",15).accessFunc(15,new Object[]{helper},null);
            return;
        }
        mapHelper = helper;
    }


    public static CTIMMobileConfigHelper getMobileConfigHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",16)!=null){
            return (CTIMMobileConfigHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",16).accessFunc(16,new Object[0],null);
        }
        CTIMMobileConfigHelper helper = mobileConfigHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultConfigHelper();
        }

        return helper;
    }

    public static void setMobileConfigHelper(CTIMMobileConfigHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",17)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",17).accessFunc(17,new Object[]{helper},null);
            return;
        }
        mobileConfigHelper = helper;
    }

    public static CTIMEventHelper getEventBusHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",18)!=null){
            return (CTIMEventHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",18).accessFunc(18,new Object[0],null);
        }
        // Forwarding adds a second dispatch check. A handler at 18 answers first. Without one, a
        // handler at 19 or the eventBusHelper slot decides, so this getter and getEventHelper
        // return the same helper unless only index 18 is handled.
        return getEventHelper();
    }

    public static CTIMEventHelper getEventHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",19)!=null){
            return (CTIMEventHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",19).accessFunc(19,new Object[0],null);
        }
        CTIMEventHelper helper = eventBusHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultEventManager();
        }

        return helper;
    }

    public static void setEventHelper(CTIMEventHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",20)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",20).accessFunc(20,new Object[]{helper},null);
            return;
        }
        // No setter uses the getEventBusHelper name; this one serves both event getters.
        eventBusHelper = helper;
    }

    public static CTIMAPPInfoHelper getAppInfoHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",21)!=null){
            return (CTIMAPPInfoHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",21).accessFunc(21,new Object[0],null);
        }
        CTIMAPPInfoHelper helper = appInfoHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultAPPInfo();
        }

        return helper;
    }

    public static void setAppInfoHelper(CTIMAPPInfoHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",22)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",22).accessFunc(22,new Object[]{helper},null);
            return;
        }
        appInfoHelper = helper;
    }

    public static CTIMUserHelper getUserHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",23)!=null){
            return (CTIMUserHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",23).accessFunc(23,new Object[0],null);
        }
        CTIMUserHelper helper = userHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultUserManager();
        }

        return helper;
    }

    public static void setUserHelper(CTIMUserHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",24)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",24).accessFunc(24,new Object[]{helper},null);
            return;
        }
        userHelper = helper;
    }

    public static CTIMPushHelper getPushHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",25)!=null){
            return (CTIMPushHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",25).accessFunc(25,new Object[0],null);
        }
        CTIMPushHelper helper = pushHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultPushManager();
        }

        return helper;
    }

    public static void setPushHelper(CTIMPushHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",26)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",26).accessFunc(26,new Object[]{helper},null);
            return;
        }
        pushHelper = helper;
    }

    public static CTIMUBTHelper getUbtHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",27)!=null){
            return (CTIMUBTHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",27).accessFunc(27,new Object[0],null);
        }
        CTIMUBTHelper helper = ubtHelper;

        // There is no reInit call here, so the index 1 handler is never consulted for this slot
        // and a DefaultUBTUtil is built straight away.
        if (helper == null) {
            helper = new CTIMDefaultHelper.DefaultUBTUtil();
        }

        return helper;
    }

    public static void setUbtHelper(CTIMUBTHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",28)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",28).accessFunc(28,new Object[]{helper},null);
            return;
        }
        ubtHelper = helper;
    }

    public static CTIMMessageCenterHelper getMessageCenterHelper() {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",29)!=null){
            return (CTIMMessageCenterHelper)ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",29).accessFunc(29,new Object[0],null);
        }
        CTIMMessageCenterHelper helper = messageCenterHelper;

        if (helper == null) {
            reInit();
            helper = new CTIMDefaultHelper.DefaultMessageCenterHelper();
        }

        return helper;
    }

    public static void setMessageCenterHelper(CTIMMessageCenterHelper helper) {
        if(ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",30)!=null){
            ASMUtils.getInterface("3e167facd49dc0618ac18bc4c63506a2",30).accessFunc(30,new Object[]{helper},null);
            return;
        }
        // Like every setter here, this stores the reference without checks. The registration stays
        // in effect until it is replaced or cleared with null.
        messageCenterHelper = helper;
    }
}
