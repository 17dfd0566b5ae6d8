/*
 * Hosts a FetchPkgFragment in the mainContent container of its own layout. onCreate sets the
 * layout first so that mainContent exists, then calls addFragment. addFragment reuses the fragment
 * the manager already holds there, as after recreation, or creates a new one, and commits a
 * replace. Both methods can be taken over through ASMUtils.getInterface and accessFunc.
 */
package com.ctrip.ct.debug

import android.os.Bundle

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.devtools.pkg.FetchPkgFragment

class DebugFetchRNActivity : BaseCorpActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",1)!=null) {ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",1).accessFunc(1,arrayOf(savedInstanceState),this);return}
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_fetch_rn_packages_layout)
        addFragment()
    }

    private fun addFragment() {
        if (ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",2)!=null) {ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",2).accessFunc(2,arrayOf(),this);return}
        // The cast throws ClassCastException if mainContent holds a fragment of another type.
        val frag: FetchPkgFragment = if (supportFragmentManager.findFragmentById(R.id.mainContent) != null) {
            supportFragmentManager.findFragmentById(R.id.mainContent) as FetchPkgFragment
        } else {
            FetchPkgFragment()
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that this change may be lost if the activity is later restored.
        supportFragmentManager.beginTransaction().replace(R.id.mainContent, frag).commitAllowingStateLoss()
    }
}
