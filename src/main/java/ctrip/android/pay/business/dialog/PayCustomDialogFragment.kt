/*
 * A DialogFragment that hosts a view built by a presenter chosen at run time. A caller creates it
 * through getInstance with a Bundle naming an ICustomDialogPresenter class, optional data and an
 * isCancelable flag. onCreate picks the Holo or transparent style from the theme flag, applies
 * cancelability and creates the presenter by reflection. onCreateView then passes a lazily created
 * RelativeLayout to the presenter's buildView and returns it. setDefaultTheme must run before
 * onCreate to take effect. Every method first asks ASMUtils for an interface under its own key and
 * index; if one comes back, it delegates to that interface's accessFunc and skips its own body.
 */
package ctrip.android.pay.business.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter

/**
 * 自定义DialogFragment
 */
class PayCustomDialogFragment : DialogFragment() {

    /**
     * Read in onCreate: true selects R.style.ThemeHolo and false selects
     * R.style.ThemeTransparent. getInstance sets it, and it is not written into the
     * arguments; it is kept in the saved instance state and restored in onCreate.
     */
    private var defaultTheme = true//是否默认使用Dialog主题样式

    /**
     * Assigned by initPresenter only when the named class implements ICustomDialogPresenter. While
     * it stays null, onCreateView returns an empty layout.
     */
    private var mCustomPresenter: ICustomDialogPresenter? = null//自定义View代理器

    fun getMCustomPresenter(): ICustomDialogPresenter?{
        // When ASMUtils returns an interface for this key and index, the result of its accessFunc
        // replaces the field read.
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 2)!=null) return ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 2).accessFunc(2, arrayOf<Any>(), this) as ICustomDialogPresenter?
        return mCustomPresenter
    }

    fun setMCustomPresenter(mCustomPresenter: ICustomDialogPresenter?){
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 3)!=null) {ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 3).accessFunc(3, arrayOf<Any?>(mCustomPresenter), this);return}
        this@PayCustomDialogFragment.mCustomPresenter = mCustomPresenter
    }

    companion object {
        const val TAG_DIALOG_PAY_CUSTOM = "TAG_DIALOG_PAY_CUSTOM"
        /**
         * 使用 默认Dialog样式: 系统Holo主题, 空白view
         */
        fun getInstance(bundle: Bundle): PayCustomDialogFragment {
            if (ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c", 1) != null) return ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c", 1).accessFunc(1, arrayOf<Any>(bundle), this) as PayCustomDialogFragment
            // Delegates with isDefaultTheme set to true, so the dialog uses the Holo style.
            return PayCustomDialogFragment.getInstance(bundle, true)
        }

        /**
         *
         * @param bundle 自定义弹窗参数，需要传递ClassName,用以构建代理器
         * @param isDefaultTheme 是否設置默認样式
         */
        fun getInstance(bundle: Bundle, isDefaultTheme: Boolean): PayCustomDialogFragment {
            // The Boolean is passed to accessFunc as a Byte, 1 for true and 0 for false.
            if (ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c", 2)!=null) return ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c", 2).accessFunc(2, arrayOf<Any>(bundle, (if (isDefaultTheme) 1 else 0).toByte()), this) as PayCustomDialogFragment
            val dialogFragment = PayCustomDialogFragment()
            // Arguments are set before the fragment is shown, so onCreate can read className, data
            // and isCancelable from them.
            dialogFragment.arguments = bundle
            dialogFragment.setDefaultTheme(isDefaultTheme)
            return dialogFragment
        }
    }

    /**
     * Created on first access from the fragment's context, so it needs the fragment to be
     * attached. Later reads, including repeated onCreateView calls, get the same layout instance.
     */
    private val mCustomViewDelegate = lazy {
        if (ASMUtils.getInterface("ff75d909ba264d5986ea6569e794be92", 1)!=null) return@lazy ASMUtils.getInterface("ff75d909ba264d5986ea6569e794be92", 1).accessFunc(1, arrayOf<Any>(), this) as RelativeLayout
        RelativeLayout(context)
    }

    private val mCustomView: RelativeLayout
        get() {
            if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 1)!=null) return ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 1).accessFunc(1, arrayOf<Any>(), this) as RelativeLayout
            return mCustomViewDelegate.value
        }

    /**
     * 初始化Presenter
     */
    fun initPresenter(bundle: Bundle) {
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 7)!=null) {ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 7).accessFunc(7, arrayOf<Any>(bundle), this);return}
        // A missing or empty className leaves mCustomPresenter null, and the data bundle is then
        // never applied.
        val className = bundle.getString("className", "")
        if (className.isEmpty()) return

        val data = bundle.getBundle("data")

        // Class.forName needs the fully qualified class name, and newInstance needs a public
        // no-argument constructor. Neither call is wrapped here, so a failure propagates out of
        // onCreate.
        val clx = Class.forName(className).newInstance()
        if (clx is ICustomDialogPresenter) {
            mCustomPresenter = clx
        }
        // Data is applied after the presenter is created, so values such as type are already set
        // when onCreateView calls buildView.
        if (data != null) mCustomPresenter?.setBundleData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 6)!=null) {ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 6).accessFunc(6, arrayOf<Any?>(savedInstanceState), this);return}
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            defaultTheme = savedInstanceState.getBoolean("defaultTheme", defaultTheme)
        }
        if (defaultTheme) {
            //holo系统Dialog样式
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo)
        } else {
            //透明主题样式
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeTransparent)
        }
        // With no arguments, the dialog stays cancelable and has no presenter.
        val bundle = arguments
        if (bundle != null) {
            isCancelable = bundle.getBoolean("isCancelable", true)
            initPresenter(bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 8)!=null) return ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 8).accessFunc(8, arrayOf<Any?>(inflater, container, savedInstanceState), this) as View?
        mCustomView.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        mCustomView.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mCustomPresenter?.buildView(mCustomView)
        return mCustomView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("defaultTheme", defaultTheme)
    }

    fun getDefaultTheme():Boolean{
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 4)!=null) return ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 4).accessFunc(4, arrayOf<Any>(), this) as Boolean
        return defaultTheme
    }

    fun setDefaultTheme(defaultTheme:Boolean){
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 5)!=null) {ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737", 5).accessFunc(5, arrayOf<Any>((if (defaultTheme) 1 else 0).toByte()), this);return}
        this@PayCustomDialogFragment.defaultTheme = defaultTheme
    }
}
