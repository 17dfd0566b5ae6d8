/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the IM+ service's content
 * for the chat pages, as a test taught it through this service's members (as RobotService.teach
 * teaches the robot's answers). Per business type (the bizType each request names):
 * getCommonProblems (CommonFAQAPI: the common questions, with the hotel's highlights of a merchant
 * chat), getCommonProblemsV2 (CommonFAQAPIV2: the questions with the customer's order, for the
 * train order + FAQ card), getServiceBulletin (AIAnnouncementAPI: the bulletins) and
 * getRelativeQuestions (AIQuestionSyncManager: the questions related to the typed question).
 * getQuickActions (AIQuickInputAPI, at the soaUrl IM_QuickInput_BizType names for the business
 * type) answers the strip taught for the chat group (the request names the group, not the type).
 * The quick actions' own service cancelBooking cancels a booking this service holds (booking):
 * once, and only a booking it holds. translateMessages (ChatTranslateManager) translates from a
 * taught phrase table (phrase): each text into the language of the asked toLocale, null for a
 * text it has no phrase for; "from" is the language the first known text was taught in.
 * /hotel/recommend (the recommendation service a robot answer names, with the hotel's id) answers
 * the hotels taught as recommended for that hotel (recommend), as product outputs inside the
 * responseJsonBody text. getRecommendNickName (13213, IMKitServiceManager: nicknames offered to a
 * user who has none) answers up to the request's count of the taught nicknames (nickNames).
 * getUserOrderList (15529, AIOrderListAPI at the tour chat's chooseOrder address) answers the orders
 * taught for the signed-in account (userOrder: orderID, title, price); the account is the one whose
 * sign-in token (server.login.LoginService) the request head carries as auth; none signed in: 401.
 * A business type, group or question nothing was taught for gets empty lists.
 */
package server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import server.login.LoginService;
import server.soa.Soa;

public class ImContentService implements StandInServer.Service {
    public static final String COMMON_PROBLEMS = "13500/json/getCommonProblems";
    public static final String COMMON_PROBLEMS_V2 = "13500/json/getCommonProblemsV2";
    public static final String SERVICE_BULLETIN = "13500/json/getServiceBulletin";
    public static final String RELATIVE_QUESTIONS = "13500/json/getRelativeQuestions";
    public static final String QUICK_ACTIONS = "13500/json/getQuickActions";
    public static final String CANCEL_BOOKING = "13500/json/cancelBooking";
    public static final String TRANSLATE_MESSAGES = "13500/json/translateMessages";
    public static final String HOTEL_RECOMMEND = "/hotel/recommend";
    public static final String RECOMMEND_NICK_NAME = "13213/json/getRecommendNickName";
    public static final String USER_ORDER_LIST = "15529/json/getUserOrderList";
    /** outputData's type of a product (a hotel) in a recommendation. */
    private static final int OUTPUT_PRODUCT = 3;
    /** A quick action that calls a service (IMPlusUtil's type 1). */
    private static final int ACTION_SERVICE = 1;

    /** Taught content by business type. */
    private final Map<Long, List<String>> questions = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> highlights = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> orders = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> bulletins = new ConcurrentHashMap<>();
    /** Related questions by question, lower case. */
    private final Map<String, List<String>> related = new ConcurrentHashMap<>();
    /** The quick-action strips by chat group: the strip's name and its actions. */
    private final Map<String, String> stripNames = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> actions = new ConcurrentHashMap<>();
    /** Taught phrases: "toLanguage|text" to the translation, and each text to the language it is in. */
    private final Map<String, String> phrases = new ConcurrentHashMap<>();
    private final Map<String, String> languages = new ConcurrentHashMap<>();
    /** Recommendations by hotel id: the title and the recommended hotels' outputs. */
    private final Map<Long, String> recommendTitles = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> recommended = new ConcurrentHashMap<>();
    /** Taught orders by account. */
    private final Map<String, List<JSONObject>> userOrders = new ConcurrentHashMap<>();
    /** Taught nicknames to recommend, in this order. */
    private final List<String> nickNames = new CopyOnWriteArrayList<>();
    /** Held bookings by order id: true once cancelled. */
    private final Map<String, Boolean> bookings = new ConcurrentHashMap<>();

    private static <T> List<T> listOf(Map<Long, List<T>> map, long bizType) {
        return map.computeIfAbsent(bizType, k -> new CopyOnWriteArrayList<>());
    }

    /** An order of account (its id, title and price as the order list shows them), after those taught before. */
    public ImContentService userOrder(String account, String orderId, String title, String price) {
        JSONObject order = new JSONObject();
        order.put("orderID", orderId);
        order.put("title", title);
        order.put("price", price);
        userOrders.computeIfAbsent(ImHttpService.bare(account), k -> new CopyOnWriteArrayList<>()).add(order);
        return this;
    }

    /** Nicknames recommended to users without one, after those taught before. */
    public ImContentService nickNames(String... names) {
        nickNames.addAll(java.util.Arrays.asList(names));
        return this;
    }

    /** The common questions of bizType, in this order, from now on. */
    public ImContentService faq(long bizType, String... asked) {
        listOf(questions, bizType).addAll(java.util.Arrays.asList(asked));
        return this;
    }

    /** A highlight of the hotel (of the given highlight type) joins the common questions of bizType. */
    public ImContentService highlight(long bizType, int type, String content) {
        JSONObject highlight = new JSONObject();
        highlight.put("type", type);
        highlight.put("content", content);
        listOf(highlights, bizType).add(highlight);
        return this;
    }

    /** The customer's order shown with the questions (V2) of bizType: its id, status and one line (title, desc). */
    public ImContentService order(long bizType, String orderId, String status, String title, String desc) {
        JSONObject line = new JSONObject();
        line.put("title", title);
        line.put("desc", desc);
        JSONArray lines = new JSONArray();
        lines.add(line);
        JSONObject order = new JSONObject();
        order.put("orderId", orderId);
        order.put("status", status);
        order.put("orderInfoList", lines);
        orders.put(bizType, order);
        return this;
    }

    /** A bulletin (title, content) of bizType. */
    public ImContentService bulletin(long bizType, String title, String content) {
        JSONObject bulletin = new JSONObject();
        bulletin.put("title", title);
        bulletin.put("content", content);
        listOf(bulletins, bizType).add(bulletin);
        return this;
    }

    /** The questions related to question (case-insensitive). */
    public ImContentService related(String question, String... relatedQuestions) {
        related.computeIfAbsent(question.trim().toLowerCase(Locale.ROOT), k -> new CopyOnWriteArrayList<>())
                .addAll(java.util.Arrays.asList(relatedQuestions));
        return this;
    }

    /** The quick-action strip of chat group gid is named name and gets an action title calling serviceUrl with params. */
    public ImContentService serviceAction(String gid, String name, String title, String serviceUrl, Map<String, ?> params) {
        JSONObject service = new JSONObject();
        service.put("url", serviceUrl);
        service.put("params", new JSONObject(new java.util.HashMap<>(params)));
        JSONObject action = new JSONObject();
        action.put("type", ACTION_SERVICE);
        action.put("title", title);
        action.put("serviceInfo", service);
        stripNames.put(gid, name);
        actions.computeIfAbsent(gid, k -> new CopyOnWriteArrayList<>()).add(action);
        return this;
    }

    /** text (in language from, e.g. "fr") is translated into language to (e.g. "en") as translation. */
    public ImContentService phrase(String from, String text, String to, String translation) {
        phrases.put(language(to) + "|" + text, translation);
        languages.put(text, language(from));
        return this;
    }

    /** The language of a locale tag ("en-US", "en_US" or "en"). */
    private static String language(String locale) {
        return locale == null ? "" : locale.split("[-_]")[0].toLowerCase(Locale.ROOT);
    }

    /** For hotel hotelId, the hotel productId (named name) is recommended under title. */
    public ImContentService recommend(long hotelId, String title, String productId, String name) {
        JSONObject product = new JSONObject();
        product.put("productId", productId);
        product.put("name", name);
        JSONObject data = new JSONObject();
        data.put("type", OUTPUT_PRODUCT);
        data.put("product", product);
        JSONObject output = new JSONObject();
        output.put("outputData", data.toJSONString());
        recommendTitles.put(hotelId, title);
        listOf(recommended, hotelId).add(output);
        return this;
    }

    /** This service holds the booking orderId (not cancelled). */
    public ImContentService booking(String orderId) {
        bookings.put(orderId, false);
        return this;
    }

    /** Whether the held booking orderId was cancelled. */
    public boolean cancelled(String orderId) {
        return Boolean.TRUE.equals(bookings.get(orderId));
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        long bizType = body.getLongValue("bizType");
        String path = request.path.toLowerCase(Locale.ROOT);
        JSONObject reply = new JSONObject();
        JSONObject status = new JSONObject();
        status.put("code", 0);
        reply.put("status", status);
        if (path.endsWith(USER_ORDER_LIST.toLowerCase(Locale.ROOT))) {
            String account = LoginService.accountOf(body, server);
            if (account == null) {
                status.put("code", 401);
            } else {
                reply.put("orderList", new JSONArray(new java.util.ArrayList<>(userOrders.getOrDefault(ImHttpService.bare(account), new java.util.ArrayList<>()))));
            }
        } else if (path.endsWith(RECOMMEND_NICK_NAME.toLowerCase(Locale.ROOT))) {
            reply.put("nickNames", new JSONArray(new java.util.ArrayList<>(
                    nickNames.subList(0, Math.min(Math.max(body.getIntValue("count"), 0), nickNames.size())))));
        } else if (path.endsWith(COMMON_PROBLEMS_V2.toLowerCase(Locale.ROOT))) {
            JSONObject faq = new JSONObject();
            faq.put("questionList", faqOf(bizType));
            reply.put("faq", faq);
            reply.put("order", orders.get(bizType));
        } else if (path.endsWith(COMMON_PROBLEMS.toLowerCase(Locale.ROOT))) {
            reply.put("questionList", faqOf(bizType));
            List<JSONObject> shown = listOf(highlights, bizType);
            reply.put("hasHighLightCard", !shown.isEmpty());
            if (!shown.isEmpty()) {
                // outPutMap and its outputData are JSON text inside JSON, as CommonFAQAPI's readers parse them
                JSONObject output = new JSONObject();
                output.put("outputData", JSONArray.toJSONString(shown));
                JSONArray outputs = new JSONArray();
                outputs.add(output);
                reply.put("outPutMap", outputs.toJSONString());
            }
        } else if (path.endsWith(QUICK_ACTIONS.toLowerCase(Locale.ROOT))) {
            String gid = String.valueOf(body.getString("gid"));
            reply.put("moduleName", stripNames.get(gid));
            reply.put("quickActions", new JSONArray(new java.util.ArrayList<>(actions.getOrDefault(gid, java.util.Collections.emptyList()))));
        } else if (path.endsWith(HOTEL_RECOMMEND)) {
            long hotelId = body.getLongValue("hotelId");
            JSONObject hotels = new JSONObject();
            hotels.put("outputTitle", recommendTitles.get(hotelId));
            hotels.put("outputs", new JSONArray(new java.util.ArrayList<>(listOf(recommended, hotelId))));
            reply.put("responseJsonBody", hotels.toJSONString());
        } else if (path.endsWith(TRANSLATE_MESSAGES.toLowerCase(Locale.ROOT))) {
            String to = language(body.getString("toLocale"));
            JSONArray translated = new JSONArray();
            String from = null;
            JSONArray texts = body.getJSONArray("texts");
            for (int i = 0; texts != null && i < texts.size(); i++) {
                String text = String.valueOf(texts.getString(i));
                String translation = phrases.get(to + "|" + text);
                translated.add(translation);
                if (from == null && translation != null) {
                    from = languages.get(text);
                }
            }
            reply.put("translatedTexts", translated);
            reply.put("from", from);
        } else if (path.endsWith(CANCEL_BOOKING.toLowerCase(Locale.ROOT))) {
            JSONObject params = body.getJSONObject("params");
            String orderId = params == null ? null : params.getString("orderId");
            Boolean cancelled = orderId == null ? null : bookings.get(orderId);
            if (cancelled == null || cancelled) {
                status.put("code", cancelled == null ? 404 : 400);
                status.put("msg", cancelled == null ? "no booking " + orderId : "already cancelled");
            } else {
                bookings.put(orderId, true);
            }
        } else if (path.endsWith(SERVICE_BULLETIN.toLowerCase(Locale.ROOT))) {
            reply.put("serviceBulletinList", new JSONArray(new java.util.ArrayList<>(listOf(bulletins, bizType))));
        } else {
            String typed = body.getString("question");
            List<String> found = typed == null ? null : related.get(typed.trim().toLowerCase(Locale.ROOT));
            reply.put("questions", questionsOf(found == null ? java.util.Collections.emptyList() : found));
        }
        return Soa.success(reply);
    }

    /** The common questions of bizType as the FAQ cards read them (AIQModel). */
    private JSONArray faqOf(long bizType) {
        JSONArray list = new JSONArray();
        List<String> asked = listOf(questions, bizType);
        for (int i = 0; i < asked.size(); i++) {
            JSONObject question = new JSONObject();
            question.put("questionStr", asked.get(i));
            question.put("isleaf", true);
            question.put("relationGuid", "q-" + bizType + "-" + (i + 1));
            list.add(question);
        }
        return list;
    }

    private static JSONArray questionsOf(List<String> asked) {
        JSONArray list = new JSONArray();
        for (String q : asked) {
            JSONObject question = new JSONObject();
            question.put("question", q);
            list.add(question);
        }
        return list;
    }
}
