/*
 * Debug screen that lets the user pick or enter a locale string and makes it the app's current
 * locale. On creation it loads a list of locale strings from a dedicated preferences file, or a
 * fixed default list, and shows it in a list view. Tapping a row applies that locale. The confirm
 * button validates typed text, appends it to the shared list, applies it and saves the whole list
 * back to preferences. The list, its adapter and the saved set all share the same `dataSource`
 * contents.
 */
package com.ctrip.ct.debug

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.util.SharedPrefUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.model.IBULocale
import kotlinx.android.synthetic.main.activity_debug_switch_language.*

class DebugLanguageActivity : BaseCorpActivity() {

    // Same list instance the adapter wraps, so adding to it and then calling notifyDataSetChanged
    // updates the visible rows.
    private lateinit var dataSource: MutableList<String>
    private lateinit var mSharePref: SharedPreferences

    companion object {
        /**
         * Preferences file and key under which the full language list is stored as a string set.
         */
        private const val LANGUAGE_PREF_NAME = "cached_language"
        private const val LANGUAGE_KEY = "cached_language_key"
    }

    // Fallback list used whenever no saved set exists; once the user adds an entry, these defaults
    // are saved along with it.
    private fun initDataSource(): Array<String> {
        return arrayOf("zh_CN", "zh_HK", "zh_TW", "en_US")
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mSharePref = SharedPrefUtils.getSharedPreferences(LANGUAGE_PREF_NAME)
        // Saved language list, or the built-in defaults when nothing is saved yet
        dataSource = if (SharedPrefUtils.getStringSet(mSharePref, LANGUAGE_KEY, null) != null) {
            SharedPrefUtils.getStringSet(mSharePref, LANGUAGE_KEY, null)?.toMutableList() ?: initDataSource().toMutableList()
        } else {
            initDataSource().toMutableList()
        }
        val languageAdapter = ArrayAdapter(activityContext, R.layout.switch_url_item, dataSource)
        list_language.adapter = languageAdapter

        list_language.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The cast assumes each row built from switch_url_item is a TextView; any other
                // row view would throw here.
                val tv = view as TextView
                val currentSelect = tv.text.toString()
                // Tapping a row only applies the locale; it never changes or saves the list.
                updateLanguage(currentSelect)
                Toast.makeText(this@DebugLanguageActivity, "切换语言成功", Toast.LENGTH_SHORT).show()
                current_language.text = "当前选择语言: $currentSelect"
            }
        }

        btn_confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val languageText = et_language.text
                // Empty text is not null, so it still reaches the format check below.
                if (languageText != null) {
                    // Duplicates are rejected as well as malformed text: entering "en_US" with the
                    // defaults loaded falls to the error toast.
                    if (LocaleUtil.isISOLocaleFormat(languageText.toString()) && !dataSource.contains(languageText.toString())) {
                        dataSource.add(languageText.toString())
                        (list_language.adapter as ArrayAdapter<*>).notifyDataSetChanged()
                        current_language.text = "当前选择语言: $languageText"
                        updateLanguage(languageText.toString())
                        // The list is written as a set, so only distinct entries are kept, and the
                        // next launch reads this set instead of the defaults.
                        SharedPrefUtils.putStingSet(
                            mSharePref,
                            LANGUAGE_KEY,
                            dataSource.toMutableSet()
                        )
                    } else {
                        Toast.makeText(activityContext, "输入格式错误", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        })
    }

    // Wraps the string in an IBULocale, makes it current on the shared IBULocaleManager instance,
    // then runs Shark.updateIncrement off the main thread.
    private fun updateLanguage(lan: String) {
        val locale = IBULocale()
        locale.setLocale(lan)
        val ibuLocaleManager = IBULocaleManager.getInstance()
        ibuLocaleManager.setCurrentLocale(locale)
        ThreadUtils.runOnBackgroundThread {
            Shark.updateIncrement()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_switch_language)
        // Must follow setContentView, because the synthetic view properties used in initView
        // resolve against the inflated layout.
        initView()
    }
}
