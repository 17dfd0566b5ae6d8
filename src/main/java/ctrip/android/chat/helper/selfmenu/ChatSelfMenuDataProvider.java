/*
 * Provides the data for the chat's bottom self-help menu. The menu description comes from local
 * corporate config, while order actions and FAQ sections are fetched from two server paths.
 * getOrderMenuData and getFAQMenuData take the same path: check the request model, build the URL,
 * strip quotes from the login token, and send a JSON body holding the token and the model's bu and
 * orderId. The reply is then parsed with a Gson TypeToken into a NetworkResponse wrapper, and its
 * fields are copied into the bridge model. Each public method and each network callback first
 * looks up a replacement through ASMUtils by a fixed key and index; if one exists, it forwards its
 * arguments there and returns.
 */
package ctrip.android.chat.helper.selfmenu;

import android.text.TextUtils;

import com.ctrip.ct.config.IMConfigManager;
import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imbridge.helper.CTIMPlusSelfHelpMenuHelper;
import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.selfmenu.DataRequestModel;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.implus.ai.ActionMenuAPI;

import org.json.JSONObject;

/**
 * 底部菜单数据源实现
 */
public class ChatSelfMenuDataProvider extends CTIMPlusSelfHelpMenuHelper {
    private static final String TAG = "ChatHelperSelfMenuDataProvider";

    @Override
    public void getMenuModel(int supplierId, CTIMPlusSelfHelpCallback<MenuDescModel> callback) {
        if (ASMUtils.getInterface("d4d5b94667bea4cc6823b254766f2c66", 1) != null) {
            ASMUtils.getInterface("d4d5b94667bea4cc6823b254766f2c66", 1).accessFunc(1, new Object[]{supplierId, callback}, this);
            return;
        }
        // supplierId is only logged, under the label bizType; every supplier gets the same menu
        // model.
        LogUtil.d(TAG, "getMenuModel, bizType = " + supplierId);
        if (callback != null) {
            // The code is SUCCESS whatever getCorpActionMenuModel returns, so a null model can
            // arrive with a success code.
            callback.onResult(ErrorCode.SUCCESS, IMConfigManager.getCorpActionMenuModel());
        }
    }

