/*
 * Carries five login-related strings and lets Android move them between components inside a
 * Parcel. writeToParcel and the Account(Parcel) constructor must agree on field order, and CREATOR
 * calls that constructor when a Parcel is read back. Every method except the constructors first
 * checks ASMUtils.getInterface for a handler under the class key and that method's index. When a
 * handler is present, the arguments and this go to its accessFunc, and the field code below is
 * skipped.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class Account  implements Parcelable{

    private String account;

    private String password;

    private String domain;

    private String proxy;

    private String description;

    /**
     * Leaves all five fields null, so the setters must fill them one by one.
     */
    public Account(){}

    /**
     * Indices pair each getter with the next even number for its setter (account 3/4, password
     * 5/6, domain 7/8, proxy 9/10, description 11/12), with 1 and 2 used by describeContents and
     * writeToParcel and 13 by toString, so a new method needs an unused index.
     */
    public String getAccount(){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",3) != null) {
            return (String) ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",3).accessFunc(3, new Object[]{}, this);
        }

        return account;
    }

    public String getDescription(){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",11) != null) {
            return (String) ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",11).accessFunc(11, new Object[]{}, this);
        }

        return description;
    }

    public String getDomain(){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",7) != null) {
            return (String) ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",7).accessFunc(7, new Object[]{}, this);
        }

        return domain;
    }

    public String getPassword(){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",5) != null) {
            return (String) ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",5).accessFunc(5, new Object[]{}, this);
        }

        return password;
    }

    public String getProxy(){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",9) != null) {
            return (String) ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",9).accessFunc(9, new Object[]{}, this);
        }

        return proxy;
    }

    /**
     * When a handler exists the new value goes only to accessFunc, and the field here keeps its
     * old value.
     */
    public void setAccount(String account){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",4) != null) {
            ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",4).accessFunc(4, new Object[]{account}, this);
            return;
        }

        this.account = account;
    }

    public void setDescription(String description){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",12) != null) {
            ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",12).accessFunc(12, new Object[]{description}, this);
            return;
        }

        this.description = description;
    }

    public void setDomain(String domain){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",8) != null) {
            ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",8).accessFunc(8, new Object[]{domain}, this);
            return;
        }

        this.domain = domain;
    }

    public void setPassword(String password){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",6) != null) {
            ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",6).accessFunc(6, new Object[]{password}, this);
            return;
        }

        this.password = password;
    }

    public void setProxy(String proxy){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",10) != null) {
            ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",10).accessFunc(10, new Object[]{proxy}, this);
            return;
        }

        this.proxy = proxy;
    }

    @Override
    public String toString(){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",13) != null) {
            return (String) ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",13).accessFunc(13, new Object[]{}, this);
        }

        // Builds the text from the fields directly rather than through the getters, so a getter
        // handler does not change what is printed; a null field prints as the word null.
        return "Account{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", domain='" + domain + '\'' +
                ", proxy='" + proxy + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags int is boxed into an Integer because accessFunc takes an Object array.
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",2) != null) {
            ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",2).accessFunc(2, new Object[]{parcel,new Integer(i)}, this);
            return;
        }

        // A Parcel carries no field names, so the Account(Parcel) constructor must read the
        // strings back in exactly this order, or values land in the wrong fields.
        parcel.writeString(account);
        parcel.writeString(password);
        parcel.writeString(domain);
        parcel.writeString(proxy);
        parcel.writeString(description);
    }

    /**
     * Reads in the order writeToParcel wrote: account, password, domain, proxy, description. This
     * constructor has no handler check, so it always runs its own code.
     */
    public Account(Parcel in){
        account = in.readString();
        password = in.readString();
        domain = in.readString();
        proxy = in.readString();
        description = in.readString();
    }
    @Override
    public int describeContents(){
        if (ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",1) != null) {
            return (int) ASMUtils.getInterface("e2e3d16bae197f325ecaaede6cd4068f",1).accessFunc(1, new Object[]{}, this);
        }

        // Zero tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }
    /**
     * Android's Parcelable contract requires a public static field named CREATOR to rebuild an
     * Account from a Parcel and to allocate typed arrays. Its methods use their own class key,
     * separate from Account's, and pass the creator itself as the target.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("67cd451132db59035b63d92a404c6eb1",1) != null) {
                return (Account) ASMUtils.getInterface("67cd451132db59035b63d92a404c6eb1",1).accessFunc(1, new Object[]{source}, this);
            }

            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            if (ASMUtils.getInterface("67cd451132db59035b63d92a404c6eb1",2) != null) {
                return (Account[]) ASMUtils.getInterface("67cd451132db59035b63d92a404c6eb1",2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            // Returns an array of nulls of the requested size for the caller to fill.
            return new Account[size];
        }
    };
}
