/*
 * Detects a device swap by keeping a copy of the Android ID in a hidden file on external storage
 * and comparing it with the current ID on later runs. checkCheating writes the ID when the file is
 * absent, or reads back its first line when it is present. If that line is longer than ten
 * characters and lacks the current ID, "1" goes to LogUpUtils and 1 is returned. Every other path,
 * including unavailable storage or a failed read or write, reports "0" and returns 0.
 */
package com.zalratec.vmnovel.utils

import android.os.Environment
import com.blankj.utilcode.util.DeviceUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

/**
 * 数据采集存在刷数据的可能，目前采取：备份机器id到sd卡
 */
object AntiCheatingUtils {

    private fun uploadCheating(user_type: String) {

// 上传 user_type: 正常用户是0 作弊用户是1
        LogUpUtils.post("cheating", "user_type", user_type)
    }

    fun checkCheating(): Int {
        //检查sd卡是否挂在，否则为异常数据
        var SDStatus =
            !(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable())
        if (SDStatus) {
            val sdPath = Environment.getExternalStorageDirectory().absolutePath
            var sysFile = File(sdPath + File.separator + ".sys")
            //创建指定文件夹
            if (!sysFile.exists()) {
                sysFile.mkdir()
            }
            //创建指定文件
            sysFile = File(sdPath + File.separator + ".sys" + File.separator + ".system.txt")
            if (sysFile.exists()) {
                //存在检查内容与当前是否一致
                try {
                    val br = BufferedReader(FileReader(sysFile))
                    val info = br.use { it.readLine() }
                    // Stored content of ten characters or fewer is not compared, so the check
                    // falls through to a normal result.
                    if (info.length > 10) {
                        val phoneInfo = DeviceUtils.getAndroidID()
                        // A substring test, so the stored line may carry extra text around the ID
                        // and still match.
                        if (!info.contains(phoneInfo)) {
                            uploadCheating("1")
                            return 1
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    //创建指定文件 并写入对应内容
                    sysFile.createNewFile()
                    val writer = BufferedWriter(FileWriter(sysFile))
                    val androidId = DeviceUtils.getAndroidID()
                    writer.write(androidId)
                    writer.close()
                } catch ( e : IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Reached on every path except a mismatch, including the first run that only writes the
        // file.
        uploadCheating("0")
        return 0
    }

}
