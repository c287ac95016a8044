/*
 * Keeps app settings, per-user data and cached server responses in three PrefsProvider stores:
 * settings, userData and mainCache. Each value is stored under a fixed key, either as a primitive
 * or as a Gson JSON string, and some keys get a suffix (gender, type, channel id, uid or tag) so
 * one prefix holds many entries. Each setter writes straight through and the matching getter reads
 * and parses on every call, so no state is held in this class. Entries keyed by
 * UserManager.INSTANCE.getUid() depend on which user is current at the moment of each call, so a
 * set and a later get only meet if the uid has not changed in between.
 */
package com.zalratec.vmnovel.utils.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vmnovel.data.entity.BannerResp;
import com.zalratec.vmnovel.data.entity.BookCityResp;
import com.zalratec.vmnovel.data.entity.BookTypeResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.ClassifyResp;
import com.zalratec.vmnovel.data.entity.LastLoginInfo;
import com.zalratec.vmnovel.data.entity.LoginBean;
import com.zalratec.vmnovel.data.entity.MyChannelResp;
import com.zalratec.vmnovel.data.entity.ReadtimeResp;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.data.entity.WordsResp;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.PrefsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static; callers use the class directly and never need an instance.
 */
public class PrefsManager {
    private static final String NIGHT_MODEL = "NIGHT_MODEL";
    private static final String EYE_SHIELD = "EYE_SHIELD";
    /**
     * The leading underscore exists because this key is only used as a suffix after the uid, e.g.
     * uid 42 gives "42_AUTO_BUY", so each account keeps its own flag.
     */
    private static final String AUTO_BUY = "_AUTO_BUY";
    private static final String SHELF_MODE = "SHELF_MODE";
    private static final String POST_MESSAGE = "POST_MESSAGE";
    private static final String SHUJIA_RECOMMEND = "SHUJIA_RECOMMEND";
    private static final String LASTLOGIN = "LASTLOGIN";
    private static final String USERINFO = "USERINFO";
    private static final String READTIME = "READTIME";
    private static final String KEEP_SCREEN_ON = "KEEP_SCREEN_ON";
    private static final String SCREEN_ROTATION_LOCK = "SCREEN_ROTATION_LOCK";
    private static final String FLIP_STYLE = "FLIP_STYLE";
    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    private static final String SEARCH_HOT = "LOG_SEARCH_HOT";
    private static final String SETTING_NOTIFY = "SETTING_NOTIFY";
    private static final String REDDOT_NOTIFY = "REDDOT_NOTIFY";
    private static final String CATE_SEX = "CATE_SEX";
    private static final String BOOK_SORT_TYPE = "BOOK_SORT_TYPE";
    /**
     * Only these two sort values are named; getBookSortType falls back to BOOK_SORT_TYPE_READ when
     * nothing has been saved.
     */
    public static final int BOOK_SORT_TYPE_READ = 1;
    public static final int BOOK_SORT_TYPE_UPDATE = 2;

    private static final String USER_NAME = "USER_NAME";
    private static final String USER_ALIAS = "USER_ALIAS";
    private static final String USER_ID = "USER_ID";
    private static final String USER_TOKEN = "USER_TOKEN";

    private static final String READ_FONT = "READ_FONT";
    private static final String LINE_SPACE_RATIO = "LINE_SPACE_RATIO";
    private static final String BD_SPEAK_SPEED = "BD_SPEAK_SPEED";
    private static final String BD_SPEAK_VOICE_NAME = "BD_SPEAK_VOICE_NAME";
    private static final String LAST_REPORT_WRONG_CHAPTER_TIME = "LAST_REPORT_WRONG_CHAPTER_TIME";

    /**
     * Unlike most keys here this one is lower case; the stored key is exactly this string, so
     * renaming it would orphan existing cached data.
     */
    private static final String CACHE_SYS_INIT = "cache_sys_init";
    private static final String JPUSH_MSG = "JPUSH_MSG";
    private static final String LOCAL_SHUJIA_PUSH_TIME = "LOCAL_SHUJIA_PUSH_TIME";
    private static final String LOGININFO = "LOGININFO";

