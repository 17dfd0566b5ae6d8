/*
 * A dialog that collects an account, a password and a test-or-production choice, and hands the new
 * entry to the DebugLoginDialog held in loginDialog. onCreateView inflates the layout.
 * onViewCreated makes test the default, ties the two checkboxes so exactly one stays checked, and
 * registers the dialog as a TextWatcher on both fields, so afterTextChanged keeps the add button
 * enabled only while both fields have text. Tapping add runs addAccount, which reads the fields
 * and getEnv, passes the account on and dismisses. Every member except onDestroyView first asks
 * ASMUtils.getInterface for a replacement; if one exists, it hands its arguments to accessFunc and
 * returns that result instead of running its own body.
 */
package com.ctrip.ct.debug

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ctrip.ct.R
import com.hotfix.patchdispatcher.ASMUtils

class DebugAddLoginAccountDialog : DialogFragment(), TextWatcher {
    /**
     * The list dialog that receives new accounts. The caller must set it before the add button is
     * tapped, because addAccount does nothing while it is null.
     */
    var loginDialog: DebugLoginDialog? = null
        get() {
            return if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",3)!=null) ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",3).accessFunc(3,arrayOf(),this)as DebugLoginDialog? else field
        }
        set(value) {
            if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",4)!=null) {ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",4).accessFunc(4,arrayOf(value),this);return}
            field = value
        }

    /**
     * Inflated with attachToRoot false because the fragment machinery adds the returned view to
     * the dialog itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",1)!=null) ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",1).accessFunc(1,arrayOf(inflater, container, savedInstanceState),this)as View? else inflater.inflate(R.layout.debug_add_login_account_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",2)!=null) {ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",2).accessFunc(2,arrayOf(view, savedInstanceState),this);return}
        super.onViewCreated(view, savedInstanceState)
        //env
        // default test
        requireView().findViewById<CheckBox>(R.id.testEnv).isChecked = true
        // These defaults are set before the listeners below are registered, so setting them fires
        // neither listener.
        requireView().findViewById<CheckBox>(R.id.prodEnv).isChecked = false
        requireView().findViewById<EditText>(R.id.accountEt).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.passwordEt).addTextChangedListener(this)
        // Checking or unchecking one box sets the other to the opposite, so exactly one
        // environment is always selected. For example, unchecking testEnv checks prodEnv, and
        // prodEnv's listener then sets testEnv to false, which it already is, so no further
        // callback fires and the pair does not loop.
        requireView().findViewById<CheckBox>(R.id.testEnv).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // A Boolean argument is passed to accessFunc as a Byte of 1 or 0.
                if (ASMUtils.getInterface("579c5aedb8015ca0abee188feeb00e55",1)!=null) {ASMUtils.getInterface("579c5aedb8015ca0abee188feeb00e55",1).accessFunc(1,arrayOf(buttonView, (if (isChecked) 1 else 0).toByte()),this);return}
                requireView().findViewById<CheckBox>(R.id.prodEnv).isChecked = !isChecked
            }
        })
        requireView().findViewById<CheckBox>(R.id.prodEnv).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (ASMUtils.getInterface("1c6655e8cd05a530b2b78d8f107f282b",1)!=null) {ASMUtils.getInterface("1c6655e8cd05a530b2b78d8f107f282b",1).accessFunc(1,arrayOf(buttonView, (if (isChecked) 1 else 0).toByte()),this);return}
                requireView().findViewById<CheckBox>(R.id.testEnv).isChecked = !isChecked
            }
        })
        requireView().findViewById<TextView>(R.id.addBtn).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("97cce8b49f2fd8a65840ba3eda38ad7a",1)!=null) {ASMUtils.getInterface("97cce8b49f2fd8a65840ba3eda38ad7a",1).accessFunc(1,arrayOf(v),this);return}
                addAccount()
            }

        })
    }

    /**
     * When loginDialog is null this does nothing and the dialog stays open. The entry is added
     * before notifyDataSetChanged so the refreshed list includes it, and dismiss comes last.
     */
    private fun addAccount() {
        if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",5)!=null) {ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",5).accessFunc(5,arrayOf(),this);return}
        loginDialog?.let {
            val account = requireView().findViewById<EditText>(R.id.accountEt).text.toString()
            val password = requireView().findViewById<EditText>(R.id.passwordEt).text.toString()
            val env = getEnv()
            it.addAccount(DebugLoinAccount(account,password,env))
            it.notifyDataSetChanged()
            dismiss()
        }
    }

    /**
     * Returns one label when testEnv is checked and the other otherwise, so it relies on the
     * checkbox pairing to keep exactly one box checked.
     */
    private fun getEnv(): String  = if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",6)!=null) ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",6).accessFunc(6,arrayOf(),this)as String else if(requireView().findViewById<CheckBox>(R.id.testEnv).isChecked) "测试" else "生产"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * TextWatcher requires this method and onTextChanged, but only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",8)!=null) {ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",8).accessFunc(8,arrayOf(s, start, count, after),this);return}

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",9)!=null) {ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",9).accessFunc(9,arrayOf(s, start, before, count),this);return}

    }

    /**
     * Runs after every edit in either field and recomputes the button state from scratch. For
     * example, account "a" with an empty password leaves addBtn disabled until one password
     * character is typed. requireView throws once the view is destroyed, so this must only run
     * while the view exists.
     */
    override fun afterTextChanged(s: Editable?) {
        if (ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",7)!=null) {ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",7).accessFunc(7,arrayOf(s),this);return}
        val addBtn = requireView().findViewById<TextView>(R.id.addBtn)
        addBtn.isEnabled = !requireView().findViewById<EditText>(R.id.accountEt).text.isNullOrEmpty()
                && !requireView().findViewById<EditText>(R.id.passwordEt).text.isNullOrEmpty()
                && (requireView().findViewById<CheckBox>(R.id.testEnv).isChecked || requireView().findViewById<CheckBox>(R.id.prodEnv).isChecked)
    }
}
