/*
 * Fetches ranking blocks for one reader gender from BookApi and publishes them in one of two
 * LiveData fields that views can observe. Each loadBlocks call answers asynchronously and
 * overwrites only the field for its sex.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.RankResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

class RankViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Holds the last non-empty list for sex 1. A failed or empty answer leaves the earlier value
     * in place.
     */
    val boyBlocks = MutableLiveData<List<BlockBean>?>()
    val girlBlocks = MutableLiveData<List<BlockBean>?>()

    /**
     * sex 1 fills boyBlocks, 2 girlBlocks; only a non-empty answer is posted.
     */
    fun loadBlocks(sex: Int) {
        BookApi.getInstanceStatic().getRank(sex).subscribe(object : ApiSubscriber<RankResp>() {
            override fun getClassType(): Class<RankResp> = RankResp::class.java

            override fun onSuccess(t: RankResp) {
                val blocks = t.result
                // Any sex other than 1, not only 2, is written to girlBlocks.
                if (FunUtils.isSuccess(t.code) && blocks != null && blocks.isNotEmpty()) {
                    (if (sex == 1) boyBlocks else girlBlocks).value = blocks
                }
            }
        })
    }
}
