package com.zalratec.vmnovel.data.entity

//章节解析修正 关闭阅读页
class ChapterErrorEvent
