/*
 * Carries two boolean flags and two string links, each written by a setter and read back by a
 * getter or printed by toString. Each method first looks up a handler with ASMUtils.getInterface
 * using this class's key and the method's index, from one to nine, and forwards the call when one
 * is found. The field access runs only when no handler exists.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class DiDiRecordAuth
{
    /**
     * These capitalised fields are reached through isRecordAuthor/setRecordAuthor and
     * isClosure/setClosure. Both booleans default to false until set.
     */
    private boolean RecordAuthor;
    private boolean Closure;
    private String ClosureLink;
    private String AuthorLink;

    public DiDiRecordAuth()
    {
    }

    public boolean isRecordAuthor() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 1) != null) {
            // The handler's Object result is cast to boolean, which unboxes a Boolean. A null
            // result would throw NullPointerException, and any other type would throw
            // ClassCastException.
            return (boolean) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 1).accessFunc(1, new Object[0], this);
        } else {
            return this.RecordAuthor;
        }
    }

    public void setRecordAuthor(boolean RecordAuthor) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 2) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false. So
            // setRecordAuthor(true) sends new Byte((byte) 1) rather than a Boolean.
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 2).accessFunc(2, new Object[]{new Byte((byte) (RecordAuthor ? 1 : 0))}, this);
        } else {
            this.RecordAuthor = RecordAuthor;
        }
    }

    public boolean isClosure() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 3) != null) {
            return (boolean) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 3).accessFunc(3, new Object[0], this);
        } else {
            return this.Closure;
        }
    }

    public void setClosure(boolean Closure) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 4) != null) {
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 4).accessFunc(4, new Object[]{new Byte((byte) (Closure ? 1 : 0))}, this);
        } else {
            this.Closure = Closure;
        }
    }

    public String getClosureLink() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 5) != null) {
            return (String) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 5).accessFunc(5, new Object[0], this);
        } else {
            return this.ClosureLink;
        }
    }

    public void setClosureLink(String ClosureLink) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 6) != null) {
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 6).accessFunc(6, new Object[]{ClosureLink}, this);
        } else {
            this.ClosureLink = ClosureLink;
        }
    }

    public String getAuthorLink() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 7) != null) {
            return (String) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 7).accessFunc(7, new Object[0], this);
        } else {
            return this.AuthorLink;
        }
    }

    public void setAuthorLink(String AuthorLink) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 8) != null) {
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 8).accessFunc(8, new Object[]{AuthorLink}, this);
        } else {
            this.AuthorLink = AuthorLink;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 9) != null) {
            return (String) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 9).accessFunc(9, new Object[0], this);
        } else {
            // Booleans print bare and links print quoted. A fresh instance gives
            // DiDiRecordAuth{RecordAuthor=false, Closure=false, ClosureLink='null',
            // AuthorLink='null'}.
            return "DiDiRecordAuth{RecordAuthor=" + RecordAuthor + ", Closure=" + Closure + ", ClosureLink='" +
                    ClosureLink + '\'' + ", AuthorLink='" + AuthorLink + '\'' + '}';
        }
    }
}
