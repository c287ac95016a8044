/*
 * Gathers the string keys that name ad placements as compile-time constants in a companion object,
 * so callers read them as AdPostion.SPLASH without creating an instance. Every value follows the
 * pos_ plus number form, and no two values are equal.
 */
package com.zalratec.vmnovel.data.entity

/**
 * 广告推荐位
 */
class AdPostion {
    /**
     * These const strings are inlined into callers at compile time, so changing a value needs
     * those callers rebuilt.
     */
    companion object {
        const val SPLASH = "pos_1"
        const val SJ_BANNER = "pos_2"

        /**
         * 书籍列表中信息流广告
         */
        const val SJ_LIST = "pos_1002"

        /**
         * 书籍列表底部信息流广告
         */
        const val SJ_GRID = "pos_1003"

        /**
         * 阅读章节中间位置广告
         */
        const val READ_CHAPTER_CENTER = "pos_3"

        /**
         * 阅读底部广告
         */
        const val READ_BOTTOM = "pos_4"

        /**
         * 首页书城jinxuan推荐
         */
        const val DG_RECOMMEND = "pos_5"

        /**
         * 关闭广告个浮动在书籍列表中的书架图标广告
         */
        const val SUSPEND_BOOKRACK = "pos_6"

        /**
         * 关闭广告个浮动在书籍列表中的书城图标广告
         */
        const val SUSPEND_BOOKCITY = "pos_7"

        /**
         * 我的页面中的banner广告
         */
        const val BANNER_MINE = "pos_8"

        /**
         * 阅读器底部信息流广告
         */
        const val READ_BOTTOM_FEED = "pos_1009"

        /**
         * 阅读器章节末尾广告
         */
        const val READ_CHAPTER_END = "pos_9"

        /**
         * 动态开关免广告名称 注意是Boolean类型
         */
        const val READ_FREE_AD = "pos_10"

        /**
         * 阅读器banner 位置
         */
        const val READ_BANNER = "pos_10011"


        /**
         * These keys carry no description. Like the rest, each must stay distinct, since a
         * repeated value would make two placements indistinguishable.
         */
        const val VIDEO_SIGN = "pos_10013"
        const val VIDEO_FULI = "pos_10021"

        /**
         * 书架搜索小说结果信息流广告
         */
        const val SEARCH_RESULT = "pos_10023"

        /**
         * APP 退出广告
         */
        const val APP_EXIT = "pos_10024"
        const val VIDEO_READ_REST = "pos_10016"

        /**
         * 阅读器josnDialog宣传图视频解锁广告位
         */
        const val VIDEO_CHAPTER_SHOW = "pos_10025"

        const val VIDEO_CHAPTER_CACHE = "pos_11007"
        const val VIDEO_LISTEN_BOOK = "pos_10015"
    }
}