    private static final String CACHE_CLASSIFY = "CACHE_CLASSIFY";
    private static final String CACHE_FENLEI_TYPE = "CACHE_FENLEI_TYPE";
    private static final String CACHE_BOOKCITY_TITLE_TYPE = "CACHE_BOOKCITY_TITLE_TYPE";
    private static final String CACHE_SHUCHENG_TYPE = "CACHE_SHUCHENG_TYPE";
    private static final String cache_banner = "cache_banner";

    private static final String cache_shujia_book = "cache_shujia_book";
    private static final String cache_last_book = "cache_last_book";
    private static final String SHARE_IMG = "SHARE_IMG";
    private static final String LOG_UPLOAD_TIME = "LOG_UPLOAD_TIME";
    private static final String HUAWEI_TOKEN = "HUAWEI_TOKEN";

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse, so callers
     * must null-check. Gson writes a null bean as the text "null", which parses back to null here.
     */
    public static SysInitBean getSysInitBean() {
        String info = PrefsProvider.mainCache.getString(CACHE_SYS_INIT);
        if (TextUtils.isEmpty(info))
            return null;
        try {
            return new Gson().fromJson(info, SysInitBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setSysInitBean(SysInitBean bean) {
        PrefsProvider.mainCache.putString(CACHE_SYS_INIT, new Gson().toJson(bean));
    }

    public static void setNightModel(boolean isNight) {
        PrefsProvider.settings.putBoolean(NIGHT_MODEL, isNight);
    }

    public static boolean isNightModel() {
        return PrefsProvider.settings.getBoolean(NIGHT_MODEL, false);
    }

    public static void setEyeShield(boolean isEyeShield) {
        PrefsProvider.settings.putBoolean(EYE_SHIELD, isEyeShield);
    }

    public static boolean isEyeShield() {
        return PrefsProvider.settings.getBoolean(EYE_SHIELD, false);
    }

    public static void setBookSortType(int type) {
        PrefsProvider.settings.putInt(BOOK_SORT_TYPE, type);
    }

    public static int getBookSortType() {
        return PrefsProvider.settings.getInt(BOOK_SORT_TYPE, BOOK_SORT_TYPE_READ);
    }

    public static final void setFlipStyle(int style) {
        PrefsProvider.settings.putInt(FLIP_STYLE, style);
    }

    /**
     * Flip style values persisted as plain ints; FLIP_STYLE_PAPER is the default when no style has
     * been saved.
     */
    public static final int FLIP_STYLE_PAPER = 1;
    public static final int FLIP_STYLE_EMULATION = 2;
    public static final int FLIP_STYLE_SCROLL = 3;
    public static final int FLIP_STYLE_VERTICAL = 4;
    public static final int FLIP_STYLE_NONE = 5;

    public static final int getFlipStyle() {
        return PrefsProvider.settings.getInt(FLIP_STYLE, FLIP_STYLE_PAPER);
    }

    public static void setSearchHots(WordsResp bean) {
        PrefsProvider.settings.putString(SEARCH_HOT, new Gson().toJson(bean));
    }

    /**
     * Parse failures are logged through MLog and then treated the same as a missing value,
     * returning null.
     */
    public static WordsResp getSearchHots() {
        String str = PrefsProvider.settings.getString(SEARCH_HOT);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new Gson().fromJson(str, WordsResp.class);
        } catch (Exception e) {
            MLog.e(e.getMessage());
        }

        return null;

    }

    /**
     * Writing an empty string rather than removing the key is enough, because getSearchHistory
     * treats an empty value as an empty list.
     */
    public static void clearSearchHistory() {
        PrefsProvider.settings.putString(SEARCH_HISTORY, "");
    }

    /**
     * Loads the whole list, drops the first matching entry if present, and writes the full list
     * back; a name not in the list still causes a rewrite of unchanged data.
     */
    public static void deleteSearchHistory(String bookName) {
        List<String> list = getSearchHistory();
        if (list.contains(bookName)) {
            list.remove(bookName);
        }

        PrefsProvider.settings.putString(SEARCH_HISTORY, new Gson().toJson(list));
    }

    /**
     * Moves or inserts the name at the front, so the list runs newest first. Removing an existing
     * copy first prevents duplicates: with ["a","b"], appending "b" gives ["b","a"]. Each call
     * adds at most one entry, so removing a single index is enough to keep the size at 20: a full
     * list of 20 plus a new name reaches 21 and index 20, the oldest, is dropped.
     */
    public static void appendSearchHistory(String bookName) {
        List<String> list = getSearchHistory();
        if (list.contains(bookName)) {
            list.remove(bookName);
        }
        list.add(0, bookName);
        // keep at most 20 entries
        if (list.size() > 20) {
            list.remove(20);
        }
        PrefsProvider.settings.putString(SEARCH_HISTORY, new Gson().toJson(list));
    }

    /**
     * The returned list is mutated by the delete and append methods, so it must be modifiable: an
     * empty value gives a new ArrayList and Gson builds an ArrayList for a List type. There is no
     * try/catch, so malformed stored JSON throws here.
     */
    public static List<String> getSearchHistory() {
        String str = PrefsProvider.settings.getString(SEARCH_HISTORY);
        return TextUtils.isEmpty(str) ? new ArrayList() : new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void setKeepScreenOn(boolean isKeep) {
        PrefsProvider.settings.putBoolean(KEEP_SCREEN_ON, isKeep);
    }

    public static boolean isKeepScreenOn() {
        // Both screen flags default to true when the user has never changed them.
        return PrefsProvider.settings.getBoolean(KEEP_SCREEN_ON, true);
    }

    public static final void setScreenRotationLock(boolean isLock) {
        PrefsProvider.settings.putBoolean(SCREEN_ROTATION_LOCK, isLock);
    }

    public static final boolean isScreenRotationLock() {
        return PrefsProvider.settings.getBoolean(SCREEN_ROTATION_LOCK, true);
    }

    public static void setCateSex(int sex) {
        PrefsProvider.userData.putInt(CATE_SEX, sex);
    }

    public static int getCateSex() {
        return PrefsProvider.userData.getInt(CATE_SEX, 0);
    }

    /**
     * Zero is the default of getCateSex, so it doubles as the "not chosen yet" marker; storing 0
     * explicitly also reads as not set.
     */
    public static boolean hasSetCateSex() {
        return getCateSex() != 0;
    }

    public static void setUserAlias(String alias) {
        PrefsProvider.userData.putString(USER_ALIAS, alias);
    }

    public static String getUserAlias() {
        return PrefsProvider.userData.getString(USER_ALIAS);
    }

    public static void setUserName(String name) {
        PrefsProvider.userData.putString(USER_NAME, name);
    }

    public static String getUserName() {
        return PrefsProvider.userData.getString(USER_NAME);
    }

    public static void setUid(Long uid) {
        PrefsProvider.userData.putLong(USER_ID, uid);
    }

    public static Long getUserUid() {
        return PrefsProvider.userData.getLong(USER_ID);
    }

    public static void setUserToken(String token) {
        PrefsProvider.userData.putString(USER_TOKEN, token);
    }

    public static String getUserToken() {
        return PrefsProvider.userData.getString(USER_TOKEN);
    }

    public static void setShelfMode(String tag) {
        PrefsProvider.userData.putString(SHELF_MODE, tag);
    }

    public static String getShelfMode() {
        // Defaults to "list" when no shelf mode has been stored.
        return PrefsProvider.userData.getString(SHELF_MODE, "list");
    }

    public static void setAutoBuy(boolean isAutoBuy) {
        // The key is built from the uid current at call time, so switching accounts changes which
        // flag is read and written.
        PrefsProvider.userData.putBoolean(UserManager.INSTANCE.getUid() + AUTO_BUY, isAutoBuy);
    }

    public static boolean isAutoBuy() {
        // Defaults to true, so a user with no stored choice is treated as auto-buying.
        return PrefsProvider.userData.getBoolean(UserManager.INSTANCE.getUid() + AUTO_BUY, true);
    }

    public static void setPostMessage(boolean isPost) {
        PrefsProvider.userData.putBoolean(POST_MESSAGE, isPost);
    }

    public static boolean isPostMessage() {
        return PrefsProvider.userData.getBoolean(POST_MESSAGE, true);
    }

    public static void setShujiaRecommend(List<Books.ShuJiaRecommendBook> list) {
        PrefsProvider.userData.putString(SHUJIA_RECOMMEND, new Gson().toJson(list));
    }

    /**
     * Never returns null: a missing value, an empty string, a parse failure or a JSON "null" all
     * end in an empty ArrayList. Parse errors are swallowed silently.
     */
    public static List<Books.ShuJiaRecommendBook> getShujiaRecommend() {
        List<Books.ShuJiaRecommendBook> list = null;
        try {
            String string = PrefsProvider.userData.getString(SHUJIA_RECOMMEND, "");
            if (!TextUtils.isEmpty(string)) {
                list = new Gson().fromJson(string, new TypeToken<List<Books.ShuJiaRecommendBook>>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void setReadFont(String path) {
        PrefsProvider.userData.putString(READ_FONT, path);
    }

    public static String getReadFont() {
        return PrefsProvider.userData.getString(READ_FONT);
    }

    public static void setLineSpaceRatio(float ratio) {
        PrefsProvider.userData.putFloat(LINE_SPACE_RATIO, ratio);
    }

    public static float getLineSpaceRatio() {
        // Default ratio of 0.9 applies until the user sets one.
        return PrefsProvider.userData.getFloat(LINE_SPACE_RATIO, 0.9F);
    }

    public static void setSpeakSpeed(int speed) {
        PrefsProvider.userData.putInt(BD_SPEAK_SPEED, speed);
    }

    public static int getSpeakSpeed() {
        // Default speech speed is 5 when none has been saved.
        return PrefsProvider.userData.getInt(BD_SPEAK_SPEED, 5);
    }

    /**
     * Voice choices are stored as these string codes, not as ints; getSpeakVoiceName returns
     * VOLICE_MAN when nothing is saved.
     */
    public static final String VOLICE_WOMAN = "0";
    public static final String VOLICE_MAN = "1";
    public static final String VOLICE_ESPECIALLY_PMAN = "2";
    public static final String VOLICE_EMOTION_MAN = "3";
    public static final String VOLICE_GIRL = "4";

    public static void setSpeakVoiceName(String name) {
        PrefsProvider.userData.putString(BD_SPEAK_VOICE_NAME, name);
    }

    public static String getSpeakVoiceName() {
        return PrefsProvider.userData.getString(BD_SPEAK_VOICE_NAME, VOLICE_MAN);
    }

    public static void setLastReportWrongChapterTime(long time) {
        PrefsProvider.userData.putLong(LAST_REPORT_WRONG_CHAPTER_TIME, time);
    }

    public static long getLastReportWrongChapterTime() {
        // A default of 0 means no report has been recorded yet.
        return PrefsProvider.userData.getLong(LAST_REPORT_WRONG_CHAPTER_TIME, 0L);
    }

    public static void setPushMsg(String str) {
        PrefsProvider.mainCache.putString(JPUSH_MSG, str);
    }

    public static String getPushMsg() {
        return PrefsProvider.mainCache.getString(JPUSH_MSG);
    }

    public static void setLocalShujiaPushTime(long time) {
        PrefsProvider.mainCache.putLong(LOCAL_SHUJIA_PUSH_TIME, time);
    }

    /**
     * Returned boxed as Long; the value comes straight from mainCache.getLong without a default
     * argument.
     */
    public static final Long getLocalShujiaPushTime() {
        return PrefsProvider.mainCache.getLong(LOCAL_SHUJIA_PUSH_TIME);
    }


    public static void setLoginInfo(LoginBean bean) {
        PrefsProvider.userData.putString(LOGININFO, new Gson().toJson(bean));
    }

    /**
     * An empty stored value yields a new LoginBean so callers get an object, not null; malformed
     * JSON is not caught and throws from Gson.
     */
    public static LoginBean getLoginInfo() {
        String info = PrefsProvider.userData.getString(LOGININFO);
        if (TextUtils.isEmpty(info)) {
            return new LoginBean();
        } else {
            return new Gson().fromJson(info, LoginBean.class);
        }
    }

    public static void setUserInfo(UserInfoResp.UserInfo userInfo) {
        PrefsProvider.userData.putString(USERINFO, new Gson().toJson(userInfo));
    }

    /**
     * Same pattern as getLoginInfo: empty gives a new UserInfo, a parse error propagates.
     */
    public static UserInfoResp.UserInfo getUserInfo() {
        String info = PrefsProvider.userData.getString(USERINFO);
        if (TextUtils.isEmpty(info)) {
            return new UserInfoResp.UserInfo();
        } else {
            return new Gson().fromJson(info, UserInfoResp.UserInfo.class);
        }
    }

    public static void setReadtime(ReadtimeResp.ReadtimeBean bean) {
        // The uid is appended after the prefix here, e.g. uid 42 gives "READTIME42", the reverse
        // order of the auto-buy key.
        PrefsProvider.userData.putString(READTIME + UserManager.INSTANCE.getUid(), new Gson().toJson(bean));
    }

    /**
     * Unlike the login getters this returns null when nothing is stored for the current uid.
     */
    public static ReadtimeResp.ReadtimeBean getReadtime() {
        String info = PrefsProvider.userData.getString(READTIME + UserManager.INSTANCE.getUid());
        if (TextUtils.isEmpty(info)) {
            return null;
        } else {
            return new Gson().fromJson(info, ReadtimeResp.ReadtimeBean.class);
        }
    }

    public static void setLastLogin(LastLoginInfo bean) {
        PrefsProvider.userData.putString(LASTLOGIN, new Gson().toJson(bean));
    }

    /**
     * Empty gives a new LastLoginInfo; parse errors are not caught.
     */
    public static LastLoginInfo getLastLoginInfo() {
        String info = PrefsProvider.userData.getString(LASTLOGIN);
        if (TextUtils.isEmpty(info)) {
            return new LastLoginInfo();
        } else {
            return new Gson().fromJson(info, LastLoginInfo.class);
        }
    }

    /**
     * Gender and id are concatenated as decimal text, e.g. gender 1 and classifyId 5 give
     * "CACHE_CLASSIFY15"; getClassifyCache must be called with the same pair to read it back.
     */
    public static void setClassifyCache(ClassifyResp bean, int gender, int classifyId) {
        PrefsProvider.mainCache.putString(CACHE_CLASSIFY + gender + classifyId, new Gson().toJson(bean));
    }

    /**
     * Returns an empty ClassifyResp when no cache exists for that pair, so a miss and an empty
     * response look alike to the caller.
     */
    public static ClassifyResp getClassifyCache(int gender, int classifyId) {
        String info = PrefsProvider.mainCache.getString(CACHE_CLASSIFY + gender + classifyId);
        if (TextUtils.isEmpty(info)) {
            return new ClassifyResp();
        } else {
            return new Gson().fromJson(info, ClassifyResp.class);
        }
    }

    /**
     * Key is CACHE_FENLEI_TYPE followed by gender then type, e.g. gender 2 and type 3 give
     * "CACHE_FENLEI_TYPE23".
     */
    public static void setFenLeiCache(BookTypeResp bean, int gender, int type) {
        PrefsProvider.mainCache.putString(CACHE_FENLEI_TYPE + gender + type, new Gson().toJson(bean));
    }

    public static BookTypeResp getFenLeiCache(int gender, int type) {
        String info = PrefsProvider.mainCache.getString(CACHE_FENLEI_TYPE + gender + type);
        if (TextUtils.isEmpty(info)) {
            return new BookTypeResp();
        } else {
            return new Gson().fromJson(info, BookTypeResp.class);
        }
    }


    /**
     * A single entry with no suffix; each save replaces the previous one.
     */
    public static void setBookCityTitleCache(MyChannelResp bean) {
        PrefsProvider.mainCache.putString(CACHE_BOOKCITY_TITLE_TYPE, new Gson().toJson(bean));
    }

    public static MyChannelResp getBookCityTitleCache() {
        String info = PrefsProvider.mainCache.getString(CACHE_BOOKCITY_TITLE_TYPE);
        if (TextUtils.isEmpty(info)) {
            return new MyChannelResp();
        } else {
            return new Gson().fromJson(info, MyChannelResp.class);
        }
    }

    public static void setShuChengCache(BookCityResp bean, int type) {
        PrefsProvider.mainCache.putString(CACHE_SHUCHENG_TYPE + type, new Gson().toJson(bean));
    }

    /**
     * A miss returns a new empty BookCityResp rather than null.
     */
    public static BookCityResp getShuChengCache(int type) {
        String info = PrefsProvider.mainCache.getString(CACHE_SHUCHENG_TYPE + type);
        if (TextUtils.isEmpty(info)) {
            return new BookCityResp();
        } else {
            return new Gson().fromJson(info, BookCityResp.class);
        }
    }

    /**
     * One banner cache per channel, e.g. channel 7 is stored under "cache_banner7".
     */
    public static void setBanner(BannerResp bean, int channelId) {
        PrefsProvider.mainCache.putString(cache_banner + channelId, new Gson().toJson(bean));
    }

    public static BannerResp getBanner(int channelId) {
        String info = PrefsProvider.mainCache.getString(cache_banner + channelId);
        if (TextUtils.isEmpty(info)) {
            return new BannerResp();
        } else {
            return new Gson().fromJson(info, BannerResp.class);
        }
    }


    public static void setShuJiaList(List<Books.Book> list) {
        PrefsProvider.mainCache.putString(cache_shujia_book, new Gson().toJson(list));
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse, unlike getShujiaRecommend,
     * which returns an empty list.
     */
    public static List<Books.Book> getShuJiaList() {
        String info = PrefsProvider.mainCache.getString(cache_shujia_book);
        if (TextUtils.isEmpty(info))
            return null;
        try {
            return new Gson().fromJson(info, new TypeToken<List<Books.Book>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes the key itself rather than writing an empty string.
     */
    public static void removeShuJiaList() {
        PrefsProvider.mainCache.remove(cache_shujia_book);
    }

    /**
     * Returns null when nothing is stored; malformed JSON is not caught here.
     */
    public static Books.Book getCacheLastBook() {
        String info = PrefsProvider.mainCache.getString(cache_last_book);
        if (TextUtils.isEmpty(info))
            return null;
        return new Gson().fromJson(info, Books.Book.class);

    }

    public static void setCacheLastBook(Books.Book book) {
        PrefsProvider.mainCache.putString(cache_last_book, new Gson().toJson(book));
    }

    public static void setShareImg(String url) {
        PrefsProvider.mainCache.putString(SHARE_IMG, url);
    }

    public static String getShareImg() {
        return PrefsProvider.mainCache.getString(SHARE_IMG);
    }

    public static void setLogUploadTime(long time, int type) {
        PrefsProvider.mainCache.putLong(LOG_UPLOAD_TIME + type, time);
    }

    /**
     * Stored per type, e.g. type 1 uses "LOG_UPLOAD_TIME1"; a type never written reads as 0.
     */
    public static Long getLogUploadTime(int type) {
        return PrefsProvider.mainCache.getLong(LOG_UPLOAD_TIME + type, 0L);
    }

    public static void setSettingNotify(boolean isNotify) {
        PrefsProvider.mainCache.putBoolean(SETTING_NOTIFY, isNotify);
    }

    /**
     * Defaults to true and lives in mainCache, not in the settings store that holds the other
     * display switches.
     */
    public static boolean getSettingNotify() {
        return PrefsProvider.mainCache.getBoolean(SETTING_NOTIFY, true);
    }

    public static void setHuaWeiToken(String token) {
        PrefsProvider.mainCache.putString(HUAWEI_TOKEN, token);
    }

    public static String getHuaWeiToken() {
        // Passes "" as the default, so callers get an empty string instead of whatever getString
        // returns for a missing key.
        return PrefsProvider.mainCache.getString(HUAWEI_TOKEN, "");
    }

    /**
     * One flag per tag, e.g. tag "msg" uses "REDDOT_NOTIFYmsg"; tags that were never set read as
     * false.
     */
    public static void setRedDotNotify(String tag, boolean show) {
        PrefsProvider.mainCache.putBoolean(REDDOT_NOTIFY + tag, show);
    }

    public static boolean getRedDotNotify(String tag) {
        return PrefsProvider.mainCache.getBoolean(REDDOT_NOTIFY + tag, false);
    }

}
