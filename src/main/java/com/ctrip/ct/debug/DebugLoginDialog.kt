/*
 * The debug list of test login accounts (account, environment); DebugAddLoginAccountDialog and
 * DebugTokenLoginDialog add to it (the two entries above the list open them). Tapping an account
 * copies it to the clipboard for the login form.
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
import android.widget.TextView
import com.ctrip.ct.common.BaseDialogFragment

class DebugLoginDialog : BaseDialogFragment() {

    /**
     * Accounts, newest first. The list outlives the adapter, which is recreated each time the view
     * is made.
     */
    private val accounts = ArrayList<DebugLoinAccount>()
    private var adapter: ArrayAdapter<String>? = null

    fun addAccount(account: DebugLoinAccount) {
        // Inserting at index 0 puts the newest account at the top. This does not refresh the list,
        // so callers follow it with notifyDataSetChanged.
        accounts.add(0, account)
    }

    fun notifyDataSetChanged() {
        // Does nothing before onCreateView has made the adapter. onCreateView then calls this
        // itself, so accounts added earlier still show. Each row reads as "account (environment)".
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
            val account = accounts.getOrNull(position - list.headerViewsCount) ?: return@setOnItemClickListener
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("account", account.account))
        }
        // Each child dialog gets this dialog as loginDialog and is shown with this fragment's
        // childFragmentManager.
        list.addHeaderView(entry("添加账号") { DebugAddLoginAccountDialog().also { it.loginDialog = this }.show(childFragmentManager, null) })
        list.addHeaderView(entry("Token登录") { DebugTokenLoginDialog().also { it.loginDialog = this }.show(childFragmentManager, null) })
        notifyDataSetChanged()
        return list
    }

    private fun entry(text: String, open: () -> Unit): TextView {
        val entry = TextView(requireContext())
        entry.text = text
        entry.setPadding(32, 24, 32, 24)
        entry.setOnClickListener { open() }
        return entry
    }
}
