/*
 * Self-service cards of the AI chat: the user picks an order or an invoice on its list page, and
 * the choice is sent into the chat as a card message (CARD0x) whose ext carries the picked item.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class SelfCardManager {

    public static final int CARD_TYPE_ORDER = 0;
    public static final int CARD_TYPE_INVOICE = 1;

    public static final String ORDER_LIST_URL = "/rn_im_selfcard/main.js?CRNModuleName=IMSelfCard&CRNType=1&page=orderList";
    public static final String INVOICE_LIST_URL = "/rn_im_selfcard/main.js?CRNModuleName=IMSelfCard&CRNType=1&page=invoiceList";

    /**
     * The title the card message shows: the invoice card for type 1, else the order card.
     */
    public static String getCardMsgTitle(int type) {
        return BaseContextUtil.getApplicationContext().getString(type == CARD_TYPE_INVOICE
                ? R.string.key_im_servicechat_invoice : R.string.imkit_card_order);
    }

    /**
     * The ext of a card message: the list page's card data, with the card type and the picked
     * order or invoice number.
     */
    public static JSONObject getMsgExtFromCallback(JSONObject cardExtra, String orderId, int type, String invoiceNo, String title, String url) {
        JSONObject ext;
        try {
            ext = cardExtra != null ? new JSONObject(cardExtra.toString()) : new JSONObject();
            ext.put("cardType", type);
            if (orderId != null) {
                ext.put("orderId", orderId);
            }
            if (invoiceNo != null) {
                ext.put("invoiceNo", invoiceNo);
            }
            if (title != null) {
                ext.put("title", title);
            }
            if (url != null) {
                ext.put("url", url);
            }
        } catch (JSONException e) {
            ext = new JSONObject();
        }
        return ext;
    }

    private static String listUrl(String base, String chatId, String orderId) {
        return base + "&gid=" + Uri.encode(chatId == null ? "" : chatId) + "&orderId=" + Uri.encode(orderId == null ? "" : orderId);
    }

    /**
     * Opens the user's order list of the chat; the callback hears whether it opened.
     */
    public static void popOrderList(Context context, ChatDetailContact.IPresenter presenter, String orderId, IMResultCallBack callBack) {
        boolean opened = ChatH5Util.openUrl(context, listUrl(ORDER_LIST_URL, null, orderId));
        if (callBack != null) {
            callBack.onResult(opened ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
        }
    }

    /**
     * Opens the invoice list of the chat's order; the callback hears whether it opened.
     */
    public static void popInvoiceList(Context context, ChatDetailContact.IPresenter presenter, String chatId, String orderId, IMResultCallBack callBack) {
        boolean opened = ChatH5Util.openUrl(context, listUrl(INVOICE_LIST_URL, chatId, orderId));
        if (callBack != null) {
            callBack.onResult(opened ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
        }
    }
}
