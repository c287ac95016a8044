/*
 * Subscribers for adding and removing shelf books, syncing the shelf, invite codes and pass codes.
 * Add and remove change the in-memory shelf list on the app object, save it through PrefsManager
 * and post UpdateShuJiaEvent. Both close the host activity's progress dialog in onFinish. The
 * pass-code pair reads a split code string: index 1 goes to the invite-success dialog and index 3
 * is the chapter number.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.content.Context
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.UpdateShuJiaEvent
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus

/**
 * Subscribers of FunUtils' shelf, invite-code and pass-code requests.
 */
open class SyncShuJiaSubscriber : ApiSubscriber<BaseBean>() {
    override fun getClassType() = BaseBean::class.java

    override fun onFail(message: String) {
        // Sync failures are only logged, with no toast.
        MLog.e("同步书架失败: $message")
    }
}

class SyncShuJiaEmptySubscriber : SyncShuJiaSubscriber()

class JoinShuJiaSubscriber(private val act: Activity?, private val book: Books.Book, from_source: String,
                           private val callBack: FunUtils.SJCallBack?) : ApiSubscriber<BaseBean>() {
    override fun getClassType() = BaseBean::class.java

    override fun onSuccess(t: BaseBean) {
        if (FunUtils.isSuccess(t.code)) {
            // Changes the shared list in place, then saves the whole list.
            val list = XsApp.getInstance().bookshelfBooks
            // New books go to the front, and a book already on the shelf with the same id is not
            // added twice.
            if (list.none { it.book_id == book.book_id }) list.add(0, book)
            PrefsManager.setShuJiaList(list)
            EventBus.getDefault().post(UpdateShuJiaEvent())
            ToastUtils.showToast("已加入书架")
        } else {
            ToastUtils.showToast(t.message ?: "加入书架失败")
        }
        // The callback runs after either outcome, with the server code or 0 when the code is null;
        // onFail passes 0 as well.
        callBack?.callBack(t.code ?: 0)
    }

    override fun onFail(message: String) {
        ToastUtils.showToast("加入书架失败")
        callBack?.callBack(0)
    }

    override fun onFinish(success: Boolean, t: BaseBean?, e: Throwable?) {
        (act as? BaseActivity)?.dismissDialog()
    }
}

class RemoveShuJiaSubscriber(private val act: BaseActivity, private val book: Books.Book, from_source: String) : ApiSubscriber<BaseBean>() {
    override fun getClassType() = BaseBean::class.java

    override fun onSuccess(t: BaseBean) {
        if (FunUtils.isSuccess(t.code)) {
            val list = XsApp.getInstance().bookshelfBooks
            // Removes every entry with this id, so duplicates go too.
            list.removeAll { it.book_id == book.book_id }
            PrefsManager.setShuJiaList(list)
            EventBus.getDefault().post(UpdateShuJiaEvent())
            ToastUtils.showToast("已移出书架")
        } else {
            ToastUtils.showToast(t.message ?: "移出书架失败")
        }
    }

    override fun onFail(message: String) {
        ToastUtils.showToast("移出书架失败")
    }

    override fun onFinish(success: Boolean, t: BaseBean?, e: Throwable?) {
        act.dismissDialog()
    }
}

/**
 * split is the pass code "…#code#bookId#chapterId#…"
 */
class PostCodeSubscriber(context: Context, split: List<String>) : CodeSubscriber("邀请码无效", { DialogUtils.showInviteSuccess(context, split[1]) })

class NovelDetailSubscriber(private val context: Context, private val split: List<String>) : ApiSubscriber<BookResp>() {
    override fun getClassType() = BookResp::class.java

    override fun onSuccess(t: BookResp) {
        val activity = context as? Activity ?: return
        // Does nothing for a non-Activity context or a null result. A split[3] that isn't numeric
        // makes toInt throw NumberFormatException.
        t.result?.let { ReadAt.start(activity, it, split[3].toInt(), "") }
    }
}
