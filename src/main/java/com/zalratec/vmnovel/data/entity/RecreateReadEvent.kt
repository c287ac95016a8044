package com.zalratec.vmnovel.data.entity

//切换日夜间模式 重建阅读页
class RecreateReadEvent
