/*
 * Holds the names reported to TalkingData as event ids and page names. XsApp's trackEvent,
 * trackEventWithValue and trackPage pass such a string unchanged to TCAgent, so the Chinese text
 * itself is the key the statistics are grouped under. The fields are public static but not final,
 * so they are not compile-time constants and each use reads the current value. Several hold
 * identical text, such as the male and female tab labels and checkIn and signIn. Anything logged
 * under equal strings ends up in one event.
 */
package com.zalratec.vmnovel;

/**
 * 事件命名：Talking Data用于统计按钮功能以及页面计时的名称
 */
public class EventNames {

    //Activity页面命名
    //书架
    public static String shelfRemoveRanking = "书架-移除书架书籍排行";
    /**
     * Unlike the hyphenated neighbour above, this text has no separator between its shelf and
     * history parts. Events are keyed by the exact string, so editing it starts a new event
     * instead of continuing this one.
     */
    public static String shelfReadHistory = "书架阅读历史";

    //搜索页
    public static String searchPage = "搜索页";
    //搜索
    public static String searchKeyword = "搜索-关键词";
    /**
     * Search with no results at all; kept apart from the next case, where results exist but the
     * first one is not an exact hit for the keyword.
     */
    public static String searchNoResult = "搜索-无结果";
    public static String searchNoExactMatch = "搜索-首条无精确命中";
    /**
     * The two ranking names separate books reached from the hot-search list from books found by
     * typing a query directly.
     */
    public static String searchHotRanking = "搜索-热门搜索书籍排行";
    public static String searchDirectRanking = "搜索-直接搜索排行";

    //书城页
    public static String bookCityPage = "书城页";
    //书城标题栏
    public static String bookCitySearch = "书城搜索";
    /**
     * Kept separate from bookCitySearch above, so the search bar and the search button on the book
     * city title bar count as two events.
     */
    public static String bookCitySearchButton = "书城搜索按钮";
    //回到顶部
    public static String backToTop = "返回顶部";
    //编辑频道
    public static String editChannel = "编辑频道";
    /**
     * Add and remove share the "book city - edit channel" prefix, following the hyphenated
     * hierarchy most names here use.
     */
    public static String bookCityEditChannelAdd = "书城-编辑频道-添加";
    public static String bookCityEditChannelRemove = "书城-编辑频道-移除";
    //各栏目的小说
    public static String bookCityChannel = "书城-频道";
    /**
     * A click on a column and a click on a book inside a column are separate events, both under
     * the book city channel prefix.
     */
    public static String bookCityChannelItemClick = "书城-频道-各栏目点击";
    public static String bookCityChannelBookClick = "书城-频道-栏目各书籍点击";

    //分类页
    public static String categoryPage = "分类页";
    //tab
    public static String maleLabel = "男生";
    /**
     * Same text as rankFemaleLabel and femaleTwo, just as maleLabel matches rankMaleLabel and
     * maleTwo. Only the event or page they are sent with tells these tabs apart, not the string.
     */
    public static String femaleLabel = "女生";
    //男生
    public static String categoryMaleClick = "分类-男生各分类点击";
    //女生
    public static String categoryFemaleClick = "分类-女生各分类点击";

    //排行页
    public static String rankPage = "排行页";
    /**
     * These ranking tab labels reuse the category tab text, so they cannot be distinguished by the
     * label value alone.
     */
    public static String rankMaleLabel = "男生";
    public static String rankFemaleLabel = "女生";

    //开屏页
    public static String splashPage = "开屏页";

    //猜你喜欢换一换
    public static String guessLikeChange = "猜你喜欢换一换";

    //大家都在看曝光
    public static String allReadingExposure = "大家都在看曝光";

    //大家都在看点击
    public static String allReadingClick = "大家都在看点击";

    //大家都在看换一换
    public static String allReadingChange = "大家都在看换一换";

    //书籍分享
    public static String bookShare = "书籍分享";

    //阅读页
    public static String readerPage = "阅读页";
    //添加书签
    public static String addBookmark = "添加书签";
    //移除书签
    public static String removeBookmark = "移除书签";
    //返回上一级
    public static String goBackParent = "返回上一级";

    //更多
    public static String more = "更多";
    //听书
    public static String listenBook = "听书";

    //阅读-功能-缓存
    public static String readerCache = "阅读-功能-缓存";
    //设置
    public static String settings = "设置";
    //刷新
    public static String refresh = "刷新";
    //目录
    public static String catalog = "目录";
    //报错
    public static String reportError = "报错";

