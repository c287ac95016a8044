/*
 * Wrapper around ReadtimeBean, which holds one read_time value as a Long.
 */
package com.zalratec.vmnovel.data.entity

class ReadtimeResp {
    class ReadtimeBean {
        var read_time: Long = 0
    }
}
