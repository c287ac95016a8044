/*
 * Book city tab: a ViewPager with one BookCityItemFg per channel. It is fed first from the channel
 * list saved in PrefsManager, then from the server. Two requests run on each view creation. The
 * hot-words request keeps its first entry as hotWord for pages built later. The channels request
 * is saved, then either shown or compared with BookCityCache.chanelsRes, which showChannels keeps
 * equal to the list the pager shows.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.MyChannelResp
import com.zalratec.vmnovel.data.entity.UpdateTabEvent
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.fg_book_city.*
import org.greenrobot.eventbus.EventBus

/**
 * 书城：每个频道一页 BookCityItemFg（参数 position）
 */
class BookCityFg : Fragment() {
    private var hotWord: WordsResp.WordBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fg_book_city, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages created before the hot-word request returns get this saved word; with no word at
        // all, setHotWord is not called.
        hotWord = PrefsManager.getSearchHots()?.result?.firstOrNull()
        // The cached channels show at once; a fresh list is saved and shown when none was cached.
        // When it differs from the cached one, UpdateTabEvent has the shown page reload.
        PrefsManager.getBookCityTitleCache().result?.let { if (it.isNotEmpty()) showChannels(it) }

        BookApi.getInstanceStatic().getHotWords().subscribe(object : ApiSubscriber<WordsResp>() {
            override fun getClassType(): Class<WordsResp> = WordsResp::class.java

            override fun onSuccess(t: WordsResp) {
                if (FunUtils.isSuccess(t.code)) {
                    PrefsManager.setSearchHots(t)
                    hotWord = t.result?.firstOrNull()
                }
            }
        })
        BookApi.getInstanceStatic().getChannels().subscribe(object : ApiSubscriber<MyChannelResp>() {
            override fun getClassType(): Class<MyChannelResp> = MyChannelResp::class.java

            override fun onSuccess(t: MyChannelResp) {
                val list = t.result
                // A failed code or an empty list leaves the shown pages and the saved cache
                // untouched.
                if (FunUtils.isSuccess(t.code) && list != null && list.isNotEmpty()) {
                    PrefsManager.setBookCityTitleCache(t)
                    if (vpBookCity?.adapter == null) showChannels(list)
                    else if (list.map { it.getChannel_id() } != BookCityCache.chanelsRes.map { it.getChannel_id() })
                        // Only ids and their order count. Shown [1, 2, 3] against fresh [1, 3, 2]
                        // posts the event; a change in names alone does not.
                        EventBus.getDefault().post(UpdateTabEvent(list))
                }
            }
        })
    }

    private fun showChannels(list: List<MyChannelResp.Channel>) {
        // The callback can arrive after the view is gone, when the synthetic view is null.
        if (vpBookCity == null) return
        BookCityCache.chanelsRes = list
        vpBookCity.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // FragmentPagerAdapter calls getItem only for pages not yet in childFragmentManager,
            // so an existing page keeps the hot word it was made with.
            override fun getItem(position: Int): Fragment = BookCityItemFg().apply {
                arguments = Bundle().apply { putInt("position", position) }
                hotWord?.let { setHotWord(it) }
            }

            override fun getCount(): Int = list.size

            override fun getPageTitle(position: Int): CharSequence? = list[position].getChannel_name()
        }
    }
}
