/*
 * Two shared instances serve requests: api resolves paths against the API host and staticApi
 * against the static host. A static adHost serves as the ad base address. updateHost sets all
 * three at once, whichever instance calls it, and call loads them on first use. call builds one
 * OkHttp request from the path and name/value pairs, adding the user token and alias. The endpoint
 * methods only choose the path, the HTTP method and the pairs.
 */
package com.zalratec.vmnovel.data.network;

import com.zalratec.vmnovel.AppBuildConfig;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.PrefsProvider;
import com.zalratec.vmnovel.utils.manager.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接口请求。每个方法返回服务端的原始JSON（io线程请求，主线程回调），由ApiSubscriber按getClassType解析。
 * 地址取自设置（PrefsProvider.mainCache，默认AppBuildConfig），updateHost()重新读取。
 */
public class BookApi {
    /**
     * Keys under which the host addresses are stored in PrefsProvider.mainCache.
     */
    public static final String API_HOST = "api_host";
    public static final String STATIC_HOST = "static_host";
    public static final String AD_HOST = "ad_host";

    /**
     * api and staticApi differ only in their host field.
     */
    private static final BookApi api = new BookApi();
    private static final BookApi staticApi = new BookApi();
    /**
     * Static, so both instances share one ad host; it falls back to the API host when no AD_HOST
     * entry exists.
     */
    private static String adHost;
    /**
     * Null until updateHost runs; call runs it on the first request.
     */
    private String host;

    public static BookApi getInstance() {
        return api;
    }

    public static BookApi getInstanceStatic() {
        return staticApi;
    }

    public static String getAdHost() {
        // A null adHost triggers a full updateHost, so the API and static hosts are refreshed too.
        if (adHost == null) api.updateHost();
        return adHost;
    }

    /**
     * Writes both instances no matter which one it is called on. It reads the ad host last,
     * because its default is the api.host value set just above. Example: with no stored entries,
     * adHost becomes AppBuildConfig.apiHost.
     */
    public void updateHost() {
        api.host = PrefsProvider.mainCache.getString(API_HOST, AppBuildConfig.apiHost);
        staticApi.host = PrefsProvider.mainCache.getString(STATIC_HOST, AppBuildConfig.staticHost);
        adHost = PrefsProvider.mainCache.getString(AD_HOST, api.host);
    }

    public Observable<String> get(String path, Object... kv) {
        return call(false, path, kv);
    }

    public Observable<String> post(String path, Object... kv) {
        return call(true, path, kv);
    }

