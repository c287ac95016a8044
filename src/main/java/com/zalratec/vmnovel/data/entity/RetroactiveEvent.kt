package com.zalratec.vmnovel.data.entity

//补签状态
class RetroactiveEvent
