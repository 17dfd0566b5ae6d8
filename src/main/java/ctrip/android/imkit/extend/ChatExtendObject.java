/*
 * Describes one chat-message extension: a message content class, an optional action string, a view
 * type and a ChatExtendHolderFactory. Every constructor assigns through the setters instead of
 * writing fields directly. Every accessor first asks ASMUtils for a dispatcher under this class
 * key and its own method index. When a dispatcher is found, the call is forwarded with its
 * arguments in an Object array and the body is skipped. Equality uses only the message class and
 * the action, ignoring view type and listener.
 */
package ctrip.android.imkit.extend;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.model.IMMessageContent;

public class ChatExtendObject<T extends IMMessageContent> {
    private ChatExtendHolderFactory listener;
    /**
     * Set to -2 by the two-argument constructor; the other constructors take it from the caller.
     */
    private int viewType;
    private Class<T> messageClass;
    /**
     * May be null; equals treats two null actions as matching because TextUtils.equals is
     * null-safe.
     */
    private String action;

    @Override
    public boolean equals(Object obj) {
        // When a dispatcher exists for index 9, its boolean result replaces the whole comparison
        // below.
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 9) != null) {
            return (boolean) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 9).accessFunc(9, new Object[]{obj}, this);
        }
        // Value comparison only applies to another ChatExtendObject whose message class is
        // non-null. For example, two objects built with the same class and both with a null action
        // are equal even if their view types are -2 and 5. A null argument, another type, or a
        // registration with a null class falls back to Object identity.
        if (null != obj && obj instanceof ChatExtendObject) {
            ChatExtendObject<?> handlerEntity = (ChatExtendObject<?>) obj;
            if (handlerEntity.getMessageClass() != null) {
                return handlerEntity.messageClass.equals(messageClass) && TextUtils.equals(handlerEntity.action, action);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (messageClass == null) {
            return super.hashCode();
        }
        return 31 * messageClass.hashCode() + (action == null ? 0 : action.hashCode());
    }

    public ChatExtendHolderFactory getListener() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 5) != null) {
            return (ChatExtendHolderFactory) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 5).accessFunc(5, new Object[]{}, this);
        }
        return listener;
    }


    public int getViewType() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 1) != null) {
            return (int) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 1).accessFunc(1, new Object[]{}, this);
        }
        return viewType;
    }


    /**
     * Defaults the action to null and the view type to -2. Fields are assigned in the order
     * action, view type, class, listener, and each goes through its setter, so a registered
     * dispatcher also sees every assignment made during construction.
     */
    public ChatExtendObject(Class<T> classname, ChatExtendHolderFactory listener) {
        setAction(null);
        setViewType(-2);
        setMessageClass(classname);
        setListener(listener);

    }

    public Class<T> getMessageClass() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 3) != null) {
            return (Class<T>) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 3).accessFunc(3, new Object[]{}, this);
        }
        return messageClass;
    }

    public void setMessageClass(Class<T> messageClass) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 4) != null) {
            // Setters return right after forwarding, so while a dispatcher is present this method
            // leaves the field unchanged.
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 4).accessFunc(4, new Object[]{messageClass}, this);
            return;
        }
        this.messageClass = messageClass;
    }

    public void setViewType(int viewType) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 2) != null) {
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 2).accessFunc(2, new Object[]{viewType}, this);
            return;
        }
        this.viewType = viewType;
    }

    public ChatExtendObject(int viewType, Class<T> classname, ChatExtendHolderFactory listener) {
        setAction(null);
        setViewType(viewType);
        setMessageClass(classname);
        setListener(listener);

    }

    /**
     * The only constructor that sets a non-null action. Two registrations for the same class but
     * different actions therefore stay distinct under equals.
     */
    public ChatExtendObject(String action, int viewType, Class<T> classname, ChatExtendHolderFactory listener) {
        setAction(action);
        setViewType(viewType);
        setMessageClass(classname);
        setListener(listener);

    }

    public String getAction() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 7) != null) {
            return (String) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 7).accessFunc(7, new Object[]{}, this);
        }
        return action;
    }

    public void setAction(String action) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 8) != null) {
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 8).accessFunc(8, new Object[]{action}, this);
            return;
        }
        this.action = action;
    }

    public void setListener(ChatExtendHolderFactory listener) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 6) != null) {
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }
}
