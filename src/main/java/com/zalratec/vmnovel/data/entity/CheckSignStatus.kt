package com.zalratec.vmnovel.data.entity

//检测签到状态
class CheckSignStatus
