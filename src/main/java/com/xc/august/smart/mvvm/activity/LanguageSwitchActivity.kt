/*
 * Lists the languages from two string arrays as checkbox rows and marks the one matching the saved
 * language. Choosing an unchecked row saves its key and applies it to the application and this
 * activity. It then passes the key to any open login screens and tells the country utility to
 * change language.
 */
package com.xc.august.smart.mvvm.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.logE
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityLanguageSwitchBinding
import com.xc.august.smart.extension.dimens
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LanguageSwitchViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.LanguageUtils

class LanguageSwitchActivity : MiddleActivity<ActivityLanguageSwitchBinding, LanguageSwitchViewModel>() {
    override fun initObserve() {
    }

    override fun initData() {
        mBinding.toolbar.l={
            finish()
        }
        updateUI(LanguageUtils.getLanguage())
    }

    private fun updateUI(language:String){
        mBinding.languageContainer.removeAllViews()
        val lp= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimens(R.dimen.uniform_item_height))
        val keys=resources.getStringArray(R.array.language_key)
        val values=resources.getStringArray(R.array.language_value)
        // language_key and language_value are paired by index. Keys are stored and compared, and
        // values are shown, so values needs at least as many entries as keys.
        for(i in keys.indices){
            mBinding.languageContainer.addView(initLanguageItemView(values[i],keys[i],language),lp)
        }
    }

    /**
     * The inflated row is read by position: child 0 is the label and child 2 is the checkbox,
     * whose tag holds the key.
     */
    private fun initLanguageItemView(language:String,key:String,curValue:String):View{
        val uniformItemView=LayoutInflater.from(this).inflate(R.layout.uniform_single_text_checkbox,null) as LinearLayout
        (uniformItemView.getChildAt(0) as TextView).text=language
        (uniformItemView.getChildAt(2) as CheckBox).tag=key
        "key1 $key  $curValue".logE()
        (uniformItemView.getChildAt(2) as CheckBox).isChecked= curValue==key
        uniformItemView.setOnClickListener {
            val checkBox=uniformItemView.getChildAt(2) as CheckBox
            // Tapping the row that is already checked does nothing.
            if(!checkBox.isChecked){
                // Unchecking every row first keeps exactly one box checked. This assumes every
                // container child is such a row.
                for(i in 0 until mBinding.languageContainer.childCount){
                    ((mBinding.languageContainer.getChildAt(i) as LinearLayout).getChildAt(2) as CheckBox).isChecked=false
                }
                checkBox.isChecked=true
                val key=(checkBox).tag.toString()
                "key2 $key".logE()
                LanguageUtils.saveLang(this,key)
                LanguageUtils.updateLanguage(MyApp.app,key)
                // The title refresh and the LoginActivity updates run only when updating this
                // activity returns true. The country utility is told in every case.
                if(LanguageUtils.updateLanguage(this, key)){
                    mBinding.toolbar.setCenterTitle(string(R.string.login_language))
                    for(activity in AppManager.activities){
                        if(activity is LoginActivity){
                            activity.changeLang(key)
                        }
                    }
                }
                CountryUtil.INSTANCE.changeLang()
            }
        }
        return uniformItemView
    }

    override fun reload() {

    }
}
