package com.zalratec.vmnovel.data.entity

//刷新金币数量
class RefreshCoinEvent
