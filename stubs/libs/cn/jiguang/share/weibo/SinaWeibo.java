// Stand-in for JShare's Sina Weibo platform (cn.jiguang.share.weibo): its name.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
