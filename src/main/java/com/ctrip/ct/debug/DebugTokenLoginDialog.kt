/*
 * Shows a debug dialog for picking, adding or clearing mock login tokens. Choosing one writes it
 * into the home location cookie and saves it as the current mock token. On open, the dialog fills
 * a shared mutable list from SharedPreferences, or from the live login if nothing is stored, and
 * hands that same list to a RecyclerView adapter. The adapter keeps at most one token checked. It
 * reports clicks back to the dialog so the dialog can track the selected token. DataCache stores
 * the whole table and the current mock token as fastjson strings in one preferences file.
 */
package com.ctrip.ct.debug

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseDialogFragment
import com.ctrip.ct.config.LoginConfig
import com.ctrip.ct.util.CookieUtils
import com.ctrip.ct.util.SharedPrefUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.common.CommonHolder
import kotlinx.android.synthetic.main.debug_add_mock_token_dialog_layout.*
import kotlinx.android.synthetic.main.debug_token_login_layout.*

class DebugTokenLoginDialog : DialogFragment(), View.OnClickListener {

    var loginDialog: DebugLoginDialog? = null
    private lateinit var adapter: TokenAdapter
    private var selectedToken: MockLoginToken? = null
    val list = mutableListOf<MockLoginToken>()

    private fun initData() {
        list.addAll(DataCache.getDataFromCache())
        selectedToken = list.firstOrNull { it.checked }
        // With an empty cache and a logged-in user, the current login becomes the first entry,
        // already checked and selected, so confirming right away keeps the real token.
        if (list.isEmpty() && LoginConfig.isLogined() && !TextUtils.isEmpty(LoginConfig.getToken())) {
            selectedToken = MockLoginToken(CommonHolder.USER_ID, LoginConfig.getToken()!!, true)
            list.add(selectedToken!!)
        }
    }

