/*
 * Book error report dialog. onCreate reveals the CommonDg's rgType group and fills it with one
 * radio button per entry in types. onSureClick sends the chosen type and the book fields through
 * LogUpUtils, then thanks the user and closes.
 */
package com.zalratec.vmnovel.ui.activity.feedback

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.dialog.CommonDg
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.ToastUtils
import java.util.HashMap

/**
 * 书籍问题上报，bookMap 取 source、book_id、book_volume、chapter_id
 */
class BookFeedbackDg(val mContext: Activity, val bookMap: HashMap<String, String>) : CommonDg(mContext, "书籍报错") {
    private val types = listOf("错别字", "章节缺失", "内容重复", "排版错乱", "其他问题")
    private lateinit var rgType: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rgType = findViewById(R.id.rgType)
        rgType.visibility = View.VISIBLE
        // 单选项的 id 即问题类型 1..5
        types.forEachIndexed { i, name ->
            rgType.addView(RadioButton(mContext).apply {
                id = i + 1
                text = name
            })
        }
    }

    override fun onSureClick() {
        // With nothing checked, RadioGroup returns -1, so the check rejects it and the dialog
        // stays open. Otherwise the id maps back to its name: id 2 gives types[1], "章节缺失".
        val type = rgType.checkedRadioButtonId
        if (type < 1) {
            ToastUtils.showToast("请选择问题类型")
            return
        }
        // Keys missing from bookMap are sent as "".
        LogUpUtils.getBookErrorLog(type, bookMap["source"] ?: "", types[type - 1], bookMap["book_id"] ?: "",
            bookMap["book_volume"] ?: "", bookMap["chapter_id"] ?: "")
        ToastUtils.showToast("感谢您的反馈")
        dismiss()
    }
}