    /**
     * kv holds names and values in turn; a path starting with "http" is used as the whole address.
     */
    private Observable<String> call(final boolean post, final String path, final Object... kv) {
        // fromCallable defers the work, so nothing is sent until subscription, and each new
        // subscription sends the request again.
        return Observable.fromCallable(() -> {
            if (host == null) updateHost();
            // A path starting with "http" is used as the whole address, as getDianruiAd needs; the
            // token and alias are still appended. A malformed address makes HttpUrl.get throw, and
            // that reaches the subscriber's onError.
            HttpUrl.Builder url = HttpUrl.get(path.startsWith("http") ? path : host + path).newBuilder()
                    .addQueryParameter("token", UserManager.INSTANCE.getUserToken())
                    .addQueryParameter("alias", UserManager.INSTANCE.getUserAlias());
            FormBody.Builder form = new FormBody.Builder();
            // Reads pairs while a value follows its key, so an odd trailing key is dropped.
            // Example: {"book_id", 5, "x"} sends only book_id=5. A null value is sent as an empty
            // string.
            for (int i = 0; i + 1 < kv.length; i += 2) {
                String value = kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]);
                // POST pairs go into the form body, while GET pairs go into the query string next
                // to token and alias.
                if (post) form.add(String.valueOf(kv[i]), value);
                else url.addQueryParameter(String.valueOf(kv[i]), value);
            }
            Request.Builder request = new Request.Builder().url(url.build());
            if (post) request.post(form.build());
            // try-with-resources closes the response. A non-2xx status becomes an IOException such
            // as "HTTP 500", which the Observable passes to onError instead of parsing the body.
            try (Response response = OkHttpUtil.INSTANCE.getClient().newCall(request.build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> getSysInit() {
        return get("/api/sys/init");
    }

    public Observable<String> getAdInfo() {
        return get("/api/ad/info");
    }

    public Observable<String> syncShuJia(String ids) {
        return post("/api/shelf/sync", "book_ids", ids);
    }

    public Observable<String> joinShuJia(int bookId) {
        return post("/api/shelf/add", "book_id", bookId);
    }

    public Observable<String> delSelhf(String ids) {
        return post("/api/shelf/del", "book_ids", ids);
    }

    public Observable<String> postCode(String code) {
        return post("/api/user/invite", "code", code);
    }

    public Observable<String> getNovelDetail(int bookId) {
        return get("/api/book/detail", "book_id", bookId);
    }

    public Observable<String> getChapter(int bookId, int chapterId) {
        return get("/api/book/chapter", "book_id", bookId, "chapter_id", chapterId);
    }

    public Observable<String> unlockChapter(int bookId, String chapterId, String password) {
        return post("/api/book/unlock", "book_id", bookId, "chapter_id", chapterId, "password", password);
    }

    public Observable<String> getVipProduct() {
        return get("/api/vip/product");
    }

    public Observable<String> postOrder(int productId, int payId) {
        return post("/api/vip/order", "product_id", productId, "pay_id", payId);
    }

    public Observable<String> orderBack(String orderId) {
        return get("/api/vip/order/status", "order_id", orderId);
    }

    public Observable<String> getUserInfo() {
        return get("/api/user/info");
    }

    public Observable<String> sendSmsCode(String phone) {
        return post("/api/user/sms", "phone", phone);
    }

    public Observable<String> login(String phone, String code) {
        return post("/api/user/login", "phone", phone, "code", code);
    }

    public Observable<String> getChannels() {
        return get("/api/bookcity/channels");
    }

    public Observable<String> getHotWords() {
        return get("/api/search/hot");
    }

    public Observable<String> getBookCityList(String channelId) {
        return get("/api/bookcity", "channel_id", channelId);
    }

    public Observable<String> getBookTypeList(int blockId, int page) {
        return get("/api/block/books", "block_id", blockId, "page", page);
    }

    public Observable<String> changeBookList(HashMap<String, String> params) {
        // Flattens the map into alternating key and value slots, in HashMap iteration order. The
        // order does not matter because each parameter is sent by name.
        Object[] kv = new Object[params.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            kv[i++] = e.getKey();
            kv[i++] = e.getValue();
        }
        return get("/api/block/change", kv);
    }

    public Observable<String> getClassify(int sex) {
        return get("/api/classify", "sex", sex);
    }

    public Observable<String> getRank(int sex) {
        return get("/api/rank", "sex", sex);
    }

    public Observable<String> search(String keyword, int page) {
        return get("/api/search", "keyword", keyword, "page", page);
    }

    public Observable<String> apiCommentList(int bookId, int page, int size) {
        return get("/api/comment/list", "book_id", bookId, "page", page, "size", size);
    }

    public Observable<String> postComment(int bookId, String content, int score) {
        return post("/api/comment/add", "book_id", bookId, "content", content, "score", score);
    }

    public Observable<String> feedback(String content, String contact, int bookId, int chapterId) {
        return post("/api/feedback", "content", content, "contact", contact, "book_id", bookId, "chapter_id", chapterId);
    }

    /**
     * 日志上报：type 记录类型，kv 为字段名与值
     */
    public Observable<String> postLog(String type, Object... kv) {
        // Prepends the log type as the "log" field. Example: postLog("read", "book_id", 3) posts
        // log=read and book_id=3.
        Object[] all = new Object[kv.length + 2];
        all[0] = "log";
        all[1] = type;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return post("/api/log", all);
    }

    public Observable<String> getDianruiAd(String url) {
        // The full url passes through the absolute-address branch of call.
        return get(url);
    }
}
