/*
 * Adds a presenter to BaseFragment. mPresenter stays null until onCreate, which calls super first
 * and then stores what the subclass's createPresenter returns. Code reading the public field must
 * therefore run after onCreate. If a dispatcher takes over onCreate, the presenter is not created
 * here.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.BasePresenter;

public abstract class BasePresenterFragment<T extends BasePresenter> extends BaseFragment {
    public T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("845ad90f4c6dc4f38a50c9f06b4e77d9", 1) != null) {
            ASMUtils.getInterface("845ad90f4c6dc4f38a50c9f06b4e77d9", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    /**
     * Called once per onCreate, so a recreated fragment gets a new presenter instance.
     */
    public abstract T createPresenter();
}
