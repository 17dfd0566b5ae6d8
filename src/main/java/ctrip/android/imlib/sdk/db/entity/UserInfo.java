/*
 * Holds one user record: string fields for id, user ID, nick name, avatar, home, lcoation and
 * extend, five int attributes, and a linked ContactInfo. Each getter and setter asks
 * ASMUtils.getInterface for a handler under the class key and the method's own index, from 1
 * through 26. If a handler is found, the call is handed to its accessFunc with that index, the
 * arguments and this. Otherwise the field is read or written directly. The full constructor fills
 * every field except contactInfo, which is set only through setContactInfo.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.hotfix.patchdispatcher.ASMUtils;

public class UserInfo {
    /**
     * Boxed Long, so it can be null, which is its value after the no-arg constructor until setId
     * or the full constructor sets it.
     */
    private Long        id;

    private String      userID;

    private String      nickName;

    /**
     * The int fields are 0 after the no-arg constructor, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int         userType;

    private String      avatar;

    private int         age;

    private int         gender;

    private int         bizID;

    private int         bizType;

    private String      home;

    private String      lcoation;

    private String      extend;

    /**
     * Not a constructor argument, so it stays null until setContactInfo stores a reference;
     * getContactInfo returns that same reference when no handler is present.
     */
    private ContactInfo contactInfo;

    /**
     * Writes the twelve fields directly rather than through the setters, so construction never
     * consults a handler; contactInfo is left null.
     */
    public UserInfo(Long id, String userID, String nickName, int userType, String avatar, int age,
                    int gender, int bizID, int bizType, String home, String lcoation, String extend) {
        this.id = id;
        this.userID = userID;
        this.nickName = nickName;
        this.userType = userType;
        this.avatar = avatar;
        this.age = age;
        this.gender = gender;
        this.bizID = bizID;
        this.bizType = bizType;
        this.home = home;
        this.lcoation = lcoation;
        this.extend = extend;
    }

    /**
     * Leaves references null and ints 0; the setters fill them afterwards.
     */
    public UserInfo() {
    }

    public int getAge() {
        // The handler is looked up twice, once for the null test and once for the call; index 15
        // is passed to both getInterface and accessFunc.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 15) != null) {
            // The handler's Object is cast to Integer and auto-unboxed to int. A null result
            // throws NullPointerException, and a result of another type throws ClassCastException.
            // The same holds for every int getter in this class.
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 15).accessFunc(15, new Object[0], this);
        }
        return this.age;
    }

    public void setAge(int age) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 16) != null) {
            // The int is boxed into an Integer so it fits the Object[] argument array; in this
            // branch the age field is left unchanged.
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 16).accessFunc(16, new Object[]{new Integer(age)}, this);
        } else {
            this.age = age;
        }
    }

    public String getAvatar() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 17) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 17).accessFunc(17, new Object[0], this);
        }
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 18) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 18).accessFunc(18, new Object[]{avatar}, this);
        } else {
            this.avatar = avatar;
        }
    }

    public int getBizID() {
        // Indices are paired per field but do not follow file order: bizID uses 11 and 12, bizType
        // 9 and 10, and age 15 and 16. Each index appears in only one method.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 11) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 11).accessFunc(11, new Object[0], this);
        }
        return this.bizID;
    }

    public void setBizID(int bizID) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 12) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 12).accessFunc(12, new Object[]{new Integer(bizID)}, this);
        } else {
            this.bizID = bizID;
        }
    }

    public int getBizType() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 9) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 9).accessFunc(9, new Object[0], this);
        }
        return this.bizType;
    }

    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 10) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 10).accessFunc(10, new Object[]{new Integer(bizType)}, this);
        } else {
            this.bizType = bizType;
        }
    }

    public ContactInfo getContactInfo() {
        // Index 1 belongs to getContactInfo, and the result is cast to ContactInfo; a non-null
        // result of another type throws ClassCastException.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 1) != null) {
            return (ContactInfo) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 1).accessFunc(1, new Object[0], this);
        }
        return this.contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 2) != null) {
            // The ContactInfo reference is passed on unchanged; only the else branch stores it on
            // this object.
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 2).accessFunc(2, new Object[]{contactInfo}, this);
        } else {
            this.contactInfo = contactInfo;
        }
    }

    public String getExtend() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 3) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 3).accessFunc(3, new Object[0], this);
        }
        return this.extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 4) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 4).accessFunc(4, new Object[]{extend}, this);
        } else {
            this.extend = extend;
        }
    }

    public int getGender() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 13) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 13).accessFunc(13, new Object[0], this);
        }
        return this.gender;
    }

    public void setGender(int gender) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 14) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 14).accessFunc(14, new Object[]{new Integer(gender)}, this);
        } else {
            this.gender = gender;
        }
    }

    public String getHome() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 7) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 7).accessFunc(7, new Object[0], this);
        }
        return this.home;
    }

    public void setHome(String home) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 8) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 8).accessFunc(8, new Object[]{home}, this);
        } else {
            this.home = home;
        }
    }

    public Long getId() {
        // id has the two highest indices, 25 for getId and 26 for setId, after every other field's
        // pair.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 25) != null) {
            return (Long) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 25).accessFunc(25, new Object[0], this);
        }
        return this.id;
    }

    /**
     * Reads the field under its own spelling, lcoation, with indices 5 for the getter and 6 for
     * the setter.
     */
    public String getLcoation() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 5) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 5).accessFunc(5, new Object[0], this);
        }
        return this.lcoation;
    }

    public void setLcoation(String lcoation) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 6) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 6).accessFunc(6, new Object[]{lcoation}, this);
        } else {
            this.lcoation = lcoation;
        }
    }

    public String getNickName() {
        // nickName uses 21 and 22, and userID, just below, uses 23 and 24.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 21) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 21).accessFunc(21, new Object[0], this);
        }
        return this.nickName;
    }

    public void setNickName(String nickName) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 22) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 22).accessFunc(22, new Object[]{nickName}, this);
        } else {
            this.nickName = nickName;
        }
    }

    public String getUserID() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 23) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 23).accessFunc(23, new Object[0], this);
        }
        return this.userID;
    }

    public void setUserID(String userID) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 24) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 24).accessFunc(24, new Object[]{userID}, this);
        } else {
            this.userID = userID;
        }
    }

    public int getUserType() {
        // Index 19 here and 20 in setUserType make userType's pair; like the other int getters,
        // the handler result is unboxed.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 19) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 19).accessFunc(19, new Object[0], this);
        }
        return this.userType;
    }

    public void setUserType(int userType) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 20) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 20).accessFunc(20, new Object[]{new Integer(userType)}, this);
        } else {
            this.userType = userType;
        }
    }

    public void setId(Long id) {
        // The Long, null included, goes into the Object[] as given, without unboxing; only the
        // else branch assigns the field.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 26) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 26).accessFunc(26, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

}
