package com.ctrip.ct.leoma.model;

/**
 * How a page is entered or left; picks the transition animation. Each type is its own action.
 * Pages name a type by its number (0 none, 1 push, ...).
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

    /** The type a page names by number (its position above, 1 = push); unknown numbers push. */
    public static NavigationType valueOf(int value) {
        NavigationType[] types = values();
        return value >= 0 && value < types.length ? types[value] : push;
    }
}
