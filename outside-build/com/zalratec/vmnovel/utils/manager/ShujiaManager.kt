/*
 * Keeps the reader's bookshelf, stored through ShelfBookDao, and syncs it with the server.
 * Local-only books carry negative ids, which decides whether a removal deletes the row at once or
 * only flags it for a later upload. Most changes end with EventManager.refreshCollectionList so
 * listeners reload the shelf. syncWithServer picks a push by login state and applies the new-flags
 * from the returned rows. When logged in, the server's reply also prunes local rows on an io
 * thread before the result moves to the main thread.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.dao.ShelfBookDao
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ShelfBookInfo
import com.zalratec.vmnovel.data.entity.UserShelfInfo
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.DateUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object ShujiaManager {

    fun isEmpty(): Boolean {
        return !ShelfBookDao.hasBooks()
    }

    /**
     * A non-negative id while logged in is only marked deleted, so pushWhileLogin can send it in
     * its delete list; a negative id, or any id while logged out, is deleted outright.
     */
    fun remove(bookId: Int) {
        if (bookId >= 0 && UserManager.isLogin()) {
            ShelfBookDao.markDeleted(bookId)
        } else {
            ShelfBookDao.deleteBook(bookId)
        }
        EventManager.refreshCollectionList()
    }

    fun isCollected(bookId: Int): Boolean {
        return ShelfBookDao.isOnShelf(bookId, false)
    }

    fun hasSameBook(source: List<String>): Boolean {
        return ShelfBookDao.containsAny(source)
    }

    /**
     * Unlike remove, this ignores login state: only negative ids are deleted outright and all
     * others are flagged. The refresh fires once after the loop, even for null or empty input.
     */
    fun removeSome(removeList: List<Books.Book>?) {
        removeList?.forEach { book ->
            if (book.book_id < 0) {
                ShelfBookDao.deleteBook(book.book_id)
            } else {
                ShelfBookDao.markDeleted(book.book_id)
            }
            if (book is Books.ShuJiaRecommendBook) {
                var tmpBook: Books.ShuJiaRecommendBook? = null
                PrefsManager.getShujiaRecommend().apply {
                    // map is used only to walk the saved recommendations; if several share the id,
                    // the last match is kept.
                    map {
                        if (it.book_id == book.book_id) {
                            tmpBook = it
                        }
                    }
                    // The saved list is written back only when a match was found.
                    if (tmpBook != null) {
                        remove(tmpBook)
                        PrefsManager.setShujiaRecommend(this)
                    }
                }

            }
        }
        EventManager.refreshCollectionList()
    }

    fun add(book: Books.Book?): Boolean {
        var result = false
        if (book != null) {
            ShelfBookDao.addBooks(listOf(book), 0)
            EventManager.refreshCollectionList()
            result = true
        }
        return result
    }

    fun updateWithNewFlag(books: List<Books.Book>?) {
        ShelfBookDao.updateNewFlags(books)
    }

    fun updateBookRead(bookId: Int?) {
        ShelfBookDao.markBookRead(bookId)
    }

    fun getBooksWithNewFlag(): List<Books.Book> {
        return ShelfBookDao.getBooksWithNewFlag()
    }

    /**
     * Local books use negative ids, so the next one is below the current minimum.
     */
    fun getNextLocalBookId(): Int {
        // For example, a minimum of 5 is clamped to 0 and gives -1, while a minimum of -3 gives
        // -4.
        var minId = ShelfBookDao.getMinBookId()
        if (minId > 0) {
            minId = 0
        }
        return minId - 1
    }

    fun setRecentReadingTime(bookId: Int?) {
        // A null id changes nothing and sends no refresh; the read time is stored in epoch
        // milliseconds.
        bookId?.apply {
            ShelfBookDao.updateReadTime(bookId, System.currentTimeMillis())
            EventManager.refreshCollectionList()
        }
    }

    fun getUnuploadBooks(): List<Books.Book> {
        return ShelfBookDao.getUnuploadBooks()
    }

    fun getDeletedBooks(): List<Books.Book> {
        return ShelfBookDao.getDeletedBooks()
    }

    fun syncWithServer() {
        val isLogin = UserManager.isLogin()
        val observable = if (isLogin) pushWhileLogin() else pushWhileNotLogin()
        // The error handler only prints the stack trace, so a failed push leaves the local shelf
        // unchanged.
        observable.subscribe({
            updateWithNewFlag(it.rows)
            EventManager.refreshCollectionList()
            // This runs only when the message pref is on and no push time is stored for the
            // current day.
            if (PrefsManager.isPostMessage()) {
                val time = PrefsManager.getLocalShujiaPushTime()
                if (!DateUtils.isCurrentDay(time)) {
                    val booksWithNewFlag = getBooksWithNewFlag()
                    if (!booksWithNewFlag.isNullOrEmpty()) {
                        // The time is stored before the text is built, so later syncs on the same
                        // day skip this block.
                        PrefsManager.setLocalShujiaPushTime(System.currentTimeMillis())
                        val context = XsApp.getInstance()
                        // The title holds the app name and the count of flagged books; each name
                        // is appended in 《》.
                        val title = context.appName + "：" + booksWithNewFlag.size + "本书有更新"
                        val content = StringBuilder()
                        booksWithNewFlag.forEach {
                            content.append("《").append(it.book_name).append("》 ")
                        }
                    }
                }
            }
        }, { it.printStackTrace() })


    }

    /**
     * Logged out, only not-yet-uploaded books are sent, keyed by the user alias as dev_id;
     * deletions are not sent.
     */
    private fun pushWhileNotLogin(): Observable<Books> {
        val unuploadBooks = getUnuploadBooks()
        val shelfBookInfo = ShelfBookInfo()
        shelfBookInfo.data.dev_id = PrefsManager.getUserAlias()
        shelfBookInfo.data.book = unuploadBooks.map {
            ShelfBookInfo.Book.BookInfo().apply {
                book_id = it.book_id
                read_time = it.read_time
            }
        }
        return BookApi.getInstance().submitShelf(shelfBookInfo)
    }

    /**
     * Logged in, both not-yet-uploaded and deleted books are sent, each reduced to its id and read
     * time.
     */
    private fun pushWhileLogin(): Observable<Books> {
        val unuploadBooks = getUnuploadBooks()
        val deletedBooks = getDeletedBooks()
        val userShelfInfo = UserShelfInfo()
        userShelfInfo.data.post = unuploadBooks.map {
            UserShelfInfo.ShortInfo().apply {
                book_id = it.book_id
                read_time = it.read_time
            }
        }
        userShelfInfo.data.delete = deletedBooks.map {
            UserShelfInfo.ShortInfo().apply {
                book_id = it.book_id
                read_time = it.read_time
            }
        }
        return BookApi.getInstance().submitUserShelf(userShelfInfo)
                .observeOn(Schedulers.io())
                .map {
                    // The server's rows become the whole shelf: ids 12 and 40 are passed as "12,
                    // 40" and only those are kept, while an empty reply clears every book.
                    if (it.rows.size > 0) {
                        ShelfBookDao.retainBooks(it.rows.joinToString { book -> book.book_id.toString() })
                    } else {
                        ShelfBookDao.clearAllBooks()
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

}
