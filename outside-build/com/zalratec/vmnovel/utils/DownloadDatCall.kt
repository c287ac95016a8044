/*
 * Streams a remote archive into a temporary file, extracts it into the app's text-data directory
 * and then removes the temporary file. All of this runs as one blocking RxJava Func1 step that
 * ignores its input.
 */
package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.AppConfig
import com.zalratec.vmnovel.data.network.BookApi
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import rx.functions.Func1

/**
 * Downloads the offline TTS data archive, unpacks it and deletes the archive.
 * Returns the result of deleting the archive, or Unit when the download failed.
 */
object DownloadDatCall : Func1<Void?, Any> {
    override fun call(v: Void?): Any {
        MLog.d("开始下载文件")
        val body = BookApi.getInstance().downloadFile("https://st.downloads.example/apks/baidu/OfflineTTSDatFiles.tar.gz")
        val file = FileUtils.createTempFile()
        var input: InputStream? = null
        var out: OutputStream? = null
        // Copies in 4 KB chunks. read returns -1 at end of stream, and only the first len bytes of
        // a chunk are valid, so a short read of 1000 bytes writes just those 1000.
        val buff = ByteArray(1024 * 4)
        return try {
            input = body.byteStream()
            out = FileOutputStream(file)
            while (true) {
                val len = input.read(buff)
                if (len == -1) {
                    break
                }
                out.write(buff, 0, len)
            }
            out.flush()
            MLog.d("下载文件完成，开始解压")
            FileUtils.unTarGzFile(file.absolutePath, AppConfig.TEXT_DAT_DIR)
            MLog.d("解压完成，删除压缩文件")
            MLog.e("=======>>> 解压完成file length = " + File(BDSpeakUtil.TEXT_FILE).length())
            file.delete()
        } catch (e: Exception) {
            // The partial temporary file is deleted on any failure, including a failed extraction,
            // before the stack trace is printed.
            file.delete()
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so an error while closing the input still lets
            // the output be closed.
            try {
                input?.close()
            } catch (ignored: Exception) {
            }

            try {
                out?.close()
            } catch (e: Exception) {
            }
        }
    }
}
