/*
 * Provides a debug screen where the user picks, edits, adds or removes mock user-agent strings and
 * applies one as DebugConfig.mockUA. The activity fills an in-memory list from SharedPreferences
 * through DataCache, or with two built-in entries when nothing is stored. It shows the list
 * through UAAdapter and UAVH and tracks the single checked entry in selectedUa and selectedIndex
 * through the adapter's click listener. Confirm saves the list and the chosen entry, reset clears
 * the mock and unchecks everything, and AddUADialog hands back a new checked entry that is
 * inserted at the top.
 */
package com.ctrip.ct.debug

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.common.BaseDialogFragment
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.util.SharedPrefUtils
import com.ctrip.ibu.localization.Shark

import ctrip.android.basebusiness.utils.CommonUtil

class DebugMockUserAgentActivity : BaseCorpActivity(),View.OnClickListener {
    /**
     * Holds one row's state. isChecked is nullable, so the code everywhere treats null as
     * unchecked. Fields are var because the adapter edits the UA and checked state in place, and
     * fastjson converts the class to and from JSON.
     */
    data class MockUA(var name:String,var ua:String,var isChecked:Boolean? = false)

    /**
     * Works on the activity's own list, not a copy, so toggles and text edits made here change the
     * data the activity later saves.
     */
    class UAAdapter(val mContext: Context,val mList : List<MockUA>) : RecyclerView.Adapter<UAVH>(){

        /**
         * Keeps at most one entry checked. When the clicked item has just become checked, every
         * other entry is cleared; an item that became unchecked leaves the others alone. The
         * listener runs before the redraw, so the activity's selection is already updated when the
         * rows rebind.
         */
        private fun onItemClick(item: MockUA,position: Int){
            if(item.isChecked != null && item.isChecked!!){
                mList.forEachIndexed { index, mockUA ->
                    if (index != position) {
                        mockUA.isChecked = false
                    }
                }
            }
            onItemClickListener?.onItemClick(item,position)
            // A full redraw is needed because any other row may have lost its check mark.
            notifyDataSetChanged()
        }

        var onItemClickListener : OnItemClickListener? = null


        interface OnItemClickListener{
            fun onItemClick(item : MockUA,position: Int)
        }


        override fun getItemCount(): Int {
            return mList.size
        }

        override fun onBindViewHolder(holder: UAVH, position: Int) {
            // ignore text changes caused by binding until this bind has finished
            var flag = false
            val item = mList[position]
            val uaEt = holder.itemView.findViewById<EditText>(R.id.corpUa)
            (uaEt.getTag(R.id.corpUa) as? TextWatcher)?.let { uaEt.removeTextChangedListener(it) }
            holder.onBindView(item)
            // A row click and a checkbox click both flip the item and go through onItemClick, so
            // they behave the same; null flips to true.
            holder.itemView.setOnClickListener {
                item.isChecked = !(item.isChecked ?: false)
                onItemClick(item,position)
            }

            holder.itemView.findViewById<CheckBox>(R.id.checkBox).setOnClickListener {
                item.isChecked = !(item.isChecked ?: false)
                onItemClick(item,position)
            }

            // Editing a row's UA writes the text straight into the item and marks it checked,
            // which makes the edited row the selection, as a click would.
            val watcher = object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if(!flag) return
                    // Ignores callbacks when the row now shows a different item's name, so text
                    // belonging to one entry does not overwrite another.
                    if(holder.itemView.findViewById<TextView>(R.id.corpName).text != item.name) return
                    // Only a real change goes on. The setText in onBindView writes item.ua itself,
                    // so the rebind caused by notifyDataSetChanged does not come back through
                    // here.
                    if(item.ua != s.toString()){
                        val stringBuilder = StringBuilder()
                        stringBuilder.append("name=")
                            .append(item.name)
                            .append(", ua=")
                            .append(item.ua)
                            .append(", s=")
                            .append(s)
                        item.ua = s.toString()

                        item.isChecked = true
                        onItemClick(item,position)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
            uaEt.addTextChangedListener(watcher)
            uaEt.setTag(R.id.corpUa, watcher)
            flag = true
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UAVH {
            return UAVH(LayoutInflater.from(mContext).inflate(R.layout.debug_mock_ua_item_layout,parent,false))
        }
    }

    /**
     * Binding fills the name, the UA text and the checkbox, and puts the cursor at the end of the
     * UA text.
     */
    class UAVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object{
            @JvmField
            val RES_ID = R.layout.debug_mock_ua_item_layout
        }

        fun onBindView(item : MockUA){
            itemView.findViewById<TextView>(R.id.corpName).text = item.name
            itemView.findViewById<EditText>(R.id.corpUa).setText(item.ua)
            itemView.findViewById<EditText>(R.id.corpUa).setSelection(item.ua.length)
            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = item.isChecked?:false
        }
    }

