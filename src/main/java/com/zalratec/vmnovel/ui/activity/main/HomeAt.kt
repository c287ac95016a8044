/*
 * Main screen with four tab fragments. configViews adds all of them to flContent with the shelf
 * showing, and a rgTab check change shows the fragment at the checked button's index and hides the
 * rest. Tab requests from elsewhere arrive as HomeTabEvent on both EventBus and RxBus. Both
 * subscriptions start in configViews and end in onDestroy.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.widget.RadioButton
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineFg
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.at_home.*
import me.goldze.mvvmhabit.bus.RxBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：书架 / 书城 / 福利 / 我的，下标与 HomeTabEvent 的 TAB_* 相同
 */
class HomeAt : BaseActivity() {
    companion object {
        fun start(context: Context) {
            // With CLEAR_TOP and SINGLE_TOP, an existing HomeAt in the task is kept and the pages
            // above it are closed, instead of a second home being created.
            context.startActivity(Intent(context, HomeAt::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }

    private val fragments = mutableListOf<Fragment>(ShelfFg(), BookCityFg(), WelfareFg(), MineFg())
    private var mSubscription: Disposable? = null

    override fun configViews() {
        FragmentUtils.add(supportFragmentManager, fragments, R.id.flContent, HomeTabEvent.TAB_SHUJIA)
        // Relies on rgTab's buttons being in the same order as fragments.
        rgTab.setOnCheckedChangeListener { group, checkedId ->
            FragmentUtils.showHide(group.indexOfChild(group.findViewById(checkedId)), fragments)
        }
        EventBus.getDefault().register(this)
        mSubscription = RxBus.getDefault().toObservable(HomeTabEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onTabEvent(it) }
    }

    override fun initDatas() {
        // UserPrefsAt is created with this activity only when PrefsManager.hasSetCateSex() is
        // false.
        if (!PrefsManager.hasSetCateSex()) {
            UserPrefsAt(this)
        }
        DialogUtils.showShuJiaCommendDialog(this)
    }

    /**
     * Tab numbers past the last button are ignored. Checking a button fires rgTab's listener,
     * which swaps the fragments, so this takes the same path as a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabEvent(event: HomeTabEvent) {
        // 分类 and 排行 are no tabs here; FunUtils opens ClassifyRankAt for them.
        if (event.tab < rgTab.childCount) {
            (rgTab.getChildAt(event.tab) as RadioButton).isChecked = true
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the page directly; the exit dialog decides.
        DialogUtils.showExitDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mSubscription?.dispose()
    }

    override fun getLayoutId(): Int = R.layout.at_home

    override fun getPageName(): String = "首页"
}
