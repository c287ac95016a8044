/*
 * Reads and writes plain text on the system clipboard through the application context.
 */
package com.zalratec.vmnovel.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zalratec.vmnovel.XsApp

object ClipboardUtils {
    private fun manager() = XsApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * "" when the clipboard holds no text.
     */
    fun getText(): String {
        val clip = manager().primaryClip
        if (clip == null || clip.itemCount == 0) return ""
        // Only the first item is read; coerceToText also turns a non-text item into text.
        return clip.getItemAt(0).coerceToText(XsApp.getInstance()).toString()
    }

    fun copyText(text: String) {
        // Replaces the whole primary clip with one plain-text item labelled "text".
        manager().setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