    private val list = mutableListOf<MockUA>()

    private lateinit var adapter: UAAdapter

    /**
     * Starts from the last confirmed entry stored by saveUA. This is a separate object from any
     * list element, and selectedIndex stays -1 until a row is clicked.
     */
    private var selectedUa: MockUA? = DataCache.getUA()

    //当前选择的ua item索引
    private var selectedIndex = -1

    private fun initData(){
        // getDataFromCache returns an empty list when data is missing or unreadable, and in that
        // case two built-in entries are used instead.
        list.addAll(DataCache.getDataFromCache())
        if (list.isEmpty()) {
            list.add(MockUA("哈罗单车","Mozilla/5.0 (Linux; U; Android 8.1.0; zh-CN; COL-AL10 Build/HUAWEICOL-AL10) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.2214.89 UCBrowser/11.6.4.950 UWS/2.11.0.47 Mobile Safari/537.36 AliApp(DingTalk/4.3.7) com.alibaba.android.rimet/0 Channel/227200 language/zh-CN"))
            list.add(MockUA("钉钉","Mozilla/5.0 (Linux; U; Android 8.1.0; zh-CN; COL-AL10 Build/HUAWEICOL-AL10) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.2214.89 UCBrowser/11.6.4.950 UWS/2.11.0.47 Mobile Safari/537.36 AliApp(DingTalk/4.3.7) com.alibaba.android.rimet/0 Channel/227200 language/zh-CN"))
        }
    }