    private fun initUI() {
        val adapter = TokenAdapter(requireContext(), list)
        this.adapter = adapter
        adapter.onItemClickListener = object : TokenAdapter.OnItemClickListener {
            override fun onItemClick(item: MockLoginToken, position: Int) {
                // Unchecking the selected row sets this to null, so confirm then shows the "choose
                // a token" toast instead of switching.
                selectedToken = if (item.checked) item else null
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        confirmBtn.setOnClickListener(this)
        addBtn.setOnClickListener(this)
        resetBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.ctrip.ct.weichaitrip.R.id.confirmBtn -> {
                // Confirm writes the token into the cookie and stores it as the current mock
                // token. It also saves the whole list, so the checked flags come back checked the
                // next time the dialog opens.
                selectedToken?.let {
                    val name = it.name
                    CommonUtil.showToast("已为你成功切换token为 === [$name, ${it.token}]")
                    CookieUtils.setHomeLocationCookie("token", it.token)
                    DataCache.saveMockToken(it)
                    DataCache.save(list)
                    dismiss()
                } ?: run {
                    CommonUtil.showToast("请先选择你需要的token")
                }
            }
            com.ctrip.ct.weichaitrip.R.id.addBtn -> {
                val addTokenDialog = AddTokenDialog()
                addTokenDialog.onAddTokenListener = object : AddTokenDialog.OnAddTokenListener {
                    override fun onAddToken(token: MockLoginToken) {
                        // Every existing row is unchecked before the new token goes in at index 0.
                        // The new token arrives checked, so it becomes the only selected row.
                        for (i in 0 until list.size) {
                            list[i].checked = false
                        }
                        selectedToken = token
                        list.add(0, token)
                        adapter.notifyDataSetChanged()
                    }
                }
                addTokenDialog.setCanceledOnTouchOutside(true)
                addTokenDialog.show(childFragmentManager, null)
            }
            // Reset empties both the current mock token and the saved table. getMockCacheToken
            // then returns null, and the next open falls back to the live login.
            com.ctrip.ct.weichaitrip.R.id.resetBtn -> {
                selectedToken = null
                DataCache.clearCacheToken()
                list.clear()
                adapter.notifyDataSetChanged()
                DataCache.save(list)
                dismiss()
                CommonUtil.showToast("已禁用mock，并恢复正常token")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.debug_token_login_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must fill the list before initUI, because the adapter takes this same list
        // instance and does not copy it.
        initData()
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // mList is the dialog's own list object, so changes the dialog makes to it show up after
    // notifyDataSetChanged.
    class TokenAdapter(context: Context, list: MutableList<MockLoginToken>) : RecyclerView.Adapter<TokenVH>() {

        val mContext: Context = context
        val mList: MutableList<MockLoginToken> = list

        var onItemClickListener: OnItemClickListener? = null

        // A checked item unchecks all others, so at most one token stays selected
        private fun onItemClick(item: MockLoginToken, position: Int) {
            // Only a click that leaves an item checked clears the others. For example, with rows A
            // (checked) and B, clicking B checks B and unchecks A. Clicking A again only unchecks
            // A.
            if (item.checked) {
                for (i in 0 until mList.size) {
                    if (i != position) {
                        mList[i].checked = false
                    }
                }
            }
            // The dialog's listener runs after the other rows are cleared, so it sees the final
            // checked state of the clicked item.
            onItemClickListener?.run {
                onItemClick(item, position)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        override fun onBindViewHolder(holder: TokenVH, position: Int) {
            val item = mList[position]
            holder.onBindView(item)
            // The row and its checkbox each flip the item's flag and go through onItemClick, so
            // both paths keep the single-selection rule.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    item.checked = !item.checked
                    onItemClick(item, position)
                }
            })
            holder.itemView.findViewById<CheckBox>(R.id.checkBox).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    item.checked = !item.checked
                    onItemClick(item, position)
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokenVH {
            val itemView = LayoutInflater.from(mContext).inflate(TokenVH.RES_ID, parent, false)
            return TokenVH(itemView)
        }

        interface OnItemClickListener {
            fun onItemClick(item: MockLoginToken, position: Int)
        }
    }

    class TokenVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            const val RES_ID = R.layout.debug_mock_token_item_layout
        }

        fun onBindView(item: MockLoginToken) {
            with(itemView) {
                findViewById<TextView>(R.id.corpName).text = item.name
                findViewById<TextView>(R.id.token).text = item.token
                findViewById<CheckBox>(R.id.checkBox).isChecked = item.checked
            }
        }
    }

    // checked is a var that is changed in place by the adapter and the dialog. Its field names are
    // the JSON keys that DataCache writes and reads back.
    data class MockLoginToken(var name: String, var token: String, var checked: Boolean)

    class DataCache {
        companion object {

            /**
             * The name constants below are compile-time constants, so they are inlined and this
             * initializer can use them even though they are declared after it.
             */
            private const val debugMockTokenSharedPrefName = "debug_mock_token_shared_pref_name"

            private val sp = SharedPrefUtils.getSharedPreferences(debugMockTokenSharedPrefName)
            private const val tableSPName = "mock_token_data_table"
            private const val mockTokenSPName = "current_mock_token"

            fun getDataFromCache(): List<MockLoginToken> {
                val list = mutableListOf<MockLoginToken>()
                try {
                    // Any failure while reading or parsing, including a missing entry, is caught.
                    // The method then returns the entries parsed so far, which is an empty list
                    // when nothing was stored.
                    JSON.parseArray(SharedPrefUtils.getString(sp, tableSPName, ""), JSONObject::class.java).forEach {
                        val name = it.getString("name")
                        val token = it.getString("token")
                        val isChecked = it.getBoolean("checked")
                        list.add(
                            MockLoginToken(name, token, isChecked)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return list
            }

            fun save(list: List<MockLoginToken>) {
                // The whole list is rewritten on every save, so the stored table always matches
                // the list as it was at that moment.
                SharedPrefUtils.putString(sp, tableSPName, JSON.toJSONString(list))
            }

            fun clearCacheToken() {
                SharedPrefUtils.putString(sp, mockTokenSPName, null)
            }

            fun saveMockToken(token: MockLoginToken) {
                SharedPrefUtils.putString(sp, mockTokenSPName, JSON.toJSONString(token))
            }

            @JvmStatic
            fun getMockCacheToken(): String? {
                return try {
                    // A missing value, a null value or unparsable JSON all end in the catch block,
                    // so callers get null and never an exception.
                    JSON.parseObject(SharedPrefUtils.getString(sp, mockTokenSPName, null), MockLoginToken::class.java).token
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    class AddTokenDialog : BaseDialogFragment(), TextWatcher {

        var onAddTokenListener: OnAddTokenListener? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.debug_add_mock_token_dialog_layout, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            accountEt.addTextChangedListener(this)
            passwordEt.addTextChangedListener(this)
            addConfirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val account = accountEt.text.toString()
                    val password = passwordEt.text.toString()
                    // The account field becomes the token's name and the password field becomes
                    // its token string, and the new entry starts out checked.
                    val token = MockLoginToken(account, password, true)
                    // The dialog is dismissed before the listener runs. The host dialog then
                    // inserts the new token into its list and refreshes.
                    dismiss()
                    onAddTokenListener?.run {
                        onAddToken(token)
                    }
                }
            })
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Each edit to either field re-checks both, so the add button is enabled only while
            // both fields are non-empty.
            addConfirm.isEnabled = !accountEt.text.isNullOrEmpty() && !passwordEt.text.isNullOrEmpty()
        }

        interface OnAddTokenListener {
            fun onAddToken(token: MockLoginToken)
        }
    }
}
