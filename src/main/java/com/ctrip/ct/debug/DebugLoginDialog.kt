/*
 * The debug list of test login accounts (account, environment); DebugAddLoginAccountDialog and
 * DebugTokenLoginDialog add to it. Tapping an account copies it to the clipboard for the login
 * form.
 */
package com.ctrip.ct.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.ctrip.ct.common.BaseDialogFragment

class DebugLoginDialog : BaseDialogFragment() {

    private val accounts = ArrayList<DebugLoinAccount>()
    private var adapter: ArrayAdapter<String>? = null

    fun addAccount(account: DebugLoinAccount) {
        accounts.add(0, account)
    }

    fun notifyDataSetChanged() {
        adapter?.let {
            it.clear()
            it.addAll(accounts.map { a -> "${a.account} (${a.envType})" })
            it.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val account = accounts[position]
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("account", account.account))
        }
        notifyDataSetChanged()
        return list
    }
}
