/*
 * Shows one book column. start packs the column id, source tag and title into the intent.
 * configViews puts the title in the bar and makes back close the page. initDatas hands the id and
 * source to a BookListFg placed in flContent, which does the listing.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonfg.BookListFg
import kotlinx.android.synthetic.main.at_column.*

class ColumnAt : BaseActivity() {

    companion object {
        fun start(context: Context, id: Int, fromSource: String, title: String) {
            val starter = Intent(context, ColumnAt::class.java).apply {
                putExtra("id", id)
                putExtra("fromSource", fromSource)
                putExtra("title", title)
            }
            context.startActivity(starter)
        }
    }

    override fun configViews() {
        title_bar.setTitle(intent.getStringExtra("title"))
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })
    }

    override fun initDatas() {
        val fragment = BookListFg()
        fragment.arguments = Bundle().apply {
            // The intent keys are renamed for the fragment: "id" becomes "block_id" and
            // "fromSource" becomes "resource_from". A missing id arrives as 0.
            putInt("block_id", intent.getIntExtra("id", 0))
            putString("resource_from", intent.getStringExtra("fromSource"))
        }
        supportFragmentManager.beginTransaction().add(R.id.flContent, fragment).commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.at_column
    }

    override fun getPageName(): String {
        return "栏目页面"
    }
}
