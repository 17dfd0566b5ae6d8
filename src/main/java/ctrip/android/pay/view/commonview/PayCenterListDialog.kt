/*
 * Builds a vertical, centered panel with a title TextView above a container of tappable rows, one
 * row per ContainerModel. Construction runs initView, which creates the title and the empty
 * container and stores them in mTopView and mContainer. setTitleText and initContainerItems then
 * fill them, and initContainerItems replaces all rows on each call. buildItemView turns each model
 * into an inflated row whose background, bold text, tag and click listener follow the model's
 * fields. Every accessor and method first asks ASMUtils.getInterface for a handler under its own
 * key and index; when one is non-null, its accessFunc runs instead of the local body.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.business.util.DeviceInfoUtil

open class PayCenterListDialog @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Title view at the top; it is null until initView runs from init.
     */
    var mTopView: TextView? = null
        get() {
            // A non-null handler for index 1 supplies the value, and the backing field is not
            // read.
            if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 1) != null) {
                return ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 1).accessFunc(1, arrayOf<Any?>(), this) as TextView?
            }
            return field
        }
        set(value) {
            // Writes follow the same pattern: a handler for index 2 receives the new value and the
            // backing field stays unchanged.
            if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 2) != null) {
                ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 2).accessFunc(2, arrayOf<Any?>(value), this); return
            }
            field = value
        }
    /**
     * Holds the item rows; initContainerItems clears and refills it, so rows are never added to
     * this view directly.
     */
    var mContainer: LinearLayout? = null
        get() {
            if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 3) != null) {
                return ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 3).accessFunc(3, arrayOf<Any?>(), this) as LinearLayout?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 4) != null) {
                ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 4).accessFunc(4, arrayOf<Any?>(value), this); return
            }
            field = value
        }

    init {
        // Orientation and gravity are set before initView, so the title and container it adds
        // stack vertically and are centered.
        orientation = VERTICAL
        gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 5) != null) {
            ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 5).accessFunc(5, arrayOf<Any?>(), this); return
        }
        // The background comes from a drawable resource looked up through ContextCompat.
        background = ContextCompat.getDrawable(context, R.drawable.pay_centerlist_bg)
        mTopView = TextView(context)
        // The dimension is already in pixels, so the unit must be COMPLEX_UNIT_PX; the default sp
        // unit would scale it a second time.
        mTopView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.pay_font_size_36).toFloat())
        mTopView!!.setTextColor(ContextCompat.getColor(context, R.color.pay_color_222222))
        val textViewLP = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Margins are converted from dp: 25 on top and bottom and 20 on each side, so the spacing
        // holds on any screen density.
        textViewLP.topMargin = DeviceInfoUtil.getPixelFromDip(25f)
        textViewLP.bottomMargin = DeviceInfoUtil.getPixelFromDip(25f)
        textViewLP.leftMargin = DeviceInfoUtil.getPixelFromDip(20f)
        textViewLP.rightMargin = DeviceInfoUtil.getPixelFromDip(20f)
        mTopView!!.layoutParams = textViewLP
        // The title is added before the container, so it is always the first child and the rows
        // appear below it.
        addView(mTopView)
        // The container gets no explicit LayoutParams, so addView gives it this LinearLayout's
        // defaults.
        mContainer = LinearLayout(context)
        mContainer!!.orientation = LinearLayout.VERTICAL
        addView(mContainer)
    }

    /**
     * 初始化容器中的item控件，并向容器中添加
     * @param items
     */
    fun initContainerItems(items: List<ContainerModel>?) {
        if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 6) != null) {
            ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 6).accessFunc(6, arrayOf(items), this); return
        }
        // Existing rows are removed first, so a second call replaces the rows rather than
        // appending to them. A null or empty list leaves the container empty.
        mContainer?.removeAllViews()
        // Rows are added in list order, so the first model becomes the top row.
        items?.forEach {
            mContainer?.addView(buildItemView(item = it))

        }
    }

    /**
     * 设置顶端的标题
     * @param title
     */
    fun setTitleText(title: String) {
        if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 8) != null) {
            ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 8).accessFunc(8, arrayOf(title), this); return
        }
        // With no title view, the text is simply not set.
        mTopView?.text = title
    }

    /**
     * Creates one row for a model. A new view is inflated on every call, so no state carries over
     * from an earlier row and a GONE line never needs undoing.
     */
    private fun buildItemView(item: ContainerModel): View {
        if (ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 7) != null) {
            return ASMUtils.getInterface("6fde42c3d1f3062ad649e4e6b4fdd9a4", 7).accessFunc(7, arrayOf(item), this) as View
        }
        // No parent is passed, so the layout's root layout_* attributes are not applied; the
        // container's addView supplies default params.
        val v = LayoutInflater.from(context).inflate(R.layout.pay_layout_centerlist_item, null)
        val mainView: TextView = v.findViewById(R.id.pay_centerlist_item_main)
        val secondaryView: TextView = v.findViewById(R.id.pay_centerlist_item_secondary)

        // Ordinary rows get bold main text and the standard selector. A row with isBottom set
        // keeps normal weight and uses the bottom selector.
        if (!item.isBottom) {
            mainView.paint.isFakeBoldText = true
            v.setBackgroundResource(R.drawable.pay_centerlist_item_selector)
        } else {
            v.setBackgroundResource(R.drawable.pay_centerlist_item_bottom_selector)
        }
        // The model's tag is copied to the row, so a shared click listener can tell rows apart
        // through the view it receives.
        v.tag = item.tag
        // Null or empty text hides the line completely; for example, a model with only mainText
        // shows a single-line row.
        if (item.mainText.isNullOrEmpty()) {
            mainView.visibility = View.GONE
        } else {
            mainView.text = item.mainText
        }

        if (item.secondaryText.isNullOrEmpty()) {
            secondaryView.visibility = View.GONE
        } else {
            secondaryView.text = item.secondaryText
        }
        // A null clickListener still marks the row clickable, but nothing runs on tap.
        v.setOnClickListener(item.clickListener)
        return v
    }

    companion object {
        /**
         * Asks only for a handler under its own key and index 1 and calls it with no arguments if
         * one exists; otherwise it does nothing.
         */
        fun runStub() {
            if (ASMUtils.getInterface("ba5d2996e67eba8777e451f81027d02f", 1) != null) {
                ASMUtils.getInterface("ba5d2996e67eba8777e451f81027d02f", 1).accessFunc(1, arrayOf<Any>(), this)
            }
        }
    }

    /**
     * Holder describing one row. Every field is optional and defaults to null or false.
     * buildItemView reads the fields once when it builds the row, so later changes do not affect a
     * row already built.
     */
    class ContainerModel {
        /**
         * Copied to the row's view tag; it plays no part in layout.
         */
        var tag: Int? = null
            get() {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 1) != null) {
                    return ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 1).accessFunc(1, arrayOf<Any?>(), this) as Int?
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 2) != null) {
                    ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 2).accessFunc(2, arrayOf<Any?>(value), this); return
                }
                field = value
            }
        var mainText: String? = null
            get() {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 3) != null) {
                    return ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 3).accessFunc(3, arrayOf<Any?>(), this) as String?
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 4) != null) {
                    ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 4).accessFunc(4, arrayOf<Any?>(value), this); return
                }
                field = value
            }
        var secondaryText: String? = null
            get() {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 5) != null) {
                    return ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 5).accessFunc(5, arrayOf<Any?>(), this) as String?
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 6) != null) {
                    ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 6).accessFunc(6, arrayOf<Any?>(value), this); return
                }
                field = value
            }
        /**
         * False selects the bold, standard row; true selects the bottom style.
         */
        var isBottom: Boolean = false
            get() {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 9) != null) {
                    return ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 9).accessFunc(9, arrayOf<Any?>(), this) as Boolean
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 10) != null) {
                    // The handler receives the boolean as a Byte, 1 for true and 0 for false,
                    // rather than as a Boolean.
                    ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 10).accessFunc(10, arrayOf<Any?>((if (value) 1 else 0).toByte()), this); return
                }
                field = value
            }
        var clickListener: View.OnClickListener? = null
            get() {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 7) != null) {
                    return ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 7).accessFunc(7, arrayOf<Any?>(), this) as View.OnClickListener?
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 8) != null) {
                    ASMUtils.getInterface("a9dab1010e4cbd816f751b75dd37cfab", 8).accessFunc(8, arrayOf<Any?>(value), this); return
                }
                field = value
            }
    }
}
