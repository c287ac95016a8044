package com.zalratec.vmnovel.data.entity

//更新排名阅读时长
class RankChangeEvent