    //更多设置
    public static String moreSettings = "更多设置";
    //阅读积分
    public static String readPoints = "阅读积分";
    //日间模式
    public static String dayMode = "日间模式";
    //夜间模式
    public static String nightMode = "夜间模式";
    //翻页效果报纸
    public static String pageFlipPaper = "翻页效果报纸";
    //翻页效果仿真
    public static String pageFlipSimulation = "翻页效果仿真";
    //翻页效果滚屏
    public static String pageFlipScroll = "翻页效果滚屏";
    //翻页效果上下
    public static String pageFlipVertical = "翻页效果上下";
    //翻页效果无
    public static String pageFlipNone = "翻页效果无";
    //阅读页-功能-缓存-缓存50章书籍排行
    public static String readerCache50Ranking = "阅读页-功能-缓存-缓存50章书籍排行";

    //我的页
    public static String mePage = "我的页";
    //点击个人信息
    public static String personalInfoClick = "个人信息点击";
    //点击登录
    public static String loginClick = "登录点击";
    //手机登录
    public static String phoneLogin = "手机号登录";
    //QQ登录
    public static String qqLogin = "QQ登录";
    //微信登录
    public static String wechatLogin = "微信登录";
    //点击积分商城
    public static String pointsMallClick = "积分商城点击";
    //点击阅读历史
    public static String readHistoryClick = "阅读历史点击";
    //vip页面
    public static String vipPage = "vip页面";
    //点击分享
    public static String shareClick = "分享点击";
    //微信分享
    public static String wechatShare = "微信分享";
    //朋友圈分享
    public static String momentsShare = "朋友圈分享";
    //qq分享
    public static String qqShare = "QQ分享";
    //qq空间分享
    public static String qqZoneShare = "QQ空间分享";
    //点击意见反馈
    public static String feedbackClick = "意见反馈点击";
    //写反馈点击
    public static String writeFeedbackClick = "写反馈点击";
    //联系客服点击
    public static String contactServiceClick = "联系客服点击";
    //点击设置
    public static String settingsClick = "设置点击";
    //礼包码-兑换
    public static String giftCodeExchange = "礼包码-兑换";
    //礼包码
    public static String giftCode = "礼包码";
    //签到
    public static String checkIn = "签到";
    //偏好女
    public static String preferFemale = "偏好女";
    //偏好男
    public static String preferMale = "偏好男";
    //书籍详情页
    public static String bookDetailPage = "书籍详情页";
    //猜你喜欢曝光
    public static String guessLikeExposure = "猜你喜欢曝光";
    //猜你喜欢点击
    public static String guessLikeClick = "猜你喜欢点击";
    //选择男女
    public static String chooseGender = "选择男女";
    //缓存100章书籍排行
    public static String readerCache100Ranking = "阅读页-功能-缓存-缓存100章书籍排行";
    //阅读页排行
    public static String readerPageRanking = "阅读页排行";
    //书籍详情页排行
    public static String bookDetailRanking = "书籍详情页排行";
    //男生
    public static String maleTwo = "男生";
    //女生
    public static String femaleTwo = "女生";
    //视频广告
    public static String videoAd = "视频广告";
    //进入后台
    public static String enterBackground = "进入后台";
    //正常退出
    public static String normalExit = "正常退出";
    //选择男
    public static String chooseMale = "选择男";
    //选择女
    public static String chooseFemale = "选择女";
    //跳过
    public static String skip = "跳过";

    //底部Tab
    public static String bottomTab = "底部Tab";
    //书城
    public static String bookCity = "书城";
    //书架
    public static String bookshelf = "书架";
    //福利
    public static String welfare = "福利";
    //我的
    public static String mine = "我的";

    //分类
    public static String category = "分类";
    //排行
    public static String ranking = "排行";
    //小说推荐弹窗
    public static String novelRecommendDialog = "小说推荐弹窗";
    //首页
    public static String home = "首页";

    //常规书架页命名
    public static String bookshelfPage = "书架页";
    /**
     * Bookshelf counterparts of the book city search and search-button names; bookshelfMore has no
     * book city twin.
     */
    public static String bookshelfSearch = "书架搜索";
    public static String bookshelfSearchButton = "书架搜索按钮";
    public static String bookshelfMore = "书架更多";

    //签到
    public static String signIn = "签到";

    //推荐点击
    public static String recommendClick = "推荐点击";

    //点击书架书籍
    public static String bookshelfBookClick = "点击书架书籍";

    //封面模式
    public static String coverMode = "封面模式";
    //列表模式
    public static String listMode = "列表模式";

    //书架-书架书籍排行
    public static String bookshelfBookRanking = "书架-书架书籍排行";
    //书架-推荐书籍排行
    public static String bookshelfRecommendRanking = "书架-推荐书籍排行";
    //书架-加入书架书籍排行
    public static String bookshelfAddRanking = "书架-加入书架书籍排行";

}
