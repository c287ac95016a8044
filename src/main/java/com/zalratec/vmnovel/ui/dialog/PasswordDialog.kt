/*
 * Dialog that unlocks a password-protected chapter. Confirm sends the book id, the chapter id and
 * the trimmed password. On a success code it opens the reader at that chapter with the source
 * "password". A rejected password shows the server message or the fail tip and keeps the dialog
 * open.
 */
package com.zalratec.vmnovel.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.CodeSubscriber

/**
 * 章节密码解锁，密码正确后打开该章节
 */
class PasswordDialog(val mContext: Context, val mBook: Books.Book, val chapterId: String) :
    CommonDg(mContext, "输入密码", "本章需要密码解锁，关注公众号获取密码") {
    private lateinit var etInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        etInput = showInput("请输入密码")
    }

    override fun onSureClick() {
        // Empty input isn't checked here; it goes to the server like any other password.
        BookApi.getInstance().unlockChapter(mBook.book_id, chapterId, etInput.text.toString().trim())
            .subscribe(CodeSubscriber("密码错误") {
                // A chapter id that isn't an integer opens chapter 1. For example, "12" opens 12,
                // while "a" opens 1.
                ReadAt.start(mContext, mBook, chapterId.toIntOrNull() ?: 1, "password")
                dismiss()
            })
    }
}
