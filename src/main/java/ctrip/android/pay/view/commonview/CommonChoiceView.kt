/*
 * Builds a vertical choice panel with an optional message at the top, a list of tappable text
 * rows, and an optional bottom row, separated by dividers. CommonChoiceView inflates its fixed
 * layout and default styling when it is constructed. Builder holds every text, color, size,
 * padding and divider setting as a nullable field, and build() applies only the non-null ones.
 * build() creates the view once, styles the message and bottom rows, inflates one item row per
 * ChoiceViewModel, and sends each row's taps to OnItemClickListener with that row's index.
 * Configure the Builder fully before calling build(), because later calls return the cached view
 * unchanged.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.view.viewmodel.ChoiceViewModel
import ctrip.business.util.DeviceInfoUtil
import kotterknife.bindView

/**
 * The panel itself. Its content is filled only through Builder, which can reach the private child
 * views because it is nested inside this class.
 */
class CommonChoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {
    /**
     * Inflation attaches pay_choice_layout directly to this layout, so the bound child views below
     * exist before anything reads them.
     */
    init {
        LayoutInflater.from(context)
                .inflate(R.layout.pay_choice_layout, this, true)
        initDefaultAttribute()
    }

    /**
     * Each child view is looked up through a kotterknife delegate on first access, which in this
     * class happens only inside Builder.build(), after construction.
     */
    private val mMessageView by bindView<TextView>(R.id.pay_tv_choice_message)
    private val mBottomView by bindView<TextView>(R.id.pay_tv_choice_bottom)
    private val mChoiceView by bindView<LinearLayout>(R.id.pay_ll_choice_item_container)
    private val mDividerTop by bindView<View>(R.id.pay_view_choice_message_item_divider)
    private val mDividerBottom by bindView<View>(R.id.pay_view_message_bottom_divider)

