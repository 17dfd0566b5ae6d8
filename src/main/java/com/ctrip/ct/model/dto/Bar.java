/*
 * Holds three strings (back, close, home) and three ints (background, foreground, foregroundS)
 * behind getters and setters, with no logic of its own. Nothing is set at construction, so the
 * strings start null and the ints start at 0. Each accessor first looks up an ASMUtils handler by
 * the class key and its own index. If one exists, the accessor forwards the call to that handler
 * instead of touching the field.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class Bar {
    private String back;
    private String close;
    private String home;
    private int background;
    private int foreground;
    private int foregroundS;
    /**
     * Indices pair each getter with the next number for its setter: back 1/2, close 3/4, home 5/6,
     * background 7/8, foreground 9/10, foregroundS 11/12; keep that pairing and keep every index
     * unique when adding members.
     */
    public String getBack(){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",1) != null) {
            return (String) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",1).accessFunc(1, new Object[]{}, this);
        }

        return back;
    }

    public int getBackground(){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",7) != null) {
            // accessFunc returns an Object, and the (int) cast unboxes it, so a handler must
            // return an Integer; a null result would throw NullPointerException here.
            return (int) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",7).accessFunc(7, new Object[]{}, this);
        }

        return background;
    }

    public String getClose(){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",3) != null) {
            return (String) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",3).accessFunc(3, new Object[]{}, this);
        }

        return close;
    }

    public int getForeground(){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",9) != null) {
            return (int) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",9).accessFunc(9, new Object[]{}, this);
        }

        return foreground;
    }

    public int getForegroundS(){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",11) != null) {
            return (int) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",11).accessFunc(11, new Object[]{}, this);
        }

        return foregroundS;
    }

    public String getHome(){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",5) != null) {
            return (String) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",5).accessFunc(5, new Object[]{}, this);
        }

        return home;
    }

    public void setBack(String back){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",2) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",2).accessFunc(2, new Object[]{back}, this);
            return;
        }

        this.back = back;
    }

    public void setBackground(int background){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",8) != null) {
            // The int is wrapped in an Integer to fit the Object array that accessFunc takes; with
            // a handler present, the field itself is left unchanged.
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",8).accessFunc(8, new Object[]{new Integer(background)}, this);
            return;
        }

        this.background = background;
    }

    public void setClose(String close){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",4) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",4).accessFunc(4, new Object[]{close}, this);
            return;
        }

        this.close = close;
    }

    public void setForeground(int foreground){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",10) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",10).accessFunc(10, new Object[]{new Integer(foreground)}, this);
            return;
        }

        this.foreground = foreground;
    }

    public void setForegroundS(int foregroundS){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",12) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",12).accessFunc(12, new Object[]{new Integer(foregroundS)}, this);
            return;
        }

        this.foregroundS = foregroundS;
    }

    /**
     * Any string is accepted, including null or empty, since nothing is validated here.
     */
    public void setHome(String home){
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",6) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e",6).accessFunc(6, new Object[]{home}, this);
            return;
        }

        this.home = home;
    }
}
