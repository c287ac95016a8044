/*
 * Shelf tab. The list shown is XsApp's bookshelfBooks; it is reloaded from PrefsManager when the
 * view is created, and a null saved list keeps XsApp's current one. The list is shown again on
 * every UpdateShuJiaEvent. Tapping a book opens ReadAt, and a long press asks before handing the
 * book to FunUtils.removeShuJia. The EventBus registration follows the view: it is made in
 * onViewCreated and dropped in onDestroyView, so events never reach an adapter whose view is gone.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.UpdateShuJiaEvent
import com.zalratec.vmnovel.ui.commonfg.BookAdp
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.fg_shelf.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 书架：XsApp 的书架列表，点击阅读，长按移出
 */
class ShelfFg : Fragment() {
    private val mAdp = BookAdp()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fg_shelf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title_bar.setLeftSrcVisiable(false)
        rvShelf.layoutManager = LinearLayoutManager(context)
        mAdp.bindToRecyclerView(rvShelf)
        mAdp.setEmptyView(layoutInflater.inflate(R.layout.vw_no_data, rvShelf, false))
        mAdp.setOnItemClickListener { _, _, position ->
            ReadAt.start(activity!!, mAdp.data[position], 1, "10001")
        }
        mAdp.setOnItemLongClickListener { _, _, position ->
            val book = mAdp.data[position]
            val act = activity as BaseActivity
            // Removal runs only in the postOnClick listener given to the dialog.
            DialogUtils.showCommonDialog(act, postOnClick = DialogInterface.OnClickListener { _, _ ->
                FunUtils.removeShuJia(act, book, "10001")
            })
            // Returning true consumes the long press, so the item click does not also fire.
            true
        }
        // The saved shelf becomes XsApp's list, which the join / remove subscribers keep saved.
        PrefsManager.getShuJiaList()?.let { XsApp.getInstance().bookshelfBooks = it }
        EventBus.getDefault().register(this)
        mAdp.replaceData(XsApp.getInstance().bookshelfBooks)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShuJiaUpdate(event: UpdateShuJiaEvent) {
        mAdp.replaceData(XsApp.getInstance().bookshelfBooks)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
