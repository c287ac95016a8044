/*
 * UserManager keeps the user's login state and device identity, reading and writing all of it
 * through PrefsManager. userLogin saves the login bean and token. saveUserInfo saves the profile
 * and registers a push alias built from the uid with JPush and MiPush. isLogin depends only on the
 * saved token, which logout empties along with the other user fields. A device alias is built once
 * by getDeviceId and reused after that.
 */
package com.zalratec.vmnovel.utils.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.SessionUtil
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.LoginBean
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.manager.XsFreeManager
import com.zalratec.vmnovel.utils.FunUtils
import com.xiaomi.mipush.sdk.MiPushClient
import java.util.UUID

/**
 * 用户信息管理
 *
 */
object UserManager {

    /**
     * Saves a device-derived alias only when none is stored, so an existing alias is never
     * replaced.
     */
    fun init() {
        if (!TextUtils.isEmpty(PrefsManager.getUserAlias())) {
            return
        }
        PrefsManager.setUserAlias(getDeviceId())
    }

    /**
     * A null bean is ignored and earlier login data stays. The token saved here is what isLogin
     * later checks.
     */
    fun userLogin(bean: LoginBean?) {
        if (null != bean) {
            PrefsManager.setLoginInfo(bean)
            PrefsManager.setUserToken(bean.token)
        }
    }

    fun getLoginInfo(): LoginBean {
        return PrefsManager.getLoginInfo()
    }

    fun saveUserInfo(info: UserInfoResp.UserInfo?) {
        info?.let {
            PrefsManager.setUserInfo(info)
            PrefsManager.setUserName(info.nickname)
            PrefsManager.setUid(info.user_id)
            val uid: Long = info.user_id

            // The uid, narrowed with toInt(), is passed as the JPush sequence number. Both push
            // services get the same alias text: FunUtils.PushAlias followed by the uid.
            JPushInterface.setAlias(XsApp.getInstance(), uid.toInt(), FunUtils.PushAlias + uid)
            MiPushClient.setAlias(XsApp.getInstance(), FunUtils.PushAlias + uid, null)
        }
    }

    fun getUserInfo(): UserInfoResp.UserInfo {
        return PrefsManager.getUserInfo() ?: UserInfoResp.UserInfo()
    }

    fun getUid(): Long {
        // -100 is returned only when PrefsManager yields null. logout stores 0L, not null, so
        // after logout this returns 0.
        return PrefsManager.getUserUid() ?: -100
    }

    fun getUserToken(): String {
        return PrefsManager.getUserToken() ?: ""
    }

    fun isPhone(): Boolean {
        // Only an is_device() value of 0 counts as a phone login. Missing login info maps to -1
        // and so gives false.
        return (PrefsManager.getLoginInfo()?.is_device() ?: -1) == 0
    }

    fun isLogin(): Boolean {
        return !TextUtils.isEmpty(getUserToken())
    }

    /**
     * User fields are overwritten with empty values rather than removed. The empty token is what
     * makes isLogin false.
     */
    fun logout() {
        PrefsManager.setUserName("")
        PrefsManager.setUid(0L)
        PrefsManager.setUserInfo(UserInfoResp.UserInfo())
        PrefsManager.setUserToken("")
        SPUtils.getInstance().put("isListenBook", false)
        // The share flag is keyed per day, so only today's flag is reset.
        SPUtils.getInstance().put("dailyShareBook" + SessionUtil.dayTag(), false)
        XsFreeManager.release()
    }

    /**
     * Creates the alias if none is stored, then strips dashes and writes the result back. For
     * example, a stored "a_aId1-2" becomes "a_aId12". The method returns a fresh read from
     * PrefsManager after these writes.
     */
    fun getUserAlias(): String {
        var alias = PrefsManager.getUserAlias()
        if (TextUtils.isEmpty(alias)) {
            alias = getDeviceId()
            PrefsManager.setUserAlias(alias)
        }
        if (alias != null && alias.contains('-')) {
            alias = alias.replace("-", "")
            PrefsManager.setUserAlias(alias)
        }

        return PrefsManager.getUserAlias()
    }

    /**
     * Tries IMEI or deviceId, then the SIM serial, then ANDROID_ID, then the Wi-Fi MAC, then a
     * random UUID. The first non-empty value wins, and each result is prefixed with "a_" and a
     * source tag. These early returns skip the dash and colon stripping on the last line.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceId(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("a_")
        try {
            val tm = XsApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var deviceId: String?
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = tm.imei
                } else {
                    deviceId = tm.deviceId
                }

                if (!TextUtils.isEmpty(deviceId)) {
                    stringBuilder.append("imei")
                    stringBuilder.append(deviceId)
                    return stringBuilder.toString()
                }
            } catch (e: Exception) {
            }

            try {
                deviceId = tm.simSerialNumber
                if (!TextUtils.isEmpty(deviceId)) {
                    stringBuilder.append("sn")
                    stringBuilder.append(deviceId)
                    return stringBuilder.toString()
                }
            } catch (e: Exception) {
            }

            deviceId = Settings.Secure.getString(XsApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
            if (!TextUtils.isEmpty(deviceId)) {
                stringBuilder.append("aId")
                stringBuilder.append(deviceId)
                return stringBuilder.toString()
            }

            val wifiMan = XsApp.getInstance().applicationContext.getSystemService(
                Context.WIFI_SERVICE) as WifiManager

            val wifiInf = wifiMan.connectionInfo

            // Each step of the chain needs a non-empty value, otherwise it moves on to the UUID.
            deviceId = wifiInf.macAddress
            if (!TextUtils.isEmpty(deviceId)) {
                stringBuilder.append("mac")
                stringBuilder.append(deviceId)
                return stringBuilder.toString()
            }

            deviceId = getUUID()
            if (!TextUtils.isEmpty(deviceId)) {
                stringBuilder.append("_id")
                stringBuilder.append(deviceId)
                return stringBuilder.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            stringBuilder.append("_id")
            stringBuilder.append(getUUID())
        }

        return stringBuilder.toString().replace("-", "").replace(":", "")
    }

    private fun getUUID(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Returns the raw IMEI or deviceId with no prefix, or "android" when it is empty or the read
     * throws.
     */
    @SuppressLint("MissingPermission")
    fun getImei(): String {
        val stringBuilder = StringBuilder()
        try {
            val tm = XsApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var deviceId: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = tm.imei
            } else {
                deviceId = tm.deviceId
            }

            if (!TextUtils.isEmpty(deviceId)) {
                stringBuilder.append(deviceId)
                return stringBuilder.toString()
            }
        } catch (e: Exception) {
        }
        return "android"
    }


}
