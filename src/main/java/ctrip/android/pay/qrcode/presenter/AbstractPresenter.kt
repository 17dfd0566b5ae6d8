/*
 * Base presenter that holds its view only through a weak reference, so the view can be collected
 * while the presenter lives; subclasses build their own View.
 */
package ctrip.android.pay.qrcode.presenter

import android.view.View

import ctrip.android.pay.business.bankcard.presenter.ILifeCyclePresenter

import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class AbstractPresenter<T>(view: T) :
        ILifeCyclePresenter {
    private var mRef: Reference<T>? = WeakReference<T>(view)



    /**
     * 获取绑定的对象
     */
    val attached:T?
        @JvmName("attachedProperty") get() = mRef?.get()

    fun getAttached(): T? = attached

    fun isAttached():Boolean{
        return mRef?.get()!=null
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

        if(mRef!=null){
            mRef!!.clear()
        }
        // Nulling the reference makes attached return null and isAttached false from here on.
        mRef = null
    }


    abstract fun getView():View?

}
