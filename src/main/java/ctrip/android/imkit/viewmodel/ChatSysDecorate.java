/*
 * Turns a JSON array of nested message decorations into a Spannable whose telephone and mail
 * fragments can be tapped. getAnswers first builds a tree with parseJson, where each container's
 * text is its children's texts joined in idx order. flattenAnswers then gathers the leaves and
 * pushes each container's link type down to them. getSpannableAnswer finds each typed leaf's text
 * in the root text and attaches a click span. A tap dials or opens mail and logs the action on a
 * network thread through logCard. Every method first checks ASMUtils.getInterface and hands the
 * call to accessFunc when that is non-null.
 */
package ctrip.android.imkit.viewmodel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements raw Comparable so that Collections.sort can order sibling nodes by index.
 */
public class ChatSysDecorate implements Comparable {
    /**
     * Tag values in the JSON that mark a container as a telephone or mail link.
     */
    private static final String TYPE_TEL = "tel";
    private static final String TYPE_MAIL = "mail";
    /**
     * Copied from the JSON "idx" field and used as the only sort key in compareTo.
     */
    public int index;
    /**
     * Copied from JSON "type". The value 1 marks a container whose children are parsed
     * recursively, and any other value marks a text leaf.
     */
    public int type;
    public String tag;
    /**
     * Null unless set from the tag in parseJson or inherited from an ancestor in flattenAnswers.
     * Only TEL and MAIL leaves receive spans.
     */
    public DCType dcType;
    /**
     * Starts empty so the concatenation in parseJson never appends the word null. For a container
     * it ends as all child texts joined.
     */
    public String text = "";
    /**
     * Child nodes, in idx order once parseJson has sorted them; empty for leaves.
     */
    public List<ChatSysDecorate> decorates = new ArrayList<ChatSysDecorate>();

