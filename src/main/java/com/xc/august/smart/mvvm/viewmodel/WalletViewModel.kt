/*
 * Holds the wallet screen state: a pager over three fragments with matching tab titles, and the
 * account balance fetched over RPC into LiveData. Each WalletBus event re-requests the balance.
 * The title order in getTitles has to match the fragment order in initPager.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.WalletBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.LazyFragmentPagerAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.mvvm.fragment.WalletConsumeFragment
import com.xc.august.smart.mvvm.fragment.WalletServiceFragment
import com.xc.august.smart.mvvm.fragment.WalletTopUpFragment
import com.xc.august.smart.utils.TokenRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wallet.BalanceGet.Resp

class WalletViewModel(application: Application) : MiddleViewModel(application) {
    val pagerAdapter = MutableLiveData<LazyFragmentPagerAdapter>()
    /**
     * initPager appends to this list, and the list's order fixes the tab positions.
     */
    var fragments: MutableList<Fragment> = mutableListOf()

    fun initPager(fm: FragmentManager) {
        fragments.add(WalletServiceFragment())
        fragments.add(WalletConsumeFragment())
        fragments.add(WalletTopUpFragment())
        pagerAdapter.value = LazyFragmentPagerAdapter(fm, fragments)
    }

    /**
     * Titles map by index to the fragments added in initPager.
     */
    fun getTitles(context: Context): Array<String> {
        return arrayOf(
            context.string(R.string.my_service),
            context.string(R.string.consume_record),
            context.string(R.string.top_up_record)
        )
    }

    var balance = MutableLiveData<Resp>()
    fun getMoney() {
        RpcManager.getInstance().balanceGet(UserCache.INSTANCE.accessToken,object :TokenRefreshListener(getMApplication()){
            // This is left empty, so the balance is not re-requested from here.
            override fun loadAgain() {
            }
        }, object : BaseSubscribe<Resp>(
            mLoad = getMLoad()
        ) {
            override fun onNext(t: Resp) {
                super.onNext(t)
                // The whole response is published to observers, not just an amount.
                balance.value = t
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(walletBus: WalletBus) {
        // This is the same event that makes WalletTopUpViewModel reload its bill list.
        getMoney()
    }

    override fun useEventBus(): Boolean {
        // The @Subscribe handler above relies on this returning true.
        return true
    }


}
