/*
 * Subscriber for requests judged only by their result code. A success code runs ok. Any other code
 * shows the server message, or failTip when that is null. A failed request shows its failure
 * message.
 */
package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.rx.ApiSubscriber

/**
 * 只看结果码的请求：成功执行 ok，失败提示服务端消息（没有时提示 failTip）
 */
open class CodeSubscriber(private val failTip: String, private val ok: () -> Unit) : ApiSubscriber<BaseBean>() {
    override fun getClassType() = BaseBean::class.java

    override fun onSuccess(t: BaseBean) {
        if (FunUtils.isSuccess(t.code)) ok() else ToastUtils.showToast(t.message ?: failTip)
    }

    override fun onFail(message: String) {
        // failTip is not used on this path.
        ToastUtils.showToast(message)
    }
}