    /**
     * Sets the defaults that Builder may later override: vertical stacking, centered children, the
     * list background, and a 30 dip margin on every side.
     */
    private fun initDefaultAttribute() {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.pay_centerlist_bg)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel fills its parent's width,
        // wraps its content's height and is centered. FrameLayout params are used because build()
        // later casts the layout params back to FrameLayout.LayoutParams when an outer margin is
        // set, and a different type here would make that cast fail.
        val layoutParams = FrameLayout.LayoutParams(
                -1,
                -2,
                Gravity.CENTER
        )
        // One pixel value, converted from 30 dip, is used for all four margins.
        DeviceInfoUtil.getPixelFromDip(30f)
                .let {
                    layoutParams.leftMargin = it
                    layoutParams.topMargin = it
                    layoutParams.rightMargin = it
                    layoutParams.bottomMargin = it
                }
        this.layoutParams = layoutParams
    }

    /**
     * Styles one of the panel's two fixed dividers and makes it visible. build() calls it only
     * when a divider margin is set, passing the Builder's height, color and left/right insets in
     * pixels. Both margins must be non-null here.
     */
    private fun setDivider(divider: View, dividerHeight: Int, @ColorInt dividerColor: Int, leftMargin: Int?, rightMargin: Int?) {
        val dividerLp = divider.layoutParams as LinearLayout.LayoutParams ?: generateDefaultLayoutParams()
        dividerLp?.height = dividerHeight
        dividerLp?.leftMargin = leftMargin!!
        dividerLp?.rightMargin = rightMargin!!
        divider.setBackgroundColor(dividerColor)
        divider.visibility = View.VISIBLE
    }

    /**
     * Holds the panel-wide settings (root background, outer margin, minimum height) that build()
     * applies to the root view. Each stays null, meaning keep the default, until it is set.
     */
    abstract class IBuilder {
        private var background: Drawable? = null
        private var margin: Rect? = null
        private var minHeight: Int? = null
        abstract fun build(): CommonChoiceView

        /**
         * The fluent setters take non-null values and return IBuilder, so a chain that continues
         * after one of them sees only IBuilder's members. The Nullable variants below return
         * nothing and can reset a setting to null.
         */
        fun setBackground(background: Drawable): IBuilder {
            this.background = background
            return this
        }

        fun setMargin(margin: Rect): IBuilder {
            this.margin = margin
            return this
        }

        fun setMinHeight(minHeight: Int): IBuilder {
            this.minHeight = minHeight
            return this
        }

        fun setBackgroundNullable(background: Drawable?) {
            this.background = background
        }

        fun setMarginNullable(margin: Rect?) {
            this.margin = margin
        }

        fun setMinHeightNullable(minHeight: Int?) {
            this.minHeight = minHeight
        }

        fun getBackground(): Drawable? {
            return background
        }

        fun getMargin(): Rect? {
            return margin
        }

        fun getMinHeight(): Int? {
            return minHeight
        }
    }

    /**
     * Collects all settings and turns them into one CommonChoiceView. The setters only store
     * values; no view is touched until build().
     */
    class Builder(private val context: Context) : IBuilder() {
        /**
         * The steps run in a fixed order: root background and minimum height, message row, bottom
         * row, fixed dividers, item rows, and finally the outer margin.
         */
        override fun build(): CommonChoiceView {
            // A view built earlier is returned as it is, so settings or items changed after the
            // first build() never reach it.
            this.choiceView?.run {
                return this
            }
            val choiceView = CommonChoiceView(context)
            // The view is cached at once, so every later build() returns this same instance.
            this.choiceView = choiceView
            // The IBuilder background replaces the default list background set in
            // initDefaultAttribute. Minimum height is in pixels.
            this.getBackground()?.run {
                choiceView.background = this
            }
            this.getMinHeight()?.run {
                choiceView.minimumHeight = this
            }

            // Message text size is taken as pixels, so a messageSize of 42 gives a 42 px font
            // whatever the screen density. messageMargin is applied as the text view's padding,
            // with left, top, right and bottom taken from the Rect.
            this.message?.run { choiceView.mMessageView.text = this }
            this.messageSize?.run { choiceView.mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toFloat()) }
            this.messageColor?.run { choiceView.mMessageView.setTextColor(this) }
            this.messageBackground?.let { choiceView.mMessageView.background = it }
            messageMargin?.run { choiceView.mMessageView.setPadding(left, top, right, bottom) }

            // The bottom row follows the same rules as the message: text, pixel size, color,
            // background, then its Rect as padding.
            bottom?.let { choiceView.mBottomView.text = it }
            bottomSize?.run { choiceView.mBottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toFloat()) }
            bottomColor?.run { choiceView.mBottomView.setTextColor(this) }
            bottomBackground?.let { choiceView.mBottomView.background = it }
            bottomMargin?.run { choiceView.mBottomView.setPadding(left, top, right, bottom) }

            // itemMinHeight also sets the bottom row's minimum height, so the bottom row and the
            // item rows share one minimum.
            itemMinHeight?.run { choiceView.mBottomView.minHeight = this }
            // The listener is assigned unconditionally, so when bottomClickListener is null the
            // row gets no click handler.
            choiceView.mBottomView.setOnClickListener(bottomClickListener)

            // dividerMargin is the switch for styling the fixed dividers. When it is set,
            // dividerHeight and dividerColor must be set too, which setDivider(color, height,
            // left, right) guarantees by setting all three at once. The Pair's first value is the
            // left inset and its second is the right inset.
            dividerMargin?.let {
                choiceView.setDivider(choiceView.mDividerBottom, dividerHeight!!, dividerColor!!, it.first, it.second)
                choiceView.setDivider(choiceView.mDividerTop, dividerHeight!!, dividerColor!!, it.first, it.second)
            }

            // Each ChoiceViewModel becomes one inflated row, added to the item container in list
            // order. An empty list gives a panel with no item rows.
            items
                    .forEachIndexed { index, item ->
                        val itemView = LayoutInflater.from(choiceView.context)
                                .inflate(R.layout.pay_choice_layout_item, null)!!
                        val itemHolder = ChoiceViewHolder(itemView)
                        // Padding, minimum height, color, pixel text size and background are
                        // applied to the row's text view, each only when it is set.
                        itemMargin?.run { itemHolder.getTextView()?.setPadding(left, top, right, bottom) }
                        itemMinHeight?.run { itemHolder.getTextView()?.setMinHeight(this) }
                        itemTextColor?.run { itemHolder.getTextView()?.setTextColor(this) }
                        itemTextSize?.run { itemHolder.getTextView()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toFloat()) }
                        itemBackground?.let { itemHolder.getTextView()?.background = it }
                        // The click handler captures this row's index. For example, a tap on the
                        // third row gives the listener 2, together with the panel and the row
                        // view.
                        itemHolder.getItemView()
                                ?.run {
                                    setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            onItemClickListener?.onItemClick(choiceView, itemHolder.getItemView()!!, index)
                                        }
                                    })
                                }
                        // Unlike the fixed dividers, row dividers take their insets and their
                        // height separately, and each is applied only when its own field is set.
                        dividerMargin?.let { margin ->
                            val dividerLp = itemHolder.getDivider()?.layoutParams as? LinearLayout.LayoutParams
                            dividerLp?.leftMargin = margin.first
                            dividerLp?.rightMargin = margin.second
                            itemHolder.getDivider()?.layoutParams = dividerLp
                        }
                        dividerHeight?.let { height ->
                            val dividerLp = itemHolder.getDivider()?.layoutParams as? LinearLayout.LayoutParams
                            dividerLp?.height = height
                            itemHolder.getDivider()?.layoutParams = dividerLp
                        }
                        itemHolder.getTextView()?.text = item.text
                        dividerColor?.let { itemHolder.getDivider()?.setBackgroundColor(it) }
                        // The last row hides its divider, so with three items only the first two
                        // show a line beneath them.
                        if (index == items.size - 1) {
                            itemHolder.getDivider()?.visibility = View.GONE
                        }
                        choiceView.mChoiceView.addView(itemHolder.getItemView())
                    }
            // An outer margin replaces all four default 30 dip margins, so Rect(0, 0, 0, 0)
            // removes them. The cast relies on the FrameLayout params set in initDefaultAttribute.
            this.getMargin()
                    ?.run {
                        val layoutParams = (choiceView.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.leftMargin = left
                        layoutParams.topMargin = top
                        layoutParams.rightMargin = right
                        layoutParams.bottomMargin = bottom
                        choiceView.layoutParams = layoutParams
                    }
            return choiceView
        }

        /**
         * Wraps one inflated row and finds its text view and divider once, by their ids, when it
         * is created.
         */
        inner class ChoiceViewHolder(itemView: View) {
            private var itemView: View? = itemView
            private var textView: TextView? = null
            private var divider: View? = null

            init {
                this.textView = (Views.findViewById(itemView, R.id.pay_tv_choice_item_text) as TextView?)
                this.divider = Views.findViewById(itemView, R.id.pay_view_choice_item_divider)
            }

            fun getDivider(): View? {
                return divider
            }

            fun getItemView(): View? {
                return itemView
            }

            fun getTextView(): TextView? {
                return textView
            }

            fun setDivider(divider: View?) {
                this.divider = divider
            }

            fun setItemView(itemView: View?) {
                this.itemView = itemView
            }

            fun setTextView(textView: TextView?) {
                this.textView = textView
            }
        }

        /**
         * Message and bottom-row settings, where null means keep the layout's value. Sizes are in
         * pixels and colors are ARGB ints.
         */
        private var message: CharSequence? = null
        private var messageSize: Int? = null
        private var messageColor: Int? = null
        private var messageMargin: Rect? = null
        private var messageBackground: Drawable? = null
        private var bottom: CharSequence? = null
        private var bottomSize: Int? = null
        private var bottomColor: Int? = null
        private var bottomMargin: Rect? = null
        private var bottomBackground: Drawable? = null
        private var bottomClickListener: View.OnClickListener? = null

        /**
         * The cached result of build(): set by the first build() and returned by every later call.
         * setChoiceView can replace or clear it, and once it is cleared the next build() creates a
         * new view.
         */
        private var choiceView: CommonChoiceView? = null
        private var onItemClickListener: OnItemClickListener? = null
        /**
         * Starts empty with room for four. setItems swaps in the caller's list itself, so later
         * addItem calls append to that same list.
         */
        private var items: MutableList<ChoiceViewModel> = ArrayList(4)

        /**
         * Divider settings shared by the two fixed dividers and every row divider.
         */
        private var dividerColor: Int? = null
        private var dividerHeight: Int? = null
        private var dividerMargin: Pair<Int, Int>? = null

        /**
         * Row styling applied alike to every item row. itemMinHeight also reaches the bottom row.
         */
        private var itemBackground: Drawable? = null
        private var itemTextColor: Int? = null
        private var itemTextSize: Int? = null
        private var itemMinHeight: Int? = null
        private var itemMargin: Rect? = null

        fun getMessage(): CharSequence? {
            return message
        }

        fun getMessageSize(): Int? {
            return messageSize
        }

        fun getMessageColor(): Int? {
            return messageColor
        }

        fun getMessageMargin(): Rect? {
            return messageMargin
        }

        fun getMessageBackground(): Drawable? {
            return messageBackground
        }

        fun getBottom(): CharSequence? {
            return bottom
        }

        fun getBottomSize(): Int? {
            return bottomSize
        }

        fun getBottomColor(): Int? {
            return bottomColor
        }

        fun getBottomMargin(): Rect? {
            return bottomMargin
        }

        fun getBottomBackground(): Drawable? {
            return bottomBackground
        }

        fun getBottomClickListener(): View.OnClickListener? {
            return bottomClickListener
        }

        fun getChoiceView(): CommonChoiceView? {
            return choiceView
        }

        fun getDividerColor(): Int? {
            return dividerColor
        }

        fun getDividerHeight(): Int? {
            return dividerHeight
        }

        fun getDividerMargin(): Pair<Int, Int>? {
            return dividerMargin
        }

        fun getItemBackground(): Drawable? {
            return itemBackground
        }

        fun getItemTextColor(): Int? {
            return itemTextColor
        }

        fun getItemTextSize(): Int? {
            return itemTextSize
        }

        fun getItemMinHeight(): Int? {
            return itemMinHeight
        }

        fun getItemMargin(): Rect? {
            return itemMargin
        }

        fun getOnItemClickListener(): OnItemClickListener? {
            return onItemClickListener
        }

        fun getItems(): MutableList<ChoiceViewModel> {
            return items
        }

        /**
         * These plain setters store the value as given, including null to clear it, and do not
         * return the Builder.
         */
        fun setMessageNullable(message: CharSequence?) {
            this.message = message
        }

        fun setMessageSize(messageSize: Int?) {
            this.messageSize = messageSize
        }

        fun setMessageColor(messageColor: Int?) {
            this.messageColor = messageColor
        }

        fun setMessageMarginRect(messageMargin: Rect?) {
            this.messageMargin = messageMargin
        }

        fun setMessageBackgroundNullable(messageBackground: Drawable?) {
            this.messageBackground = messageBackground
        }

        fun setBottomText(bottom: CharSequence?) {
            this.bottom = bottom
        }

        fun setBottomSize(bottomSize: Int?) {
            this.bottomSize = bottomSize
        }

        fun setBottomColor(bottomColor: Int?) {
            this.bottomColor = bottomColor
        }

        fun setBottomMarginRect(bottomMargin: Rect?) {
            this.bottomMargin = bottomMargin
        }

        fun setBottomBackgroundNullable(bottomBackground: Drawable?) {
            this.bottomBackground = bottomBackground
        }

        fun setBottomClickListener(bottomClickListener: View.OnClickListener?) {
            this.bottomClickListener = bottomClickListener
        }

        fun setChoiceView(choiceView: CommonChoiceView?) {
            this.choiceView = choiceView
        }

        fun setDividerColor(dividerColor: Int?) {
            this.dividerColor = dividerColor
        }

        fun setDividerHeight(dividerHeight: Int?) {
            this.dividerHeight = dividerHeight
        }

        fun setDividerMargin(dividerMargin: Pair<Int, Int>?) {
            this.dividerMargin = dividerMargin
        }

        fun setItemBackgroundNullable(itemBackground: Drawable?) {
            this.itemBackground = itemBackground
        }

        fun setItemTextColor(itemTextColor: Int?) {
            this.itemTextColor = itemTextColor
        }

        fun setItemTextSize(itemTextSize: Int?) {
            this.itemTextSize = itemTextSize
        }

        fun setItemMinHeightNullable(itemMinHeight: Int?) {
            this.itemMinHeight = itemMinHeight
        }

        fun setItemMarginNullable(itemMargin: Rect?) {
            this.itemMargin = itemMargin
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.onItemClickListener = onItemClickListener
        }

        fun setItems(items: MutableList<ChoiceViewModel>) {
            this.items = items
        }

        /**
         * The setters from here on return the Builder for chaining and take non-null values,
         * except setItemMinHeight.
         */
        fun setBottom(bottom: CharSequence, listener: View.OnClickListener): Builder {
            this.bottom = bottom
            this.bottomClickListener = listener
            return this
        }

        fun withOnItemClickListener(onItemClickListener: OnItemClickListener): Builder {
            this.onItemClickListener = onItemClickListener
            return this
        }

        fun setBottomBackground(background: Drawable): Builder {
            this.bottomBackground = background
            return this
        }

        fun withBottomClickListener(bottomClickListener: View.OnClickListener): Builder {
            this.bottomClickListener = bottomClickListener
            return this
        }

        fun setBottomMargin(l: Int, t: Int, r: Int, b: Int): Builder {
            this.bottomMargin = Rect(l, t, r, b)
            return this
        }

        /**
         * Wraps the text in a ChoiceViewModel and appends it, so rows appear in the order addItem
         * is called.
         */
        fun addItem(content: CharSequence): Builder {
            val choiceViewModel = ChoiceViewModel(content)
            this.items.add(choiceViewModel)
            return this
        }

        fun setBottom(bottom: CharSequence, bottomSize: Int, bottomColor: Int): Builder {
            this.bottom = bottom
            this.bottomSize = bottomSize
            this.bottomColor = bottomColor
            return this
        }

        /**
         * Sets all three divider fields together, which build() relies on when it styles the fixed
         * dividers with a non-null height and color. The margins are pixel insets from the left
         * and right edges.
         */
        fun setDivider(color: Int, height: Int, marginLeft: Int, marginRight: Int): Builder {
            this.dividerColor = color
            this.dividerHeight = height
            this.dividerMargin = Pair.create(marginLeft, marginRight)
            return this
        }

        /**
         * Text size is in pixels, because build() applies it with COMPLEX_UNIT_PX.
         */
        fun setItemStyle(itemTextColor: Int, itemTextSize: Int): Builder {
            this.itemTextColor = itemTextColor
            this.itemTextSize = itemTextSize
            return this
        }

        fun setItemMinHeight(itemMinHeight: Int?): Builder {
            this.itemMinHeight = itemMinHeight
            return this
        }

        fun setItemMargin(itemMargin: Rect): Builder {
            this.itemMargin = itemMargin
            return this
        }

        fun setItemBackground(itemBackground: Drawable): Builder {
            this.itemBackground = itemBackground
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        fun setMessageBackground(background: Drawable): Builder {
            this.messageBackground = background
            return this
        }

        fun setMessageMargin(l: Int, t: Int, r: Int, b: Int): Builder {
            this.messageMargin = Rect(l, t, r, b)
            return this
        }

        fun setMessage(message: CharSequence, messageSize: Int, messageColor: Int): Builder {
            this.message = message
            this.messageSize = messageSize
            this.messageColor = messageColor
            return this
        }
    }

    /**
     * Receives taps on item rows. position is the row's index in the Builder's items, counting
     * from 0.
     */
    interface OnItemClickListener {
        fun onItemClick(parent: CommonChoiceView, view: View, position: Int)
    }

}
