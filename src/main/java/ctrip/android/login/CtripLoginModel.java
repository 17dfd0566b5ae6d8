/*
 * Wraps login options in a read-only model whose getters read straight from a mutable,
 * serializable builder. The builder collects values through chained setters and hands itself to
 * the model in creat(). Every getter and setter first asks ASMUtils.getInterface for a handler
 * keyed by a fixed string and the method's own index. If one is returned, the call is passed to
 * its accessFunc with the arguments and this, and the result is cast and returned. Otherwise the
 * local body runs.
 */
package ctrip.android.login;

import android.net.Uri;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class CtripLoginModel {

    /**
     * This is the builder's own instance, not a copy, so setters called on that builder after
     * creation change what every getter returns.
     */
    public LoginModelBuilder builder;

    /**
     * Fails fast with a RuntimeException on a null builder, so the getters can read builder fields
     * without null checks.
     */
    public CtripLoginModel(LoginModelBuilder builder) {
        this.builder = builder;
        if (this.builder == null) {
            throw new RuntimeException("LoginModelBuilder can't be null");
        }
    }

    /**
     * Index 1 under this class's key; the other getters use 2 to 9, and each index must stay
     * matched to the same method for delegation to reach the right body.
     */
    public int getLoginType() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 1) != null) {
            return ((Integer) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return this.builder.loginType;
    }

    public String getTag() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 3) != null) {
            return (String) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 3).accessFunc(3, new Object[0], this);
        }
        return this.builder.tag;
    }

    /**
     * Parses the stored string again on each call, so two calls return separate Uri objects built
     * from the same text.
     */
    public Uri getUri() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 9) != null) {
            return (Uri) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 9).accessFunc(9, new Object[0], this);
        }
        return this.builder.uri == null ? null : Uri.parse(this.builder.uri);
    }

    public String getUsername() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 2) != null) {
            return (String) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 2).accessFunc(2, new Object[0], this);
        }
        return this.builder.username;
    }

    public boolean isBForceLogin() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }
        return this.builder.bForceLogin;
    }

    public boolean isBFromFlightList() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return this.builder.bFromFlightList;
    }

    public boolean isBLookOrderByMobile() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 8).accessFunc(8, new Object[0], this)).booleanValue();
        }
        return this.builder.isLookOrderByMobile;
    }

    public boolean isBWithExtraTask() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 6).accessFunc(6, new Object[0], this)).booleanValue();
        }
        return this.builder.bWithExtraTask;
    }

    public boolean isShowMemberOrNot() {
        if (ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("ac81bc9eb7111f128c3e3c37d98c2a8c", 4).accessFunc(4, new Object[0], this)).booleanValue();
        }
        return this.builder.showMemberOrNot;
    }

    /**
     * The uri is kept as a String rather than an android.net.Uri so that every field of this
     * Serializable builder is itself serializable. The fixed serialVersionUID keeps stored
     * instances readable as long as the field layout stays compatible.
     */
    public static class LoginModelBuilder implements Serializable {
        private static final long serialVersionUID = -8838071011406616655L;
        public boolean bForceLogin;
        public boolean bFromFlightList;
        public boolean bWithExtraTask;
        public boolean isLookOrderByMobile;
        public int loginType;
        public boolean showMemberOrNot;
        public String tag;
        public String uri;
        public String username;

        /**
         * Uses "LOGIN" as the tag, so new LoginModelBuilder(3) gives loginType 3 and tag "LOGIN".
         */
        public LoginModelBuilder(int loginType) {
            this(loginType, "LOGIN");
        }

        /**
         * Sets every field to a default first, then overwrites loginType and tag with the
         * arguments. Username starts as an empty string and every flag starts false. The uri is
         * left unset.
         */
        public LoginModelBuilder(int loginType, String tag) {
            this.tag = "";
            this.loginType = 0;
            this.username = "";
            this.showMemberOrNot = false;
            this.bFromFlightList = false;
            this.bWithExtraTask = false;
            this.bForceLogin = false;
            this.isLookOrderByMobile = false;
            this.loginType = loginType;
            this.tag = tag;
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * LoginModelBuilder(1).setUsername(name).setBForceLogin(true).creat().
         */
        public LoginModelBuilder setUsername(String username) {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 1) != null) {
                return (LoginModelBuilder) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 1).accessFunc(1, new Object[]{username}, this);
            }
            this.username = username;
            return this;
        }

        /**
         * A boolean argument is boxed as a Byte, 1 for true and 0 for false, in the array passed
         * to the delegate. The other boolean setters do the same.
         */
        public LoginModelBuilder setShowMemberOrNot(boolean showMemberOrNot) {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 2) != null) {
                return (LoginModelBuilder) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 2).accessFunc(2, new Object[]{new Byte(showMemberOrNot ? (byte) 1 : (byte) 0)}, this);
            }
            this.showMemberOrNot = showMemberOrNot;
            return this;
        }

        public LoginModelBuilder setBFromFlightList(boolean bFromFlightList) {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 3) != null) {
                return (LoginModelBuilder) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 3).accessFunc(3, new Object[]{new Byte(bFromFlightList ? (byte) 1 : (byte) 0)}, this);
            }
            this.bFromFlightList = bFromFlightList;
            return this;
        }

        public LoginModelBuilder setBWithExtraTask(boolean bWithExtraTask) {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 4) != null) {
                return (LoginModelBuilder) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 4).accessFunc(4, new Object[]{new Byte(bWithExtraTask ? (byte) 1 : (byte) 0)}, this);
            }
            this.bWithExtraTask = bWithExtraTask;
            return this;
        }

        /**
         * Only the string form is kept, from uri.toString(). A null uri makes that call throw a
         * NullPointerException when no delegate is registered.
         */
        public LoginModelBuilder setUri(Uri uri) {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 5) != null) {
                return (LoginModelBuilder) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 5).accessFunc(5, new Object[]{uri}, this);
            }
            this.uri = uri.toString();
            return this;
        }

        public LoginModelBuilder setBForceLogin(boolean bForceLogin) {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 6) != null) {
                return (LoginModelBuilder) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 6).accessFunc(6, new Object[]{new Byte(bForceLogin ? (byte) 1 : (byte) 0)}, this);
            }
            this.bForceLogin = bForceLogin;
            return this;
        }

        public LoginModelBuilder setBLookOrderByMobile(boolean isLookOrderByMobile) {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 7) != null) {
                return (LoginModelBuilder) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 7).accessFunc(7, new Object[]{new Byte(isLookOrderByMobile ? (byte) 1 : (byte) 0)}, this);
            }
            this.isLookOrderByMobile = isLookOrderByMobile;
            return this;
        }

        /**
         * Each call returns a new model that wraps this same builder instance, so all models
         * created from one builder see the same values.
         */
        public CtripLoginModel creat() {
            if (ASMUtils.getInterface("415935546799256bd1a755555b08724b", 8) != null) {
                return (CtripLoginModel) ASMUtils.getInterface("415935546799256bd1a755555b08724b", 8).accessFunc(8, new Object[0], this);
            }
            return new CtripLoginModel(this);
        }
    }
}