    private fun initView(){

        adapter = UAAdapter(this,list)

        // Mirrors the adapter's single checked item into selectedUa and selectedIndex. Unchecking
        // clears both, with -1 meaning no selection.
        adapter.onItemClickListener = object : UAAdapter.OnItemClickListener{
            override fun onItemClick(item: MockUA, position: Int) {
                if(item.isChecked != null && item.isChecked!!){
                    selectedUa = item
                    selectedIndex = position
                    return
                }
                selectedUa = null
                selectedIndex = -1
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)

        findViewById<Button>(R.id.confirmBtn).setOnClickListener(this)

        findViewById<Button>(R.id.addBtn).setOnClickListener(this)

        findViewById<Button>(R.id.resetBtn).setOnClickListener(this)

    }



    override fun onClick(view: View?) {
        when(view?.id){
            R.id.confirmBtn ->{
                if(selectedUa == null){
                    CommonUtil.showToast("请先选择你需要的UA")
                    return
                }

                //当前的UA如果被用户清空 删除用户选中的item
                if(TextUtils.isEmpty(selectedUa!!.ua)){
                    // An emptied UA is offered for removal instead of being applied. On confirm,
                    // the selected index is removed from the list, the list is saved and the
                    // selection is cleared.
                    IOSConfirm.Builder(this)
                        .setMessage("当前UA被清空，是否需要移除？")
                        .setPositiveButton(Shark.getString("key.corp.base.ok"),object : DialogInterface.OnClickListener{
                            override fun onClick(di: DialogInterface, i: Int) {
                                // The index is copied before selectedIndex is reset to -1, because
                                // notifyItemRemoved needs the old position.
                                val removedIndex = selectedIndex
                                list.removeAt(removedIndex)
                                DataCache.save(list)
                                selectedUa = null
                                selectedIndex = -1
                                di.dismiss()
                                adapter.notifyItemRemoved(removedIndex)
                                adapter.notifyItemRangeChanged(removedIndex, list.size - removedIndex)
                            }
                        })
                        .createAlert().show()
                    return
                }

                //切换UA
                CommonUtil.showToast("已为你成功切换UA为 === [${selectedUa!!.name}, ${selectedUa!!.ua}]")
                // Applies the mock, then saves the whole list, including edits and check states,
                // and the chosen entry, which getUA returns as selectedUa at the next launch.
                DebugConfig.mockUA = selectedUa!!.ua
                DataCache.save(list)
                DataCache.saveUA(selectedUa!!)
                finish()
            }
            R.id.addBtn ->{
                val addUADialog = AddUADialog()
                addUADialog.onAddUAListener = object : AddUADialog.OnAddUAListener{
                    override fun onAddUA(ua: MockUA) {
                        val size = list.size
                        // The new entry arrives checked and goes to index 0, so all existing
                        // entries are unchecked and the selection points at 0, keeping exactly one
                        // entry checked.
                        for(i in 0 until size){
                            list[i].isChecked = false
                        }
                        selectedIndex = 0
                        selectedUa = ua
                        list.add(0,ua)
                        // The new entry is not saved here; it is stored only when confirm, removal
                        // or reset saves the list.
                        adapter.notifyDataSetChanged()
                    }
                }
                addUADialog.setCanceledOnTouchOutside(true)
                addUADialog.show(supportFragmentManager,null)
            }
            R.id.resetBtn ->{
                // Reset clears the active mock, the saved chosen entry and every check mark, but
                // keeps the list itself and saves it.
                DebugConfig.mockUA = null
                selectedIndex = -1
                selectedUa = null

                DataCache.clearCacheUA()


                for(item in list){
                    item.isChecked = false
                }
                adapter.notifyDataSetChanged()
                DataCache.save(list)

                CommonUtil.showToast("已禁用mock，并恢复正常ua")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView looks up its views. initData runs first so that
        // the adapter starts with the loaded list.
        setContentView(R.layout.activity_mock_user_agent_layout)

        initData()

        initView()
    }


    /**
     * The confirm button is enabled only when both fields are non-empty. The first field becomes
     * the entry's name and the second its UA.
     */
    class AddUADialog : BaseDialogFragment(),TextWatcher{
        interface OnAddUAListener{
            fun onAddUA(ua : MockUA)
        }

        var onAddUAListener : OnAddUAListener? = null

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.debug_add_mock_ua_dialog_layout,container,false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The dialog itself watches both fields, so either edit runs afterTextChanged.
            requireView().findViewById<EditText>(R.id.accountEt).addTextChangedListener(this)
            requireView().findViewById<EditText>(R.id.passwordEt).addTextChangedListener(this)

            requireView().findViewById<TextView>(R.id.addConfirm).setOnClickListener {
                val ua = requireView().findViewById<EditText>(R.id.accountEt).text.toString()
                val url = requireView().findViewById<EditText>(R.id.passwordEt).text.toString()

                // The entry is created already checked, which the activity relies on when it makes
                // it the selection.
                val m = MockUA(ua, url, true)
                dismiss()
                onAddUAListener?.onAddUA(m)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Rechecks both fields whichever one changed, so the button follows the current state of
         * both.
         */
        override fun afterTextChanged(s: Editable?) {
            val addConfirm = requireView().findViewById<TextView>(R.id.addConfirm)
            val text = requireView().findViewById<EditText>(R.id.accountEt).text
            if (text.isNullOrEmpty()) {
                addConfirm.isEnabled = false
                return
            }
            val text2 = requireView().findViewById<EditText>(R.id.passwordEt).text
            addConfirm.isEnabled = !text2.isNullOrEmpty()
            return
        }
    }

    class DataCache{

        companion object{

            private const val debugMockUASharedPrefName = "debug_mock_ua_shared_pref_name"

            /**
             * Two keys are used here: mock_ua for the chosen entry and mock_ua_table for the list,
             * both stored as JSON text.
             */
            private val sp : SharedPreferences  = SharedPrefUtils.getSharedPreferences(debugMockUASharedPrefName)

            @JvmStatic
            fun getCacheUA(): String?{
                return try {
                    val cacheUA = SharedPrefUtils.getString(sp,"mock_ua",null)
                    JSON.parseObject(cacheUA,MockUA::class.java).ua
                }catch (e : Exception){
                    e.printStackTrace()
                    null
                }
            }

            fun clearCacheUA(){
                // Stores null under mock_ua, the key the chosen entry is kept under.
                SharedPrefUtils.putString(sp,"mock_ua",null)
            }

            fun getDataFromCache() : List<MockUA>{
                val list = mutableListOf<MockUA>()

                try {
                    // Any parse failure is caught, so the method returns whatever entries were
                    // added before the failure, possibly none.
                    val dataCache = SharedPrefUtils.getString(sp,"mock_ua_table","")
                    val array = JSON.parseArray(dataCache, JSONObject::class.java)
                    array.forEach {
                        val name = it.getString("name")
                        val ua = it.getString("ua")
                        // getBoolean may give null; MockUA accepts that, and the rest of the code
                        // treats it as unchecked.
                        val checked = it.getBoolean("checked")

                        list.add(MockUA(name,ua,checked))
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }

                return list
            }


            /**
             * Restores the whole chosen entry, or null when it cannot be read or parsed.
             */
            fun getUA(): MockUA?{
                return try {
                    val cacheUA = SharedPrefUtils.getString(sp,"mock_ua",null)
                    JSON.parseObject(cacheUA,MockUA::class.java)
                }catch (e : Exception){
                    e.printStackTrace()
                    null
                }
            }

            fun save(list : List<MockUA>){
                // Overwrites the whole stored list on every call.
                SharedPrefUtils.putString(sp,"mock_ua_table", JSON.toJSONString(list))
            }

            fun saveUA(ua : MockUA){
                SharedPrefUtils.putString(sp,"mock_ua", JSON.toJSONString(ua))
            }
        }

    }
}
