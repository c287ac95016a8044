/*
 * Builds the JSON body for an ad request by gathering device, identifier, network, Wi-Fi, GPS,
 * business and audience fields into separate maps. It nests those maps under one root map and
 * returns the result as a Gson JsonObject. Most values are read at call time from SysUtils, Build
 * and DeviceUtils. Several fields are sent as fixed defaults, such as zero coordinates, an empty
 * user agent and a zero IP. The static constants hold the endpoint and the two slot ids that a
 * caller passes in as slot_id.
 */
package com.zalratec.vmnovel.data.api;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalratec.vmnovel.utils.SysUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShiYuAdParams {




    public static final String ShiYuUrl = "https://openapi.jiegames.com/Advertise/getAd";
    // 开屏广告位Id
    public static final String ShiYuSplashID = "YOUR_SPLASH_SLOT_ID";
    // 中间页广告位Id
    public static final String ShiYuMiddleID = "YOUR_MIDDLE_SLOT_ID";



    /**
     * The slot id goes unchanged into business.slot_id. Every other value is read fresh on each
     * call, so two calls differ at least in request_id and gps.timestamp.
     */
    public static JsonObject createJson(Context context,String slot_id){

        Map<String, Object> map = new HashMap<String, Object>();

        // IMEI and Android ID are read once here and reused for uuid, user_id and sign, so those
        // three fields always agree within one request.
        String m_szImeiCode = SysUtils.getIMEI(context); // 获取IMEI码
        String m_szAndroidID = DeviceUtils.getAndroidID(); // 获取AndroidID

        Map<String, Object> mapDevice = new HashMap<String, Object>();
        // 设备类型：PHONE(手机)
        mapDevice.put("device_type", "PHONE");
        // 操作系统类型
        mapDevice.put("os_type", "0");
        // User-Agent访问的浏览器标识
        mapDevice.put("ua", "");

        // 操作系统版本
        mapDevice.put("os_version", Build.VERSION.RELEASE);
        // 操作系统编码，例如在安卓中 表示为API_LEVEL
        mapDevice.put("os_code", Build.VERSION.SDK_INT);
        // 设备的生产厂商
        mapDevice.put("vendor", Build.MANUFACTURER);
        // 设备型号
        mapDevice.put("model", Build.MODEL);
        // 屏幕宽度
        mapDevice.put("screen_width", SysUtils.getScreenWidth(context));
        // 屏幕高度
        mapDevice.put("screen_height", SysUtils.getScreenHeight(context));

        /** user_id字段是将设备id（如IMEI，AndroidID 等）进行 MD5 加密之后的内容。 */
        mapDevice.put("user_id", SysUtils.md5(m_szImeiCode + m_szAndroidID));


        Map<String, Object> mapUuid = new HashMap<String, Object>();

        // 设备IMEI号
        mapUuid.put("imei", m_szImeiCode);
        // AndroidiId号
        mapUuid.put("androidid", m_szAndroidID);


        Map<String, Object> mapNet = new HashMap<String, Object>();
        // 设备mac地址
        mapNet.put("mac", SysUtils.getMAC(context));
        // 网络类型
        mapNet.put("connection_type", SysUtils.getNetType(context));
        // 手机卡的运营商
        mapNet.put("operator_type", SysUtils.getNetOperator(context));
        // 设备的公网ip地址
        mapNet.put("ip", "0.0.0.0");
        // 基站信息
        mapNet.put("cell_id", "");


        Map<String, Object> mapWifi = new HashMap<String, Object>();
        // mac地址
        mapWifi.put("mac", SysUtils.getMAC(context));
        // 信号强度
        mapWifi.put("rssi", "0");

        mapWifi.put("is_connected", "false");

        // Gson turns the one-entry map into a JSON object, and the brackets wrap it as a
        // one-element array, so wifi is sent as a list holding a single access point.
        String resultWifi = new Gson().toJson(mapWifi);
        resultWifi = "[" + resultWifi + "]";

        // Parsing back yields a JsonArray node; putting the bracketed string into the root map
        // instead would make Gson emit it as a quoted string rather than nested JSON.
        JsonArray wifiObj = new JsonParser().parse(resultWifi).getAsJsonArray();


        Map<String, Object> mapGps = new HashMap<String, Object>();
        // 坐标系
        mapGps.put("coordinate_type", "0");
        // 经度
        mapGps.put("longitude", "0");
        // 纬度
        mapGps.put("latitude", "0");
        // 定位获取时间戳
        mapGps.put("timestamp", System.currentTimeMillis());

        Map<String, Object> mapBusiness = new HashMap<String, Object>();
        // 业务Id
        mapBusiness.put("business_id", "YOUR_BUSINESS_ID");
        // 广告位Id
        mapBusiness.put("slot_id", slot_id);
        // 签名
        mapBusiness.put("sign", SysUtils.md5(m_szImeiCode+"YOUR_BUSINESS_ID"+"YOUR_SIGN_SECRET"));


        Map<String, Object> mapAudience = new HashMap<String, Object>();
        // 省份
        mapAudience.put("province", "");
        // 地区
        mapAudience.put("city", "");
        // 年龄
        mapAudience.put("age", "");
        // 性别
        mapAudience.put("gender", "");


        // getIMEI and getMAC are called again here rather than reusing the earlier values; the
        // random UUID keeps each request_id distinct even for repeated calls on one device.
        map.put("request_id", SysUtils.md5(SysUtils.getIMEI(context)+SysUtils.getMAC(context)+UUID.randomUUID()));
        map.put("api_version", "1.2.7");

        map.put("device", mapDevice);
        map.put("uuid", mapUuid);
        map.put("network", mapNet);
        map.put("wifi", wifiObj);
        // gps, business and audience_profile are each round-tripped through Gson into a JsonObject
        // before nesting, while device, uuid and network stay plain maps, which Gson serialises as
        // objects in the final toJson all the same.
        String json = new Gson().toJson(mapGps);

        JsonObject gpsObj = new JsonParser().parse(json).getAsJsonObject();

        map.put("gps", gpsObj);

        json = new Gson().toJson(mapBusiness);

        JsonObject businessObj = new JsonParser().parse(json).getAsJsonObject();

        map.put("business", businessObj);



        json = new Gson().toJson(mapAudience);

        JsonObject audienceObj = new JsonParser().parse(json).getAsJsonObject();

        map.put("audience_profile", audienceObj);




        // The final serialise-and-parse gives one JsonObject tree; os_code, screen sizes from int
        // getters and the long timestamp become JSON numbers, while the defaults written as "0" or
        // "false" stay strings.
        String requestJson = new Gson().toJson(map);
        return new JsonParser().parse(requestJson).getAsJsonObject();
    }
}
