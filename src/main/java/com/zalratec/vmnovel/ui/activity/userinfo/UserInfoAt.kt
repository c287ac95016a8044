/*
 * Shows either the signed-in user's profile or a phone-and-code login form, chosen by
 * UserManager.isLogin. Login takes three steps: tvGetCode requests an SMS code, login posts the
 * phone and code, and a successful login stores the session and calls loadUserInfo. Only when the
 * profile arrives does the page save it, record the last login, broadcast LoginInOrOutEvent(true)
 * and redraw through showUserInfo.
 */
package com.zalratec.vmnovel.ui.activity.userinfo

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.LastLoginInfo
import com.zalratec.vmnovel.data.entity.LoginBean
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.CodeSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_user_info.*
import org.greenrobot.eventbus.EventBus

/**
 * 已登录显示用户信息，未登录为手机号验证码登录
 */
class UserInfoAt : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, UserInfoAt::class.java))
        }
    }

    override fun configViews() {
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })
        tvGetCode.setOnClickListener {
            BookApi.getInstance().sendSmsCode(etPhone.text.toString().trim()).subscribe(CodeSubscriber("发送失败") {
                ToastUtils.showToast("验证码已发送")
            })
        }
        tvLogin.setOnClickListener { login() }
    }

    override fun initDatas() {
        showUserInfo()
    }

    private fun showUserInfo() {
        val isLogin = UserManager.isLogin()
        // The two panels are always opposite: exactly one of llInfo and llLogin is visible.
        llInfo.visibility = if (isLogin) View.VISIBLE else View.GONE
        llLogin.visibility = if (isLogin) View.GONE else View.VISIBLE
        val info = UserManager.getUserInfo()
        tvName.text = info.nickname
        // The fields are filled from UserManager.getUserInfo on every call. For example, user_id
        // 42 shows "ID：42", and any is_vip other than 1 shows as a regular user.
        tvId.text = "ID：${info.user_id}"
        tvVip.text = if (info.is_vip == 1) "VIP会员" else "普通用户"
    }

    private fun login() {
        showDialog()
        BookApi.getInstance().login(etPhone.text.toString().trim(), etCode.text.toString().trim())
            .subscribe(object : ApiSubscriber<LoginBean>() {
                override fun getClassType(): Class<LoginBean> {
                    return LoginBean::class.java
                }

                override fun onSuccess(t: LoginBean) {
                    super.onSuccess(t)
                    // A reply can arrive here and still carry a failing code. In that case the
                    // server message, or a default, is shown and nothing is stored.
                    if (FunUtils.isSuccess(t.code)) {
                        UserManager.userLogin(t)
                        // The panels do not switch here. The page redraws only after the profile
                        // request succeeds.
                        loadUserInfo()
                    } else {
                        ToastUtils.showToast(t.message ?: "登录失败")
                    }
                }

                override fun onFail(message: String) {
                    super.onFail(message)
                    ToastUtils.showToast(message)
                }

                override fun onFinish(success: Boolean, t: LoginBean?, e: Throwable?) {
                    super.onFinish(success, t, e)
                    dismissDialog()
                }
            })
    }

    private fun loadUserInfo() {
        BookApi.getInstance().userInfo.subscribe(object : ApiSubscriber<UserInfoResp>() {
            override fun getClassType(): Class<UserInfoResp> {
                return UserInfoResp::class.java
            }

            override fun onSuccess(t: UserInfoResp) {
                super.onSuccess(t)
                UserManager.saveUserInfo(t.result)
                PrefsManager.setLastLogin(LastLoginInfo().apply {
                    platName = "Phone"
                    // userName is null when the profile reply has no result.
                    userName = t.result?.nickname
                })
                // Posted once the profile and last-login record are saved, so other screens can
                // refresh their own login state.
                EventBus.getDefault().post(LoginInOrOutEvent(true))
                showUserInfo()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.at_user_info
    }

    override fun getPageName(): String {
        return "用户信息页面"
    }
}
