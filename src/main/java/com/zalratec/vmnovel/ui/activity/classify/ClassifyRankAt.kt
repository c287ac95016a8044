/*
 * Shows either the book category list or the ranking screen, chosen by the tab extra passed to
 * start. For tab 2 the category panel is hidden and a RankFg3 fragment is added to flContent; any
 * other value, a missing extra included, shows categories. The category list loads from BookApi
 * for the chosen sex and reloads when the sex toggle changes. Tapping a category logs an event for
 * that sex and opens ColumnAt.
 */
package com.zalratec.vmnovel.ui.activity.classify

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.EventNames
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.main.rank.RankFg3
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_classify.*

/**
 * tab 1 分类，tab 2 排行
 */
class ClassifyRankAt : BaseActivity() {

    companion object {
        fun start(context: Context, tab: Int) {
            context.startActivity(Intent(context, ClassifyRankAt::class.java).putExtra("tab", tab))
        }
    }

    // Sex of the list last requested (1 or 2), read by the click listener to pick the male or
    // female event.
    private var sex = 1
    // Uses the platform one-line item layout; a null item leaves the row's text empty.
    private val mAdp = object : BaseQuickAdapter<ClassifyResp.Classify, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: ClassifyResp.Classify?) {
            helper.setText(android.R.id.text1, item?.name)
        }
    }

    override fun configViews() {
        // Ranking tab: the early return leaves the title bar listener, list and adapter unset,
        // since the category panel is hidden.
        if (intent.getIntExtra("tab", 1) == 2) {
            llClassify.visibility = View.GONE
            return
        }
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })
        rvList.layoutManager = LinearLayoutManager(this)
        mAdp.bindToRecyclerView(rvList)
        mAdp.setOnItemClickListener { _, _, position ->
            val item = mAdp.data[position]
            XsApp.getInstance().trackEventWithValue(
                if (sex == 1) EventNames.categoryMaleClick else EventNames.categoryFemaleClick, item.name)
            // A category with no name is passed on as an empty string.
            ColumnAt.start(this, item.id, "ClassifyRankAt", item.name ?: "")
        }
    }

    override fun initDatas() {
        if (intent.getIntExtra("tab", 1) == 2) {
            // Only tab 2 reaches here, so categories are never requested in ranking mode.
            supportFragmentManager.beginTransaction().add(R.id.flContent, RankFg3()).commit()
        } else {
            // 选择的性别（1 男生，2 女生）；与排行一致，保存的性别为 0 时先看女生
            val cateSex = if (PrefsManager.getCateSex() == 1) 1 else 2
            // The radio group is checked before its listener is attached, so this initial check
            // does not start a second load.
            rgSex.check(if (cateSex == 2) R.id.rbGirl else R.id.rbBoy)
            loadClassify(cateSex)
            rgSex.setOnCheckedChangeListener { _, checkedId -> loadClassify(if (checkedId == R.id.rbBoy) 1 else 2) }
        }
    }

    private fun loadClassify(sex: Int) {
        this.sex = sex
        // The dialog shown here is closed in onFinish, which receives both successful and failed
        // results.
        showDialog()
        BookApi.getInstanceStatic().getClassify(sex).subscribe(object : ApiSubscriber<ClassifyResp>() {
            override fun getClassType(): Class<ClassifyResp> {
                return ClassifyResp::class.java
            }

            override fun onSuccess(t: ClassifyResp) {
                super.onSuccess(t)
                // A null result empties the list rather than leaving the previous sex's categories
                // on screen.
                mAdp.replaceData(t.result ?: listOf())
            }

            override fun onFinish(success: Boolean, t: ClassifyResp?, e: Throwable?) {
                super.onFinish(success, t, e)
                dismissDialog()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.at_classify
    }

    override fun getPageName(): String {
        // Tab 2 reports the ranking page name; any other tab reports the category page.
        return if (intent.getIntExtra("tab", 1) == 2) EventNames.rankPage else EventNames.categoryPage
    }
}