    @Override
    public void getOrderMenuData(final DataRequestModel dataRequestModel, final CTIMPlusSelfHelpCallback<OrderDataModel> resultCallback) {
        if (ASMUtils.getInterface("d4d5b94667bea4cc6823b254766f2c66", 2) != null) {
            ASMUtils.getInterface("d4d5b94667bea4cc6823b254766f2c66", 2).accessFunc(2, new Object[]{dataRequestModel, resultCallback}, this);
            return;
        }
        LogUtil.d(TAG, "getOrderMenuData");
        // A missing request model fails at once with FAILED and a null model, without a network
        // call. A null callback is tolerated at every exit.
        if (dataRequestModel == null) {
            if (resultCallback != null) {
                resultCallback.onResult(ErrorCode.FAILED, null);
            }
            return;
        }
        String urlPath = "mintlim4j/imbottommenu/orderAction";
        String url = HttpUtils.apiToAbsLocationWithoutDir(urlPath);
        String token = LoginConfig.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Removes one leading and one trailing double quote only. For example, "\"abc\""
            // becomes "abc", and quotes inside are kept. A null or empty token skips this, so
            // replaceAll is never called on null.
            token = token.replaceAll("^\"|\"$","");
        }
        JSONObject body = new JSONObject();
        try {
            // The same token goes under both "pu" and "token". In org.json, putting a null value
            // removes the key, so a null token, bu or orderId leaves that key out. If a put
            // throws, the trace is printed and the request is still sent with the keys already
            // set.
            body.put("pu", token);
            body.put("token", token);
            body.put("bu", dataRequestModel.bu);
            body.put("orderId", dataRequestModel.orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, body), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onError(CTHTTPError error) {
                // The callbacks check their own replacement key, separate from the one the outer
                // class uses.
                if (ASMUtils.getInterface("74f20346a38f408c35d69a532719f7a0", 2) != null) {
                    ASMUtils.getInterface("74f20346a38f408c35d69a532719f7a0", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // Any transport error gives FAILED with a null model.
                if (resultCallback != null) {
                    resultCallback.onResult(ErrorCode.FAILED, null);
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                if (ASMUtils.getInterface("74f20346a38f408c35d69a532719f7a0", 1) != null) {
                    ASMUtils.getInterface("74f20346a38f408c35d69a532719f7a0", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                OrderDataModel modelData = null;
                // Only status 200 with a non-null body that yields a model counts as success. A
                // body that fails to parse or has no response object reports FAILED, with a null
                // model.
                if (response != null && response.statusCode == 200 && response.responseBean != null) {
                    try {
                        String responseString = response.responseBean.toString();
                        // The anonymous TypeToken subclass keeps the full generic type at runtime,
                        // so the nested response is parsed as OrderActionResponse rather than a
                        // generic map.
                        TypeToken<NetworkResponse<ActionMenuAPI.OrderActionResponse>> type = new TypeToken<NetworkResponse<ActionMenuAPI.OrderActionResponse>>() {
                        };
                        // The fastjson body is turned back into text and re-parsed with Gson. If
                        // fromJson returns null, getResponse throws, and the outer catch leaves
                        // modelData null.
                        ActionMenuAPI.OrderActionResponse actionResponse = JsonUtils.fromJson(responseString, type).getResponse();
                        if (actionResponse != null) {
                            modelData = new OrderDataModel();
                            try {
                                modelData.displayTitle = actionResponse.displayTitle;
                                modelData.isAutoShow = actionResponse.isAutoShow;
                                // Only displayTitle, isAutoShow and orderInfo are copied. An
                                // exception here is swallowed and leaves the model partly filled.
                                modelData.orderInfo = actionResponse.orderInfo;
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (resultCallback != null) {
                    resultCallback.onResult(modelData != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, modelData);
                }
            }
        });
    }

    @Override
    public void getFAQMenuData(final DataRequestModel dataRequestModel, final CTIMPlusSelfHelpCallback<FAQDataModel> resultCallback) {
        if (ASMUtils.getInterface("d4d5b94667bea4cc6823b254766f2c66", 3) != null) {
            ASMUtils.getInterface("d4d5b94667bea4cc6823b254766f2c66", 3).accessFunc(3, new Object[]{dataRequestModel, resultCallback}, this);
            return;
        }
        LogUtil.d(TAG, "getFAQMenuData");
        if (dataRequestModel == null) {
            if (resultCallback != null) {
                resultCallback.onResult(ErrorCode.FAILED, null);
            }

            return;
        }
        // Request building matches getOrderMenuData except for the server path, so changes to
        // token handling or body keys must be made in both places.
        String urlPath = "mintlim4j/imbottommenu/buFaqInfo";
        String url = HttpUtils.apiToAbsLocationWithoutDir(urlPath);
        String token = LoginConfig.getToken();
        if (!TextUtils.isEmpty(token)) {
            token = token.replaceAll("^\"|\"$","");
        }
        JSONObject body = new JSONObject();
        try {
            body.put("pu", token);
            body.put("token", token);
            body.put("bu", dataRequestModel.bu);
            body.put("orderId", dataRequestModel.orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, body), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("d278bc908fa6f17cf7d2e8cc47b6a2cd", 2) != null) {
                    ASMUtils.getInterface("d278bc908fa6f17cf7d2e8cc47b6a2cd", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onResult(ErrorCode.FAILED, null);
                }

            }

            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                if (ASMUtils.getInterface("d278bc908fa6f17cf7d2e8cc47b6a2cd", 1) != null) {
                    ASMUtils.getInterface("d278bc908fa6f17cf7d2e8cc47b6a2cd", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                FAQDataModel modelData = null;
                // Same success rule as the order reply: a 200 with a body reports SUCCESS only
                // when the reply parses into a model.
                if (response != null && response.statusCode == 200 && response.responseBean != null) {
                    try {
                        String responseString = response.responseBean.toString();
                        TypeToken<NetworkResponse<ActionMenuAPI.BUFaqResponse>> type = new TypeToken<NetworkResponse<ActionMenuAPI.BUFaqResponse>>() {
                        };
                        ActionMenuAPI.BUFaqResponse faqResponse = JsonUtils.fromJson(responseString, type).getResponse();
                        if (faqResponse != null) {
                            modelData = new FAQDataModel();
                            try {
                                // questionSection is the only field taken from the FAQ reply.
                                modelData.questionSection = faqResponse.questionSection;
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (resultCallback != null) {
                    resultCallback.onResult(modelData != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, modelData);
                }
            }
        });
    }
}
