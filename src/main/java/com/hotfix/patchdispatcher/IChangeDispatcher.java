package com.hotfix.patchdispatcher;

/**
 * A patch class: it runs the patched body of method {@code methodIndex} of the class it fixes.
 */
public interface IChangeDispatcher {

    Object accessFunc(int methodIndex, Object[] args, Object target);
}
