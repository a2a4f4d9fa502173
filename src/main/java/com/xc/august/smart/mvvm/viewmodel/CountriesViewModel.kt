/*
 * Builds a sectioned, alphabetical country picker and exposes it through LiveData. getCountries
 * loads countries from the cache or over RPC, groups them under Chinese or English index letters
 * by app language, then publishes an adapter over countryList together with the letters.
 * Searching, checking and jumping to a letter all act on that list or on the adapter, so they have
 * no visible effect until the adapter exists.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.CountryCode
import com.xc.august.smart.entries.CountrySection
import com.xc.august.smart.mvvm.adapter.CountryCodeAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.LanguageUtils

import user.CountryList.CountryInfo

class CountriesViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Flat list of header rows, each followed by its countries; the adapter is built on it, and
     * searchView restores it when the query is cleared.
     */
    private val countryList = arrayListOf<CountrySection>()

    val mAdapter = MutableLiveData<CountryCodeAdapter>()

    val index = MutableLiveData<List<String>>()

    val move = MutableLiveData<Int>()


    fun getCountries() {
        grpc({
            // Uses the cached countries when present; otherwise fetches all of them in one page,
            // passing the current time in seconds.
            val countries = UserCache.INSTANCE.getCountries()?: RpcManager.getInstance().countries(System.currentTimeMillis() / 1000, 1, Int.MAX_VALUE).ciList
            if (LanguageUtils.getLanguage() == "zh")cn(countries) else en(countries)
        }, {
            // Runs after the grouping, so countryList is already filled when the adapter receives
            // it; the index letters returned by cn or en arrive here as it.
            mAdapter.value = CountryCodeAdapter(R.layout.uniform_single_text_checkbox, R.layout.uniform_only_one_text_section, countryList)
            index.value = it
        })
    }

    // Groups the countries into sections by their Chinese index and returns the sorted indexes
    fun cn(data: List<CountryInfo>): List<String> {
        val indexs = arrayListOf<String>()
        // Keeps each index letter once, in first-seen order, and sorting then orders them, so B,
        // A, B gives A, B.
        for (info in data) if (!indexs.contains(info.lange.cnIdx))indexs.add(info.lange.cnIdx)
        if (indexs.size > 1)indexs.sortBy { it }
        val countryH = linkedMapOf<String, MutableList<CountryCode>>()
        for (index in indexs)countryH[index] = mutableListOf()
        val countryEqual = CountryUtil.INSTANCE.getCountryUnique()
        // Every key was made from the same data, so each country lands in its section; it is
        // marked checked when its code equals getCountryUnique.
        for (info in data)countryH[info.lange.cnIdx]?.add(CountryCode(info.lange.cnName, info.countryNum, info.countryCode, countryEqual == info.countryCode))
        countryH.forEach {
            countryList.add(CountrySection(true, it.key))
            if (it.value.size > 1)it.value.sortBy { info -> info.countryName }
            for (index in it.value) countryList.add(CountrySection(index))
        }
        countryH.clear()
        return indexs
    }

    // Groups the countries into sections by their English index and returns the sorted indexes
    fun en(data: List<CountryInfo>): List<String> {
        val indexs = arrayListOf<String>()
        for (info in data) if (!indexs.contains(info.lange.enIdx))indexs.add(info.lange.enIdx)
        if (indexs.size > 1)indexs.sortBy { it }
        val countryH = linkedMapOf<String, MutableList<CountryCode>>()
        for (index in indexs)countryH[index] = mutableListOf()
        val countryEqual = CountryUtil.INSTANCE.getCountryUnique()
        for (info in data)countryH[info.lange.enIdx]?.add(CountryCode(info.lange.enName, info.countryNum, info.countryCode, countryEqual == info.countryCode))
        countryH.forEach {
            countryList.add(CountrySection(true, it.key))
            if (it.value.size > 1)it.value.sortBy { info -> info.countryName }
            for (index in it.value) countryList.add(CountrySection(index))
        }
        countryH.clear()
        return indexs
    }

    fun getCountry() = mAdapter.value?.country

    fun searchView(name: String?) { if (name.isNullOrEmpty()){ mAdapter.value?.setNewData(countryList) } else {
        // Search drops the headers and matches names case-insensitively anywhere, so "an" finds
        // both Japan and France; results are shown without sections.
        val rCountry = countryList.filter { !it.isHeader }
                .map { it.t }
                .filter { it.countryName.contains(name, true) }
                .map { CountrySection(it) }
        mAdapter.value?.setNewData(rCountry)
    } }

    fun setChecked(position: Int) {
        // Clears the flag on every country in the full list, not only the rows shown, so no
        // earlier choice stays marked.
        countryList.filter { !it.isHeader }.forEach { it.t.checked = false }
        mAdapter.value?.setChecked(position)
    }

    fun movePos(it: String) {
        // Takes the first header whose text equals the letter; with no match, or while search
        // results without headers are shown, move keeps its old value.
        for (index in 0 until (mAdapter.value?.data?.size ?: 0)) if (mAdapter.value?.getItem(index)!!.isHeader && mAdapter.value?.getItem(index)!!.header == it) { move.value = index;break }
    }

    class CountryTemp(val letter: List<String>, val countris: List<CountrySection>)

}
