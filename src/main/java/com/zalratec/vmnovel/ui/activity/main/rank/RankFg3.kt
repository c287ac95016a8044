/*
 * Shows a ranking screen with two tabs of book lists plus a strip of three top covers for the
 * selected tab. initData asks the view model for two blocks, and each observer stores its block id
 * and books. It then calls loadData, which proceeds only once both ids have arrived: it fills the
 * covers, adds one BookListFg per block and wires the tab switches. The cover strip and cover
 * clicks both follow whichever tab is checked, reading the shared boyBooks and girlBooks lists.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.FragmentUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.databinding.FgRank3Binding
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonfg.BookListFg
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.fg_rank_3.*
import me.goldze.mvvmhabit.base.BaseFg

class RankFg3 : BaseFg<FgRank3Binding, RankViewModel>() {
    override fun initParam() {
        super.initParam()
        // reset() comes first so that only the settings chained after it apply to the status bar.
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarColor(R.color.colorPrimary)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initData() {
        // The back arrow stays visible only when the host is ClassifyRankAt; activity!! throws if
        // the fragment is detached.
        if (activity!! !is ClassifyRankAt) {
            binding.titleView.setLeftSrcVisiable(false)
        }

        titleView.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                activity?.finish()
            }
        })
        titleView.setOnClickRightListener(object : TitleView.RightClickListener {
            override fun onRightClick() {
                SearchAt.start(context!!)
            }
        })

        // The indices 0 to 2 match the three cover slots that loadCovers fills.
        llBook1.setOnClickListener { coverClick(0) }
        llBook2.setOnClickListener { coverClick(1) }
        llBook3.setOnClickListener { coverClick(2) }

        // Both requests are made before the observers below are attached; a LiveData observer
        // still receives the latest value once it becomes active.
        viewModel.loadBlocks(1)
        viewModel.loadBlocks(2)

        // Only the first block of the result is used; an empty list or a null book_list throws
        // here. The observers go with the fragment's view.
        viewModel.boyBlocks.observe(viewLifecycleOwner, Observer {
            it?.apply {
                // addAll appends, so a second emission on the same LiveData adds its books after
                // the ones already held.
                boyTypeId = get(0).block_id
                boyBooks.addAll(get(0).book_list!!)
                loadData()
            }
        })

        viewModel.girlBlocks.observe(viewLifecycleOwner, Observer {
            it?.apply {
                girlTypeId = get(0).block_id
                girlBooks.addAll(get(0).book_list!!)
                loadData()
            }
        })
    }

    var fragments = mutableListOf<Fragment>()

    var boyTypeId = -1
    var girlTypeId = -1

    // Builds the boy and girl tabs once both block ids have arrived
    fun loadData() {
        // -1 means the id has not arrived yet. If boy data arrives first, girlTypeId is still -1
        // and this returns; the girl observer's call then passes the check.
        if (boyTypeId == -1 || girlTypeId == -1) return

        // The boy covers go first to match fragment index 0, which is the one shown by the add
        // call below.
        loadCovers(1)

        val fragment1 = BookListFg()
        fragment1.arguments = Bundle().apply {
            putInt("block_id", boyTypeId)
            putString("resource_from", "RankFg3")
        }

        val fragment2 = BookListFg()
        fragment2.arguments = Bundle().apply {
            putInt("block_id", girlTypeId)
            putString("resource_from", "RankFg3")
        }

        fragments.add(fragment1)
        fragments.add(fragment2)

        // Both children go into flFragment and only the one at index 0 is shown.
        FragmentUtils.add(
            fragmentManager!!,
            fragments,
            binding.flFragment.id,
            0
        )

        // The checked flags must be set here because coverClick reads tvBoy.isChecked to pick the
        // list.
        tvBoy.setOnClickListener {
            tvBoy.isChecked = true
            tvGirl.isChecked = false
            loadCovers(1)
            FragmentUtils.showHide(0, fragments)
        }
        tvGirl.setOnClickListener {
            tvBoy.isChecked = false
            tvGirl.isChecked = true
            // Passing 0 selects the girl list, since any value other than 1 does.
            loadCovers(0)
            FragmentUtils.showHide(1, fragments)
        }

        // performClick runs the tvGirl listener set just above, so it must come after that
        // listener. A stored value of 0 therefore opens on the girl tab, with its covers and
        // fragment.
        if (PrefsManager.getCateSex()==0){
            binding.tvGirl.performClick()
        }
    }

    var boyBooks = mutableListOf<Books.Book>()
    var girlBooks = mutableListOf<Books.Book>()

    /**
     * A gender of 1 shows the boy list and any other value the girl list. A cover with no book
     * behind it is left empty.
     */
    private fun loadCovers(gender: Int) {
        if (gender == 1) {
            ImgLoader.loadImg(book1, boyBooks.getOrNull(0)?.book_cover)
            tvName1.text = boyBooks.getOrNull(0)?.book_name
            tvAuthor1.text = boyBooks.getOrNull(0)?.author_name
            ImgLoader.loadImg(book2, boyBooks.getOrNull(1)?.book_cover)
            tvName2.text = boyBooks.getOrNull(1)?.book_name
            tvAuthor2.text = boyBooks.getOrNull(1)?.author_name
            ImgLoader.loadImg(book3, boyBooks.getOrNull(2)?.book_cover)
            tvName3.text = boyBooks.getOrNull(2)?.book_name
            tvAuthor3.text = boyBooks.getOrNull(2)?.author_name
        } else {
            ImgLoader.loadImg(book1, girlBooks.getOrNull(0)?.book_cover)
            tvName1.text = girlBooks.getOrNull(0)?.book_name
            tvAuthor1.text = girlBooks.getOrNull(0)?.author_name
            ImgLoader.loadImg(book2, girlBooks.getOrNull(1)?.book_cover)
            tvName2.text = girlBooks.getOrNull(1)?.book_name
            tvAuthor2.text = girlBooks.getOrNull(1)?.author_name
            ImgLoader.loadImg(book3, girlBooks.getOrNull(2)?.book_cover)
            tvName3.text = girlBooks.getOrNull(2)?.book_name
            tvAuthor3.text = girlBooks.getOrNull(2)?.author_name
        }
    }

    /**
     * With only two books, a click on the third cover (index 2) fails the size check and does
     * nothing.
     */
    private fun coverClick(index: Int) {
        if (tvBoy.isChecked) {
            if (boyBooks.size > index) {
                DetailAt.start(context!!, boyBooks[index].book_id, "11111")
            }
        } else {
            if (girlBooks.size > index) {
                DetailAt.start(context!!, girlBooks[index].book_id, "11111")
            }
        }
    }

    /**
     * Gives BaseFg the binding variable id that receives the view model.
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * The synthetic view references used above come from this same layout.
     */
    override fun initContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int {
        return R.layout.fg_rank_3
    }
}
