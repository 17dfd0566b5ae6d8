/*
 * Shows up to nine chosen feedback pictures in a four-column grid, followed by an add tile while
 * fewer than nine are chosen. The host passes the picture list through setData and a
 * FeedItemClickListener through setOnItemClickListener, and both go to the nested PhotoAdapter.
 * The adapter decides by position whether a slot is a photo tile or the add tile. Photo tiles load
 * their bitmap asynchronously and report picture and remove taps by index, while the add tile
 * reports add taps and shows the current count. The listener must be set before the first bind,
 * because reading an unset lateinit property throws.
 */
package ctrip.android.feedback.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ctrip.ct.R
import com.ctrip.ct.ui.widget.RoundAngleImageView
import com.ctrip.ct.util.ImageFilePathUtil

import ctrip.android.feedback.model.FeedSelectImageModel
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.listener.ImageLoadListener
import ctrip.foundation.imm.CtripInputMethodManager

class FeedSelectPicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PhotoAdapter

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.feedback_select_layout, this)
        recyclerView = view.findViewById<RecyclerView>(R.id.feedback_select_recycleview)
        // With four columns, nine pictures fill two rows plus one tile, and with fewer pictures
        // the add tile sits right after the last one.
        val layoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = layoutManager
        adapter = PhotoAdapter()
        recyclerView.adapter = adapter
        // Touching the picture grid hides the soft keyboard
        recyclerView.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // The keyboard is hidden only when the inflating context is itself an Activity, so
                // a wrapped context skips it.
                if (context is Activity) {
                    CtripInputMethodManager.hideSoftInput(context as Activity)
                }
                // Returning false leaves the touch unconsumed, so scrolling and tile clicks still
                // work.
                return false
            }
        })
    }

    fun setData(dataList: MutableList<FeedSelectImageModel>) {
        adapter.setData(dataList)
    }

    fun setOnItemClickListener(listener : FeedItemClickListener){
        adapter.setOnItemClickListener(listener)
    }

    class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        /**
         * Starts empty, which makes a fresh grid show only the add tile, reading 0/9.
         */
        private lateinit var dataList : MutableList<FeedSelectImageModel>
        private lateinit var listener: FeedItemClickListener

        init {
            dataList = mutableListOf()
        }

        fun setData(data: MutableList<FeedSelectImageModel>) {
            // The caller's list is kept by reference, and notifyDataSetChanged rebinds every tile
            // so the positions captured in click listeners are refreshed.
            this.dataList = data
            notifyDataSetChanged()
        }

        companion object {
            /**
             * View types returned by getItemViewType and checked in onCreateViewHolder.
             */
            private val NORMAL = 0
            private val ADD = 1
        }

        fun setOnItemClickListener(listener: FeedItemClickListener) {
            this.listener = listener
        }

        // One extra "add" slot is shown while the limit is not reached
        override fun getItemCount(): Int {
            // For example, 3 pictures give 4 items (three photos and the add tile), while 9
            // pictures give exactly 9 items.
            return if (dataList.size >= MAX_COUNT) dataList.size else dataList.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 pictures, positions 0 to 2 are NORMAL and position 3 is ADD, and at the limit
            // every position is NORMAL.
            return if (dataList.size < MAX_COUNT && position >= dataList.size) ADD else NORMAL
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PhotoViewHolder) {
                // Photos occupy positions 0 to size-1, so the position is used directly as the
                // list index.
                holder.bindData(dataList[position], position, listener)
            } else if (holder is AddViewHolder) {
                holder.bindData(position, listener)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            var holder : RecyclerView.ViewHolder? = null
            // Any type other than NORMAL gets the add layout.
            if (viewType == NORMAL) {
                holder = PhotoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_feedback_select_pic, parent,false)
                )
            } else {
                holder = AddViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_feedback_select_pic_last, parent,false)
                )
            }
            return holder!!
        }
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        
        var img : RoundAngleImageView = itemView.findViewById(R.id.feedback_select_item_pic)
        var close : ImageView = itemView.findViewById(R.id.feedback_select_item_pic_remove)

        fun bindData(
            data: FeedSelectImageModel,
            position: Int,
            listener: FeedItemClickListener
        ) {
            // The tile is cleared on bind, only a completed load for the currently bound URL sets
            // its bitmap, and the URL is built from the model's resultPath by ImageFilePathUtil.
            val imgUrl = ImageFilePathUtil.getImgUrl(data.resultPath)
            img.setImageDrawable(null)
            img.tag = imgUrl
            CtripImageLoader.getInstance()
                .loadBitmap(imgUrl,
                    object : ImageLoadListener {
                        override fun onLoadingComplete(
                            url: String?,
                            imageView: ImageView?,
                            bitmap: Bitmap?
                        ) {
                            if (img.tag == imgUrl) {
                                img.setImageBitmap(bitmap)
                            }
                        }

                        override fun onLoadingFailed(
                            url: String?,
                            imageView: ImageView?,
                            throwable: Throwable?
                        ) {
                        }

                        override fun onLoadingStarted(url: String?, imageView: ImageView?) {
                        }
                    })
            // The position is captured at bind time, and the listeners are replaced on every bind.
            img.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onPicClick(position)
                }
            })
            close.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // Nothing here removes the picture, and the grid refreshes only when setData
                    // calls notifyDataSetChanged.
                    listener.onCloseClick(position)
                }
            })
        }
    }


    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.feedback_select_item_layout)
        var textView : TextView = itemView.findViewById(R.id.feedback_select_item_count);

        fun bindData(position: Int, listener: FeedItemClickListener) {
            layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onAddClick()
                }
            })
            // The add tile sits just after the photos, so its position equals the number already
            // chosen; for example, 3 pictures show 3/9.
            textView.setText("${position}/${MAX_COUNT}")
        }
    }

    companion object {
        /**
         * This caps the grid size and is read by the nested adapter and holders.
         */
        private const val MAX_COUNT = 9
    }

    /**
     * The positions passed to these callbacks are indexes into the list last given to setData.
     */
    interface FeedItemClickListener{
        fun onAddClick()
        fun onPicClick(position : Int)
        fun onCloseClick(position : Int)
    }
}
