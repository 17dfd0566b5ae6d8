package com.ctrip.ct.leoma.model;

/**
 * How a page is entered or left; picks the transition animation. Each type is its own action.
 */
public enum NavigationType {
    none,
    push,
    pushImmediately,
    pushBack,
    pushReverse,
    pushToIndex,
    modal,
    modalBack,
    tab;

    public NavigationType action() {
        return this;
    }
}
