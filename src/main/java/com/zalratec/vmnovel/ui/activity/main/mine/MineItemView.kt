package com.zalratec.vmnovel.ui.activity.main.mine

import android.content.Context
import android.util.AttributeSet
import com.zalratec.vmnovel.ui.commonViews.SettingView

/**
 * 我的页条目，与设置行相同
 */
class MineItemView(context: Context, attrs: AttributeSet?) : SettingView(context, attrs)