    /**
     * Flatten
     */
    private static List<ChatSysDecorate> flattenAnswers(ChatSysDecorate father, List<ChatSysDecorate> answerResults) {
        // Depth-first walk that appends leaves to answerResults in tree order and returns that
        // same list. It returns null when father is null or has no children, so a root without
        // decorations yields no list at all.
        if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 3) != null) {
            return (List<ChatSysDecorate>) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 3).accessFunc(3, new Object[]{father, answerResults}, null);
        }
        if (father == null) {
            return null;
        }

        List<ChatSysDecorate> childList = father.decorates;
        if (childList == null || childList.size() <= 0) {
            return null;
        }

        if (answerResults == null) {
            answerResults = new ArrayList<ChatSysDecorate>();
        }

        for (ChatSysDecorate answer : childList) {
            if (answer == null) {
                continue;
            }
            // Inheritance runs top-down and writes into the nodes themselves. A container's type
            // reaches its grandchildren because each child receives it before recursion, and a
            // child's own non-null type is never overwritten.
            if (answer.dcType == null && father.dcType != null) {
                answer.dcType = father.dcType;
            }

            List<ChatSysDecorate> children = answer.decorates;
            // A container with an empty children array also counts as a leaf here. Its text is
            // empty, so getSpannableAnswer skips it.
            if (children == null || children.size() <= 0) {
                answerResults.add(answer);
            } else {
                // The recursive call receives a non-null list and a father that has children, so
                // it hands back the same list rather than null.
                answerResults = flattenAnswers(answer, answerResults);
            }
        }

        return answerResults;
    }

    public static Spannable getAnswers(final Context context, final String bizType, JSONArray answerDecorates) {
        if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 1) != null) {
            return (Spannable) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 1).accessFunc(1, new Object[]{context, bizType, answerDecorates}, null);
        } else {

            // With a null father, parseJson always creates a fresh root, so answer is non-null
            // here even for a null or empty array.
            ChatSysDecorate answer = parseJson(null, answerDecorates);
            List<ChatSysDecorate> childList = flattenAnswers(answer, null);

            // Example: [{idx:1,type:0,text:"Call
            // "},{idx:2,type:1,tag:"tel",attrs:{mode:"PSTN"},children:[{idx:0,type:0,text:"123"}]}]
            // gives root text "Call 123". Flattening yields the untyped "Call " leaf and a "123"
            // leaf that inherits TEL. Only "123" gets a span, covering 5 to 8.
            return getSpannableAnswer(context, bizType, answer.text, childList);
        }
    }

    private static Spannable getSpannableAnswer(final Context context, final String bizType,
                                                final String answerString,
                                                List<ChatSysDecorate> answerResults) {
        if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 5) != null) {
            return (Spannable) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 5).accessFunc(5, new Object[]{context, bizType, answerString, answerResults}, null);
        } else if (TextUtils.isEmpty(answerString)) {
            return null;
        } else {
            Spannable answer = new SpannableString(answerString);

            // A null or empty leaf list leaves the text unspanned but still returned.
            if (answerResults != null && answerResults.size() > 0) {
                int index;
                // Running position of the current leaf in the root text, which is the leaf texts
                // joined in the same order.
                int offset = 0;

                for (final ChatSysDecorate decorate : answerResults) {
                    int start = offset;
                    if (decorate != null && decorate.text != null) {
                        offset += decorate.text.length();
                    }

                    // Null entries and leaves without a TEL or MAIL type stay plain text.
                    if (decorate == null || decorate.dcType == null) {
                        continue;
                    }
                    final String answerText = decorate.text;
                    if (TextUtils.isEmpty(answerText)) {
                        continue;
                    }

                    // The search starts at this leaf's own position, so each typed leaf marks its
                    // own range even when the same text appears earlier.
                    index = answerString.indexOf(answerText, start);
                    // Text not found in the root string is skipped, so setSpan never receives a
                    // negative start.
                    if (index == -1) {
                        continue;
                    }

                    // The listener captures this leaf, the context, bizType and the matched text.
                    // That text itself is the number dialed or the address mailed.
                    ChatClickableSpan clickableSpan = new ChatClickableSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ASMUtils.getInterface("2a82fefd3e1d5d66018f0d005ac8d686", 1) != null) {
                                ASMUtils.getInterface("2a82fefd3e1d5d66018f0d005ac8d686", 1).accessFunc(1, new Object[]{view}, this);

                            } else {

                                // The type is read from the leaf at tap time. Anything other than
                                // TEL or MAIL does nothing.
                                if (decorate.dcType == DCType.TEL) {
                                    Utils.makeCall(context, answerText);
                                    logCard(bizType, "tel", answerText);
                                } else if (decorate.dcType == DCType.MAIL) {
                                    Utils.makeEmail(context, answerText);
                                    logCard(bizType, "mail", answerText);
                                }
                            }
                        }
                    });

                    // The span ends at index plus the text length, for example 5 to 8 for a
                    // three-character match at 5. EXCLUSIVE_EXCLUSIVE keeps text inserted at
                    // either edge outside the span.
                    answer.setSpan(clickableSpan, index, index + answerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return answer;
        }
    }

    private static void logCard(String bizType, String type, String content) {
        if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 6) != null) {
            ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 6).accessFunc(6, new Object[]{bizType, type, content}, null);
        } else {

            // Runs the logging on ThreadUtils.runOnNetwork so the tap handler returns without
            // waiting for it.
            ThreadUtils.runOnNetwork(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("c1aaf4554f7c11698601be3351658e8b", 1) != null) {
                        ASMUtils.getInterface("c1aaf4554f7c11698601be3351658e8b", 1).accessFunc(1, new Object[0], this);

                    } else {

                        // The map carries the business type, a fixed channel value, the link kind
                        // and the tapped text, and is sent under a fixed event code.
                        Map<String, Object> extraInfo = new HashMap<>();
                        extraInfo.put("biztype", bizType);
                        extraInfo.put("channel", "app");
                        extraInfo.put("type", type);
                        extraInfo.put("content", content);
                        IMActionLogUtil.logCode("c_implus_systemmsg", extraInfo);
                    }
                }
            });
        }
    }

    /**
     * Builds one tree level per call. Each object in jsonlist becomes a child of father, and
     * containers recurse on their own "children" array. Once all children are added, they are
     * sorted by idx and their texts appended to father.text.
     */
    private static ChatSysDecorate parseJson(ChatSysDecorate father, JSONArray jsonlist) {
        if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 2) != null) {
            return (ChatSysDecorate) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 2).accessFunc(2, new Object[]{father, jsonlist}, null);
        } else {

            if (father == null) {
                father = new ChatSysDecorate();
            }

            if (jsonlist != null && jsonlist.length() > 0) {
                for (int i = 0; i < jsonlist.length(); i++) {
                    // Entries that are not JSON objects are skipped without error.
                    JSONObject jsonObject = jsonlist.optJSONObject(i);
                    if (jsonObject != null) {
                        // optInt defaults a missing idx or type to 0, so an entry without a type
                        // becomes a text leaf.
                        int idx = jsonObject.optInt("idx");
                        int type = jsonObject.optInt("type");
                        String tag = jsonObject.optString("tag");
                        ChatSysDecorate son;
                        if (type == 1) {

                            // A container's text comes from the recursive call over its children,
                            // never from a "text" field of its own.
                            son = parseJson(null, jsonObject.optJSONArray("children"));
                            if (TextUtils.equals(TYPE_MAIL, tag)) {
                                son.dcType = ChatSysDecorate.DCType.MAIL;
                            } else if (TextUtils.equals(TYPE_TEL, tag)) {
                                // A tel container becomes a link only when its attrs object has
                                // mode equal to PSTN. Any other mode leaves dcType null, and the
                                // digits stay plain unless an ancestor supplies a type.
                                JSONObject attrs = jsonObject.optJSONObject("attrs");
                                if (attrs != null && attrs.has("mode")) {
                                    String mode = attrs.optString("mode");
                                    if (TextUtils.equals(mode, "PSTN")) {
                                        son.dcType = ChatSysDecorate.DCType.TEL;
                                    }
                                }
                            }
                        } else {

                            son = new ChatSysDecorate();
                            // A missing text field becomes the empty string.
                            son.text = jsonObject.optString("text", "");
                        }

                        // Set after the recursive call, which always leaves these three fields at
                        // their defaults on the new node.
                        son.index = idx;
                        son.type = type;
                        son.tag = tag;

                        if (father.decorates == null) {
                            father.decorates = new ArrayList<ChatSysDecorate>();
                        }
                        father.decorates.add(son);
                    }
                }

                if (father.decorates != null && father.decorates.size() > 0) {
                    // Sorting before concatenation makes the text follow idx order rather than
                    // array order. Equal idx values keep array order because Collections.sort is
                    // stable.
                    Collections.sort(father.decorates);

                    for (ChatSysDecorate son : father.decorates) {
                        // For example, children "Call " (idx 1) and "123" (idx 2) give "Call 123".
                        father.text += son.text;
                    }
                }
            }

            return father;
        }
    }

    @Override
    public int compareTo(Object object) {
        if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 4) != null) {
            return (int) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6", 4).accessFunc(4, new Object[]{object}, this);
        } else {

            // Orders by ascending index: it returns 1 when the other index is smaller and -1 when
            // it is larger. Equal indexes, null and objects of other classes all compare as 0.
            if (this == object) {
                return 0;
            }
            if (object != null && object instanceof ChatSysDecorate) {
                if (((ChatSysDecorate) object).index < this.index) {
                    return 1;
                } else if (((ChatSysDecorate) object).index > this.index) {
                    return -1;
                }
            }
            return 0;
        }
    }

    /**
     * The link kinds that receive click spans.
     */
    public enum DCType {
        TEL, MAIL
    }


}
