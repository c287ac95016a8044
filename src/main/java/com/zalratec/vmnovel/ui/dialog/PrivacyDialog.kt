/*
 * Consent dialog for the user agreement and privacy policy that the user can't cancel. onCreate
 * builds the tip text and turns the two bracketed titles into links that open their URLs in
 * WebsiteAt. It then shows the text with link movement so that taps reach the links. Disagree
 * dismisses the dialog and finishes the host activity; agree only dismisses.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.FunUtils

/**
 * 用户协议与隐私政策，不同意则退出
 */
class PrivacyDialog(val mContext: Activity) : CommonDg(mContext, "用户协议和隐私政策", cancelText = "不同意", sureText = "同意") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key and taps outside can't close the dialog, so the user has to pick a button.
        setCancelable(false)
        val text = SpannableString("欢迎使用${FunUtils.getResourceString(R.string.app_name)}！请您仔细阅读《用户协议》和《隐私政策》，点击同意即表示您已阅读并同意全部条款。")
        link(text, "《用户协议》", R.string.AGREEMENT_URL)
        link(text, "《隐私政策》", R.string.PRIVACY_URL)
        findViewById<TextView>(R.id.tvTip).run {
            visibility = View.VISIBLE
            this.text = text
            // Without LinkMovementMethod the ClickableSpans would receive no clicks.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun link(text: SpannableString, word: String, urlId: Int) {
        // Uses the first occurrence of the word; the span covers exactly its length.
        val start = text.indexOf(word)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebsiteAt.start(mContext, FunUtils.getResourceString(urlId), word)
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onCancelClick() {
        dismiss()
        // Finishing the host activity after a refusal also closes the screen that showed the
        // dialog.
        mContext.finish()
    }

    override fun onSureClick() {
        dismiss()
    }
}
