/*
 * Drives one share flow: a caller either opens a channel-picker dialog (doCommonShare,
 * doCustomShare) or names a channel directly (doOneShare). Every path converges on startToShare,
 * which stores the chosen channel, model and result listener in instance fields and hands the
 * model this object's Handler. The per-channel dispatch in shareFromShareType runs only when that
 * Handler receives a message whose arg1 is 1, 2 or 3, so it depends on a message arriving after
 * startToShare. Results come back either directly through the CTShareResultListener or through
 * static listener fields set on each channel's entry class, while analytics state lives in the
 * static dictionary and shareStartTime shared by all instances. Every method first asks
 * ASMUtils.getInterface for a replacement keyed by a string and an index, and when one is returned
 * its accessFunc runs instead of the body.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.content.CTShareContentDataManager;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.qqapi.TencentAuth;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: CTShare.java
 * @Description:分享实例类
 */
public class CTShare {
    /**
     * Values the Handler compares against msg.arg1; all three lead to the same dispatch, and any
     * other arg1 is ignored.
     */
    public static final int DOWNLOAD_FAIL = 2;
    public static final int DOWNLOAD_NOT = 3;
    public static final int DOWNLOAD_SUCCESS = 1;
    /**
     * IM target id from the last startToShare call; the IMDetail case forwards it, except that
     * "imID_more" is sent as an empty id.
     */
    private String imID;
    /**
     * Custom channel entries, put into the dialog bundle only when shareTypes has the 0x2000 bit
     * and the list is non-empty.
     */
    private ArrayList<CTShareCustomItem> mCustomItems;
    /**
     * Template entries, filtered through CTShareContentDataManager before going into the dialog
     * bundle when the template bit is set.
     */
    private ArrayList<CTShareTemplateItem> mTemplateItems;
    /**
     * Captured by startToShare; shareFromShareType calls it directly for Custom and Template and
     * copies it onto channel entry classes for the rest, so it must be non-null by then.
     */
    private CTShare.CTShareResultListener mShareResultListener;
    /**
     * Keys into the static dictionary logged with every operation; the stored key text is what the
     * logs see, e.g. GUID writes "s_guid" and URL writes "shareWebpageUrl".
     */
    private final String BUSINESSCODE = "businessCode";
    private final String CLIENTID = "clientId";
    private final String GUID = "s_guid";
    private final String SHARETYPE = "shareType";
    private final String SHARETITLE = "shareTitle";
    private final String SHAREMESSAGE = "shareMessage";
    private final String SHAREIMAGEURL = "shareImageUrl";
    private final String BUCUSTOMURL = "buCustomUrl";
    private final String URL = "shareWebpageUrl";
    private final String MINIPROGRAMID = "miniProgramId";
    private final String MINIPROGRAMPATH = "miniProgramPath";
    private final String SHAREMETHOD = "shareMethod";
    private final String TIPOFF = "tipoff";
    private final String TTYPE = "ttype";
    /**
     * Analytics parameters shared by every CTShare instance; entries are overwritten per share but
     * never removed here, so a key such as tipoff set for one share stays present for later ones.
     */
    public static HashMap<String, String> dictionary = new HashMap<String, String>();
    /**
     * Start of the current share, reset by each public share entry point; the cost metrics
     * subtract it from the time a result arrives.
     */
    public static long shareStartTime;
    private String mBusinessCode;
    private Context mContext;
    /**
     * Channel picked by the last startToShare call; shareFromShareType switches on it, so it must
     * be set before the Handler fires.
     */
    private CTShare.CTShareType mShareType;
    private CTShareModel mShareModel;
    /**
     * Receives the tag values of the last custom button tapped in doCustomShare; startToShare logs
     * its customLink and the Custom case opens it.
     */
    private CTShareCustomItem mCurrentCustomItem = new CTShareCustomItem();
    /**
     * Replaced only by a non-null template item from the dialog's map callback, so it keeps the
     * previous pick otherwise.
     */
    private CTShareTemplateItem mCurrentTemplateItem = new CTShareTemplateItem();
    private CTShare.CTShareClickListener mShareClickListener;
    private CTShare.CTCustomItemClickListener mCustomItemClickListener;
    private CTShare.CTShareTemplateItemClickListener mTemplateItemClickListener;
    private CTShare.CTShareTopRightClickListener mTopRightClickListener;
    /**
     * Parsed from the JSON given to setTopRightClickListener; when non-null it goes into the
     * dialog bundle and marks the share with tipoff "1".
     */
    private CTTopRightModel mTopRightModel;
    /**
     * Promo entry for mBusinessCode found at construction, or null; it is put into the dialog
     * bundle either way.
     */
    private CTSharePromoModel mPromoModel;
    private String mPromoID;
    private String mClientID;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs CTShare; construction needs a Looper thread and dispatch runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("35dcb3fe4fc8c0423962e68b96d19c2b", 1) != null) {
                ASMUtils.getInterface("35dcb3fe4fc8c0423962e68b96d19c2b", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // The only path into shareFromShareType; the message comes from whatever holds this
            // Handler after startToShare gives it to the share model.
            switch (msg.arg1) {
                case DOWNLOAD_SUCCESS:
                case DOWNLOAD_FAIL:
                case DOWNLOAD_NOT: {
                    shareFromShareType();
                    break;
                }
            }
        }
    };

    /**
     * @Description: 初始化分享实例
     */

    public CTShare(Context context, String code) {
        // Context and code are stored first because checkShareInit toasts with mContext and
        // getPromoModel matches entries against mBusinessCode.
        mContext = context;
        mBusinessCode = code;
        // Only shows a toast when no config source is registered; construction carries on.
        checkShareInit();
        CTUtil.mkShareDir(context);
        // Writes app keys into static fields on the auth classes, so they are process-wide and
        // re-read from the manifest by every new instance.
        set3rdData();
        // Looked up once here, so a later config change is not seen by this instance.
        mPromoModel = getPromoModel();
    }

    /**
     * @Description 检查分享是否已初始化
     */

    private void checkShareInit() {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 1) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 1).accessFunc(1, new Object[0], this);
            return;
        }
        CTShareConfig.IShareConfigSource dataSource = CTShareConfig.getInstance().getShareConfigSource();
        if (dataSource == null) {
            CTUtil.showToast(mContext, "分享未初始化");
        }
    }

    /**
     * @Description 从指定的meta-data字段获取配置的第三方分享sdk信息
     */

    private void set3rdData() {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 2) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 2).accessFunc(2, new Object[0], this);
            return;
        }
        try {
            // Reads the application's manifest meta-data; only a missing package is caught, so any
            // other exception here reaches the constructor.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // The WX id is Base64-decoded with NO_WRAP, then passed through EncodeUtil.Decode
            // before being kept as a String.
            WXAuth.APP_ID = new String(EncodeUtil.Decode(Base64.decode(appInfo.metaData.getString("WX_APP_ID"), Base64.NO_WRAP)));
            // The QQ and XLWB ids go through removeMetaPrefix, while the QQ key and the redirect
            // URL are used exactly as stored.
            TencentAuth.QQ_APP_ID = removeMetaPrefix(appInfo.metaData.getString("QQ_APP_ID"));
            TencentAuth.QQ_APP_KEY = appInfo.metaData.getString("QQ_APP_KEY");
            WBSinaAuth.CONSUMER_KEY = removeMetaPrefix(appInfo.metaData.getString("XLWB_APP_ID"));
            WBSinaAuth.REDIRECTURL = appInfo.metaData.getString("XLWB_APP_REDIRECT_URL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String removeMetaPrefix(String xxx) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 3) != null) {
            return (String) ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 3).accessFunc(3, new Object[]{xxx}, this);
        }
        // String.replace removes every occurrence, not only the leading one: "metaPrefix123"
        // becomes "123", and "metaPrefixAmetaPrefix" becomes "A". Null or unprefixed input is
        // returned unchanged.
        if (xxx != null && xxx.startsWith("metaPrefix")) {
            return xxx.replace("metaPrefix", "");
        } else {
            return xxx;
        }
    }

    /**
     * @Description: 从配置中获取当前业务的推广信息
     */

    public CTSharePromoModel getPromoModel() {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 4) != null) {
            return (CTSharePromoModel) ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 4).accessFunc(4, new Object[0], this);
        }
        // Reads the Prolist array from the mobile config; a null config or a missing array falls
        // through to return null.
        CTShareConfig.IShareConfigSource dataSource = CTShareConfig.getInstance().getShareConfigSource();
        if (dataSource == null) {
            return null;
        }
        JSONObject promoConfig = dataSource.getPromoFromMobileConfig();
        if (promoConfig != null) {
            JSONArray promoList = promoConfig.optJSONArray("Prolist");
            if (promoList != null) {
                // A JSONException from any getString, for example an entry lacking businesscode
                // ahead of the matching one, ends the whole search and the method returns null.
                try {
                    if (promoList.length() > 0) {
                        for (int i = 0; i < promoList.length(); i++) {
                            JSONObject promoJson = promoList.getJSONObject(i);
                            CTSharePromoModel promoModel = new CTSharePromoModel();
                            // Each entry's businesscode string is split by CTSharePromoModel into
                            // a list; the first entry whose list contains mBusinessCode wins, so
                            // later matches are never seen.
                            promoModel.bizCodeList = promoModel.getBizCodesList(promoJson.getString("businesscode"));
                            if (promoModel.bizCodeList.contains(mBusinessCode)) {
                                promoModel.promoID = promoJson.getString("proId");
                                promoModel.shareLayerImg = promoJson.getString("SharelayerImg");
                                promoModel.shareBoxImg = promoJson.getString("ShareboxImg");
                                promoModel.shareBoxNote = promoJson.getString("ShareboxNote");
                                return promoModel;
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }

    /**
     * @Description: 获取mclientID
     */

    public String getClientID() {

        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 13) != null) {
            return (String) ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 13).accessFunc(13, new Object[0], this);
        }

        return mClientID;
    }

    /**
     * @Description: 设置meClientID
     */

    public void setClientID(String mClientID) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 12) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 12).accessFunc(12, new Object[]{mClientID}, this);
            return;
        }
        // Read back through getClientID and logged under clientId when a share starts, so it must
        // be set before that share to appear in its logs.
        this.mClientID = mClientID;
    }

    /**
     * @Description: 设置自定义分享点击回调函数
     */

    public void setCustItemClickListener(CTShare.CTCustomItemClickListener listener) {

        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 14) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 14).accessFunc(14, new Object[]{listener}, this);
            return;
        }

        // Called from the Custom case only when the selected custom item has no customLink.
        mCustomItemClickListener = listener;
    }

    /**
     * @Description: 设置 模板 点击回调函数
     */

    public void setShareTemplateItemClickListener(CTShare.CTShareTemplateItemClickListener listener) {

        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 15) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 15).accessFunc(15, new Object[]{listener}, this);
            return;
        }

        // Called from the Template case only when the selected template has no templateLinkUrl.
        mTemplateItemClickListener = listener;
    }

    /**
     * @Description: 设置 分享 点击回调函数
     */

    public void setShareClickListener(CTShare.CTShareClickListener listener) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 16) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 16).accessFunc(16, new Object[]{listener}, this);
            return;
        }
        // Called with the channel at the end of every shareFromShareType run, whatever the
        // channel, CTShareTypeNone included.
        mShareClickListener = listener;
    }

    /**
     * @Description: 设置 举报 点击回调函数
     */

    public void setTopRightClickListener(String json, CTShare.CTShareTopRightClickListener listener) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 17) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 17).accessFunc(17, new Object[]{json, listener}, this);
            return;
        }
        // An empty or null json keeps any model parsed earlier, while the listener is always
        // replaced, even by null.
        if (!StringUtil.emptyOrNull(json)) {
            mTopRightModel = JsonUtils.parse(json, CTTopRightModel.class);
        }
        mTopRightClickListener = listener;
    }

    /**
     * @Description: 设置 自定义分享样式数据
     */

    public void setCustomShare(ArrayList<CTShareCustomItem> customItems) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 18) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 18).accessFunc(18, new Object[]{customItems}, this);
            return;
        }
        // Stored by reference; the dialog receives this same list when the custom bit is set.
        mCustomItems = customItems;
    }

    /**
     * @Description: 设置 模板 数据源
     */

    public void setTemplatesData(ArrayList<CTShareTemplateItem> templateItems) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 19) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 19).accessFunc(19, new Object[]{templateItems}, this);
            return;
        }
        // Used both for the init log and, after filtering, for the dialog.
        mTemplateItems = templateItems;
    }

    /**
     * @Description: 判断是否安装第三方分享客户端
     */

    public boolean isThirdAppInstallWithShareType(CTShare.CTShareType shareType) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 20) != null) {
            return (Boolean) ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 20).accessFunc(20, new Object[]{shareType}, this);
        }
        // Delegates to CTShareUtil's button-visibility check for the channel.
        CTShareUtil shareUtil = CTShareUtil.getInstance();
        return shareUtil.isShowShareBtWithShareType(shareType);
    }

    /**
     * @Description: 打开分享浮层
     */

    private void openShareWindow(final ShareItemButtonSelectedListener listener, final CTShareModel shareModel, final CTShare.CTShareResultListener resultListener, int shareTypes) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 9) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 9).accessFunc(9, new Object[]{listener, shareModel, resultListener, shareTypes}, this);
            return;
        }
        // Nothing happens for a null or non-Activity context: no dialog is shown and no result
        // callback fires.
        if (mContext != null && mContext instanceof Activity) {
            final CTShareDialog dialog = new CTShareDialog();
            Bundle bundle = new Bundle();
            // shareTypes is a bitmask of CTShareType values; doCommonShare and the two-argument
            // doCustomShare pass 0, and only the three-argument doCustomShare takes a caller's
            // mask.
            bundle.putInt("shareTypes", shareTypes);
            bundle.putSerializable("promoModel", mPromoModel);
            if (mTopRightModel != null) {
                bundle.putSerializable("topRightModel", mTopRightModel);
            }
            // 0x2000 是自定义分享渠道的位
            if ((shareTypes & 0x2000) == 0x2000) {
                if (mCustomItems != null && mCustomItems.size() > 0) {
                    bundle.putSerializable("customItems", mCustomItems);
                }
            }
            CTShareType templateType = CTShareType.CTShareTypeTemplate;
            if ((shareTypes & templateType.getValue()) == templateType.getValue() && !CTUtil.isEmptyCollection(mTemplateItems)) {
                bundle.putSerializable("shareTemplateItems", CTShareContentDataManager.filterTemplateData(mTemplateItems));
            }
            dialog.setArguments(bundle);
            // Cancel logs under type Cancel and reports CTShareResultCancel; resultListener is
            // used without a null check, so callers must supply one.
            dialog.setShareCancelButtonClickedListener(new ShareCancelButtonClickedListener() {
                @Override
                public void onCancelButtonClicked() {
                    if (ASMUtils.getInterface("ae950377b364b877a1ce92530d236399", 1) != null) {
                        ASMUtils.getInterface("ae950377b364b877a1ce92530d236399", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    CTShareType cancelType = CTShareType.CTShareTypeCancel;
                    dictionary.put(SHARETYPE, cancelType.getName());
                    // doCustomShare passes a null shareModel, so the GUID left from an earlier
                    // share stays in the dictionary.
                    if (shareModel != null) {
                        dictionary.put(GUID, shareModel.getGuid());
                    }
                    CTShareLogUtil.shareOperationClickLog(dictionary);
                    UBTLogUtil.logMetric("o_bbz_share_cancel", System.currentTimeMillis() - shareStartTime, dictionary);
                    resultListener.onShareResultBlock(CTShareResult.CTShareResultCancel, cancelType, "收起浮层");
                }
            });
            dialog.setTopRightClickListener(new CTShareTopRightClickListener() {
                @Override
                public void doClick(String url) {
                    if (ASMUtils.getInterface("ae35ee2f28ddd5e3970cc3b3860fe78b", 1) != null) {
                        ASMUtils.getInterface("ae35ee2f28ddd5e3970cc3b3860fe78b", 1).accessFunc(1, new Object[]{url}, this);
                        return;
                    }
                    // The tipoff click is always logged, even when no caller listener is set.
                    if (mTopRightClickListener != null) {
                        mTopRightClickListener.doClick(url);
                    }
                    dictionary.put(SHARETYPE, "tipoff");
                    CTShareLogUtil.shareOperationClickLog(dictionary);
                }
            });
            // Both callbacks forward to the flow's own listener first and dismiss the dialog
            // afterwards, so the share starts while the dialog is still showing.
            dialog.setShareItemButtonSelectedListener(new ShareItemButtonSelectedListener() {
                @Override
                public void onItemButtonSelected(View v) {
                    if (ASMUtils.getInterface("a9d299c4acc0a8da0a70dbc59896f76e", 1) != null) {
                        ASMUtils.getInterface("a9d299c4acc0a8da0a70dbc59896f76e", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    listener.onItemButtonSelected(v);
                    dialog.dismiss();
                }

                @Override
                public void onItemButtonSelected(CTShare.CTShareType type, Map<String, Object> obj) {
                    if (ASMUtils.getInterface("a9d299c4acc0a8da0a70dbc59896f76e", 2) != null) {
                        ASMUtils.getInterface("a9d299c4acc0a8da0a70dbc59896f76e", 2).accessFunc(2, new Object[]{type, obj}, this);
                        return;
                    }
                    listener.onItemButtonSelected(type, obj);
                    dialog.dismiss();
                }
            });
            // An earlier dialog under the ShareDialog tag is looked up and its removal queued
            // before the new one is shown under the same tag.
            FragmentTransaction transaction = ((Activity) mContext).getFragmentManager().beginTransaction();
            Fragment previous = ((Activity) mContext).getFragmentManager().findFragmentByTag("ShareDialog");
            if (previous != null) {
                transaction.remove(previous);
            }
            dialog.show(transaction, "ShareDialog");
        }
    }

    /**
     * @Description:分享分享类型
     */

    private void shareFromShareType() {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 11) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Runs only from the Handler, using the channel, model and listener stored by
        // startToShare.
        CTShareUtil shareUtil = CTShareUtil.getInstance();
        CTShareConfig.IShareConfigSource dataSource = CTShareConfig.getInstance().getShareConfigSource();
        switch (mShareType) {
            case CTShareTypeNone: {
                break;
            }
            case CTShareTypeCustom: {
                // A non-empty link is handed to the config source; otherwise the caller's custom
                // listener, if any, gets the item.
                if (!StringUtil.emptyOrNull(mCurrentCustomItem.customLink)) {
                    dataSource.doCustomOnClick(mContext, mCurrentCustomItem.customLink);
                } else {
                    if (mCustomItemClickListener != null) {
                        mCustomItemClickListener.doCustomItemClick(mCurrentCustomItem);
                    }
                }
                // Success is reported at once for Custom, with no outside callback; the cost is
                // the current time minus shareStartTime.
                long shareEndTime = System.currentTimeMillis();
                long costTime = shareEndTime - shareStartTime;
                UBTLogUtil.logMetric("o_bbz_share_success", costTime, dictionary);
                mShareResultListener.onShareResultBlock(CTShareResult.CTShareResultSuccess, CTShareType.CTShareTypeCustom, "");
                break;
            }
            case CTShareTypeTemplate: {
                if (!StringUtil.emptyOrNull(mCurrentTemplateItem.templateLinkUrl)) {
                    dataSource.doCustomOnClick(mContext, mCurrentTemplateItem.templateLinkUrl);
                } else {
                    if (mTemplateItemClickListener != null) {
                        mTemplateItemClickListener.doTemplateItemClick(mCurrentTemplateItem);
                    }
                }
                // Template success is also reported at once, but no cost metric is logged for it.
                mShareResultListener.onShareResultBlock(CTShareResult.CTShareResultSuccess, CTShareType.CTShareTypeTemplate, "");
                break;
            }
            // The image dialog and the channel entry classes receive the type and listener through
            // static fields, so a newer share overwrites them before an older one reports.
            case CTShareTypeBuildPic: {
                CTShareImageDialog.shareTypeEnum=mShareType;
                CTShareImageDialog.shareResultListener=mShareResultListener;
                CTShareUtil.getInstance().shareToCreateImage(mContext,mShareModel);
                break;
            }
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle: {
                WXBaseEntryActivity.shareTypeEnum=mShareType;
                WXBaseEntryActivity.shareResultListener=mShareResultListener;
                // mShareModel must be non-null here; its toast flag is copied for the WX result
                // handling.
                WXBaseEntryActivity.isShowResultToast = mShareModel.isShowResultToast();
                boolean isCircle;
                // One call serves both Weixin channels; isCircle is true only for
                // CTShareTypeWeixinCircle.
                if (mShareType == CTShareType.CTShareTypeWeixinCircle) {
                    isCircle = true;
                } else {
                    isCircle = false;
                }
                shareUtil.shareToWeiXin(mShareModel, isCircle);
                break;
            }
            // Only the listener is set on this entry class; no share type is stored on it.
            case CTShareTypeSinaWeibo: {
                WBSinaEntryActivity.shareResultListener = mShareResultListener;
                shareUtil.shareToSinaWB(mShareModel);
                break;
            }
            case CTShareTypeQQ: {
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                shareUtil.shareToQQ(mShareModel);
                break;
            }
            case CTShareTypeQQZone: {
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                shareUtil.shareToQzone(mShareModel);
                break;
            }
            case CTShareTypeSMS: {
                SMSEntryActivity.shareTypeEnum = mShareType;
                SMSEntryActivity.shareResultListener = mShareResultListener;
                shareUtil.shareToSMS(mShareModel);
                break;
            }
            case CTShareTypeEmail: {
                EmailEntryActivity.shareTypeEnum = mShareType;
                EmailEntryActivity.shareResultListener = mShareResultListener;
                shareUtil.shareToEmail(mShareModel);
                break;
            }
            // Copy and OSMore report no result through mShareResultListener in this method.
            case CTShareTypeCopy: {
                shareUtil.shareToClipboard(mShareModel);
                break;
            }
            // The IM result arrives later from the config source; an empty id is passed for the
            // friend case.
            case CTShareTypeIMFriend: {
                dataSource.doIMOnClick(mContext, mShareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult result, String message) {

                        if (ASMUtils.getInterface("abcf80244312c0f7c800306055b98b52", 1) != null) {
                            ASMUtils.getInterface("abcf80244312c0f7c800306055b98b52", 1).accessFunc(1, new Object[]{result, message}, this);
                            return;
                        }

                        // Toasts and trace logs happen only when the model asks for result toasts;
                        // success shows no toast.
                        if (mShareModel.isShowResultToast()) {

                            switch (result) {
                                case CTShareResultSuccess:
                                    UBTLogUtil.logTrace("c_share_special_im_success", dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(mContext, "分享未成功");
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(mContext, "分享已取消");
                                    UBTLogUtil.logTrace("c_share_special_im_cancel", dictionary);
                                    break;
                                default:
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                            }
                        }

                        // The o_bbz_share_success metric is logged for every IM result, failure
                        // and cancel included.
                        long shareEndTime = System.currentTimeMillis();
                        long costTime = shareEndTime - shareStartTime;
                        UBTLogUtil.logMetric("o_bbz_share_success", costTime, dictionary);

                        mShareResultListener.onShareResultBlock(result, CTShareType.CTShareTypeIMFriend, message);
                    }
                }, "");
                break;
            }
            case CTShareTypeIMDetail: {
                // "imID_more" is a marker, not an id, so it is sent as an empty string; any other
                // stored id is passed as is.
                String imID = "";
                if (!"imID_more".equals(this.imID)) {
                    imID = this.imID;
                }
                dataSource.doIMOnClick(mContext, mShareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult result, String message) {

                        if (ASMUtils.getInterface("6027f7de4c677fd0c211e3419e657a7b", 1) != null) {
                            ASMUtils.getInterface("6027f7de4c677fd0c211e3419e657a7b", 1).accessFunc(1, new Object[]{result, message}, this);
                            return;
                        }

                        if (mShareModel.isShowResultToast()) {

                            switch (result) {
                                case CTShareResultSuccess:
                                    UBTLogUtil.logTrace("c_share_special_im_success", dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(mContext, "分享未成功");
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(mContext, "分享已取消");
                                    UBTLogUtil.logTrace("c_share_special_im_cancel", dictionary);
                                    break;
                                default:
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                            }
                        }

                        long shareEndTime = System.currentTimeMillis();
                        long costTime = shareEndTime - shareStartTime;
                        UBTLogUtil.logMetric("o_bbz_share_success", costTime, dictionary);

                        // Reported with type CTShareTypeIMFriend, the same type as the friend
                        // case.
                        mShareResultListener.onShareResultBlock(result, CTShareType.CTShareTypeIMFriend, message);
                    }
                }, imID);
                break;
            }
            case CTShareTypeOSMore: {
                // Passes only the title and message; the model's image and URL are not used for
                // this channel.
                CTShareUtil.getInstance().shareInfoToMore(mShareModel.getTitle(), mShareModel.getMessage());
                break;
            }
            default:
                break;
        }

        // Runs after every case, so the click listener fires even when the channel reports no
        // result.
        if (mShareClickListener != null) {
            mShareClickListener.doClick(mShareType);
        }
    }

    /**
     * @Description: 根据CTShareModel和CTShareType去分享
     */

    private void startToShare(CTShare.CTShareType type, CTShareModel shareModel, CTShare.CTShareResultListener resultListener, String imID) {

        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 10) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 10).accessFunc(10, new Object[]{type, shareModel, resultListener, imID}, this);
            return;
        }

        String logMessage = "startToShare: " + shareModel;
        // A missing type or model shows a toast and returns without calling resultListener or
        // changing any stored state.
        if (type == null || shareModel == null) {
            CTUtil.showToast(mContext, "内容为空，分享失败");
            return;
        }

        // "imID_more" overrides the logged share type with CTShareTypeIMMore, while mShareType
        // keeps the type given.
        dictionary.put(SHARETYPE, type.getName());
        if("imID_more".equals(imID)){
            dictionary.put(SHARETYPE, "CTShareTypeIMMore");
        }
        // These fields are what shareFromShareType reads later, so they are all set before the
        // model is handed the Handler.
        mShareType = type;
        mShareModel = shareModel;
        mShareResultListener = resultListener;
        this.imID = imID;

        /**
         * 设置handler
         */

        shareModel.setHandler(mHandler);

        /**
         * 按渠道对内容分别格式化
         */

        shareModel.formatWithShareType(mContext, mShareType);
        // Logged after formatting, so the dictionary holds the channel-formatted title, message,
        // image and URL.
        dictionary.put(SHARETITLE, shareModel.getTitle());
        dictionary.put(SHAREMESSAGE, shareModel.getMessage());
        dictionary.put(SHAREIMAGEURL, shareModel.getImageUrl());
        dictionary.put(URL, shareModel.getWebpageUrl());
        dictionary.put(GUID, shareModel.getGuid());
        dictionary.put(MINIPROGRAMID, shareModel.getMiniProgramID());
        dictionary.put(MINIPROGRAMPATH, shareModel.getMiniProgramPath());
        // Comes from the last doCustomShare button tap; other entry points log whatever was stored
        // before.
        dictionary.put(BUCUSTOMURL, mCurrentCustomItem.customLink);
        dictionary.put(TTYPE, mCurrentTemplateItem != null ? mCurrentTemplateItem.templateType : null);
        CTShareLogUtil.shareOperationClickLog(dictionary);
    }


    /**
     * @Description:分享接口
     */

    public void doCommonShare(final CTShareModel shareModel, final CTShare.CTShareResultListener resultListener) {

        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 5) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 5).accessFunc(5, new Object[]{shareModel, resultListener}, this);
            return;
        }

        // With shareTypes 0 no mask bit is set, so the dialog gets no custom items or templates
        // from this flow.
        int shareTypes = 0;
        // Reset before the dialog opens, so the cost includes the time spent picking a channel.
        shareStartTime = System.currentTimeMillis();
        // Published in a static on CTShareView for the dialog's views to read.
        CTShareView.shareTypes = shareTypes;
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        dictionary.put(SHAREMETHOD, "doCommonShare");

        // Only ever set to "1"; nothing here resets it, so it lingers in the shared dictionary for
        // later shares.
        if (null != mTopRightModel) {
            dictionary.put(TIPOFF, "1");
        }

        CTShareLogUtil.shareInitLog(dictionary,mTemplateItems);
        /**
         * 打开自定义分享砸面
         */

        openShareWindow(new ShareItemButtonSelectedListener() {

            @Override
            public void onItemButtonSelected(View v) {

                if (ASMUtils.getInterface("5ce01539b1ba08fd66bb1a7ed65be122", 1) != null) {
                    ASMUtils.getInterface("5ce01539b1ba08fd66bb1a7ed65be122", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // With no tags the type stays CTShareTypeNone and the id empty; startToShare
                // accepts None, and the dispatch then reaches no channel.
                CTShareType type = CTShareType.CTShareTypeNone;
                String imID = "";
                if (v.getTag(R.id.share_type) != null) {
                    type = (CTShareType) v.getTag(R.id.share_type);
                }
                if (v.getTag(R.id.share_im_id) != null) {
                    imID = (String) v.getTag(R.id.share_im_id);
                }

                startToShare(type, shareModel, resultListener, imID);
            }

            @Override
            public void onItemButtonSelected(CTShare.CTShareType type, Map<String, Object> obj) {

                // Template selections lead to no share in this flow, since one model serves every
                // channel here.
                if (ASMUtils.getInterface("5ce01539b1ba08fd66bb1a7ed65be122", 2) != null) {
                    ASMUtils.getInterface("5ce01539b1ba08fd66bb1a7ed65be122", 2).accessFunc(2, new Object[]{type, obj}, this);
                }

            }
        }, shareModel, resultListener, shareTypes);
    }

    /**
     * @Description:分享接口
     */

    public void doCustomShare(final CTShare.CTShareDataSourceListener dataSourceListener, final CTShare.CTShareResultListener resultListener) {
        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 7) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 7).accessFunc(7, new Object[]{dataSourceListener, resultListener}, this);
            return;
        }
        int shareTypes = 0;
        // Delegates with mask 0, which bundles neither custom items nor templates.
        doCustomShare(dataSourceListener, resultListener, shareTypes);
    }

    /**
     * @Description:分享接口
     */

    public void doCustomShare(final CTShare.CTShareDataSourceListener dataSourceListener, final CTShare.CTShareResultListener resultListener, final int shareTypes) {

        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 8) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 8).accessFunc(8, new Object[]{dataSourceListener, resultListener, shareTypes}, this);
            return;
        }

        shareStartTime = System.currentTimeMillis();
        CTShareView.shareTypes = shareTypes;

        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        dictionary.put(SHAREMETHOD, "doCustomShare");
        if (null != mTopRightModel) {
            dictionary.put(TIPOFF, "1");
        }
        CTShareLogUtil.shareInitLog(dictionary,mTemplateItems);

        // Passes a null model to the dialog; the model is fetched per channel from
        // dataSourceListener after a tap.
        openShareWindow(new ShareItemButtonSelectedListener() {

            @Override
            public void onItemButtonSelected(View v) {

                if (ASMUtils.getInterface("06d0fb3d4c1649cf4dabf50fa7c9c8a1", 1) != null) {
                    ASMUtils.getInterface("06d0fb3d4c1649cf4dabf50fa7c9c8a1", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                CTShareType type = CTShareType.CTShareTypeNone;
                String imID = "";
                if (v.getTag(R.id.share_type) != null) {
                    type = (CTShareType) v.getTag(R.id.share_type);
                }
                if (v.getTag(R.id.share_im_id) != null) {
                    imID = (String) v.getTag(R.id.share_im_id);
                }

                // Each tag missing on the tapped view becomes an empty string, so values from an
                // earlier tap are never carried over.
                mCurrentCustomItem.customType = v.getTag(R.id.share_custom_item_type) != null ? (String) v.getTag(R.id.share_custom_item_type) : "";
                mCurrentCustomItem.customLink = v.getTag(R.id.share_custom_item_link) != null ? (String) v.getTag(R.id.share_custom_item_link) : "";
                mCurrentCustomItem.customIcon = v.getTag(R.id.share_custom_item_icon) != null ? (String) v.getTag(R.id.share_custom_item_icon) : "";
                mCurrentCustomItem.customTitle = v.getTag(R.id.share_custom_item_title) != null ? (String) v.getTag(R.id.share_custom_item_title) : "";

                // The data source may return null for a channel; startToShare then toasts and
                // stops.
                startToShare(type, dataSourceListener.getShareModel(type), resultListener, imID);
            }

            @Override
            public void onItemButtonSelected(CTShare.CTShareType type, Map<String, Object> obj) {

                if (ASMUtils.getInterface("06d0fb3d4c1649cf4dabf50fa7c9c8a1", 2) != null) {
                    ASMUtils.getInterface("06d0fb3d4c1649cf4dabf50fa7c9c8a1", 2).accessFunc(2, new Object[]{type, obj}, this);
                    return;
                }

                // obj must be non-null; a missing imID key yields null, which startToShare stores
                // as the IM id.
                String imID = (String) obj.get("imID");
                CTShareTemplateItem templateItem = (CTShareTemplateItem) obj.get("CTShareTemplateItem");

                // A null template keeps the earlier one, which is then logged as ttype.
                if (templateItem != null) {
                    mCurrentTemplateItem = templateItem;
                }
                startToShare(type, dataSourceListener.getShareModel(type), resultListener, imID);
            }
        }, null, resultListener, shareTypes);
    }


    /**
     * @Description: 根据模板获取单个渠道分享
     */

    public void doOneShare(CTShareModel shareModel, CTShare.CTShareType type, CTShare.CTShareResultListener resultListener) {

        if (ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 6) != null) {
            ASMUtils.getInterface("5eab7efc4f746b93df0d66714d0e6e5d", 6).accessFunc(6, new Object[]{shareModel, type, resultListener}, this);
            return;
        }
        // No dialog: the channel is already known, so the share goes straight to startToShare with
        // an empty IM id.
        shareStartTime = System.currentTimeMillis();
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        dictionary.put(SHAREMETHOD, "doOneShare");
        // A null type is logged as an empty share type before startToShare rejects it with a
        // toast.
        dictionary.put(SHARETYPE, type != null ? type.getName() : "");
        CTShareLogUtil.shareInitOneLog(dictionary);

        startToShare(type, shareModel, resultListener, "");
    }

    /**
     * Notified with the channel after each dispatch.
     */
    public interface CTShareClickListener {
        void doClick(CTShareType type);
    }

    public interface CTShareTemplateItemClickListener {
        void doTemplateItemClick(CTShareTemplateItem templateItem);
    }

    public interface CTCustomItemClickListener {
        void doCustomItemClick(CTShareCustomItem item);
    }

    /**
     * Gets the url from the dialog's top-right button.
     */
    public interface CTShareTopRightClickListener {
        void doClick(String url);
    }

    /**
     * The View form reads the channel and ids from the view's tags; the map form carries imID and
     * CTShareTemplateItem entries.
     */
    public interface ShareItemButtonSelectedListener {

        void onItemButtonSelected(View v);

        void onItemButtonSelected(CTShare.CTShareType type, Map<String, Object> obj);
    }

    /**
     * Implemented here for the dialog's cancel button.
     */
    public interface ShareCancelButtonClickedListener {
        void onCancelButtonClicked();
    }

    /**
     * Receives the final outcome; for several channels it is called later by the channel entry
     * classes.
     */
    public interface CTShareResultListener {
        void onShareResultBlock(CTShareResult result, CTShareType type, String message);
    }

    /**
     * Asked for a model per channel in doCustomShare, after the user taps.
     */
    public interface CTShareDataSourceListener {
        CTShareModel getShareModel(CTShareType type);
    }

    public enum CTShareType {
        /**
         * Values are distinct bits so channels combine in a shareTypes mask: WeixinFriend 1,
         * WeixinCircle 2, SinaWeibo 4, QQ 8, QQZone 16, SMS 32, Email 64, Copy 128, OSMore 256,
         * Cancel 512, IM 1024, IMList 2048, BigImg 4096, CustomList 8192 (0x2000), Template 16384,
         * and None 0. Example: WeixinFriend | QQ is 9.
         */
        CTShareTypeNone("None", 0), CTShareTypeCustom("CustomList", 8192), CTShareTypeBuildPic("BigImg", 4096), CTShareTypeWeixinFriend("WeixinFriend", 0x00000001), CTShareTypeWeixinCircle("WeixinCircle", 0x00000002), CTShareTypeQQ("QQ", 0x00000008), CTShareTypeQQZone("QQZone", 0x00000010), CTShareTypeSinaWeibo("SinaWeibo", 0x00000004), CTShareTypeIMFriend("IM", 1024), CTShareTypeEmail("Email", 64), CTShareTypeSMS("SMS", 32), CTShareTypeCopy("Copy", 128), CTShareTypeOSMore("OSMore", 256), CTShareTypeCancel("Cancel", 512), CTShareTypeIMDetail("IMList", 2048), CTShareTypeTemplate("Template", 16384);
        /**
         * The name is what gets logged as shareType and what getShareTypeByName matches.
         */
        private String name;
        private int value;

        CTShareType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public static CTShareType getShareTypeByName(String name) {
            if (ASMUtils.getInterface("32aa8cbe5601966a972805c864654549", 5) != null) {
                return (CTShareType) ASMUtils.getInterface("32aa8cbe5601966a972805c864654549", 5).accessFunc(5, new Object[]{name}, null);
            }
            // Matches the name, not the constant, ignoring case: "qq" gives CTShareTypeQQ and
            // "imlist" gives CTShareTypeIMDetail.
            for (CTShareType shareType : CTShareType.values()) {
                if (shareType.getName().equalsIgnoreCase(name))
                    return shareType;
            }
            // Null or unknown names give CTShareTypeNone.
            return CTShareTypeNone;
        }

        public String getName() {
            if (ASMUtils.getInterface("32aa8cbe5601966a972805c864654549", 4) != null)
                return (String) ASMUtils.getInterface("32aa8cbe5601966a972805c864654549", 4).accessFunc(4, new Object[0], this);
            return this.name;
        }

        public int getValue() {
            if (ASMUtils.getInterface("32aa8cbe5601966a972805c864654549", 3) != null)
                return (Integer) ASMUtils.getInterface("32aa8cbe5601966a972805c864654549", 3).accessFunc(3, new Object[0], this);
            return this.value;
        }
    }

    public enum CTShareResult {
        /**
         * Numeric codes 0 to 4, read through getValue.
         */
        CTShareResultNone(0), CTShareResultSuccess(1), CTShareResultFail(2), CTShareResultParamError(3), CTShareResultCancel(4);
        private int value;

        private CTShareResult(int value) {
            this.value = value;
        }

        public int getValue() {
            if (ASMUtils.getInterface("34670458ac90bc9335f9a578207b21d9", 3) != null)
                return (Integer) ASMUtils.getInterface("34670458ac90bc9335f9a578207b21d9", 3).accessFunc(3, new Object[0], this);
            return this.value;
        }
    }
}
