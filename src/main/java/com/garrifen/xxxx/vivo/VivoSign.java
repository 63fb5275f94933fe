/*
 * Builds a signed pay request for the union SDK from an order, its role and the player's id.
 * createPayInfo fills a TreeMap, so parameters stay in key order. getSignature then joins the
 * non-empty parameters as name=value& pairs, appends the MD5 of the app key and hashes the whole
 * string with MD5. The map and its signature go to VivoPayInfo together.
 */
package com.garrifen.xxxx.vivo;

import android.text.TextUtils;

import com.garrifen.xxxx.vivo.bean.OrderBean;
import com.garrifen.xxxx.vivo.bean.RoleInfoBean;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 生成支付参数并用 APP_KEY 签名
 */
public class VivoSign {

    /**
     * orderBean and its role must be non-null, or the calls below throw; null field values are
     * allowed and are left out of the signed string.
     */
    public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) {
        RoleInfoBean role = orderBean.getRoleInfoBean();
        SortedMap<String, String> params = new TreeMap<>();
        params.put("appId", Config.APP_ID);
        params.put("cpOrderNumber", orderBean.getCpOrderNumber());
        params.put("productName", orderBean.getOrderTitle());
        params.put("productDesc", orderBean.getOrderDesc());
        params.put("orderAmount", orderBean.getOrderAmount());
        params.put("notifyUrl", orderBean.getNotifyUrl());
        params.put("extInfo", orderBean.getExtInfo());
        params.put("balance", role.getBalance());
        params.put("vip", role.getVipLevel());
        params.put("level", role.getUserLevel());
        params.put("party", role.getParty());
        params.put("roleId", role.getRoleId());
        params.put("roleName", role.getRoleName());
        params.put("serverName", role.getServerName());
        params.put("extUid", uid);

        return new VivoPayInfo(params, getSignature(params, Config.APP_KEY));
    }

    /**
     * 有值的参数按名称排序，以 name=value 用 & 连接，再接上 & 和 appKey 的 MD5，整体再做 MD5
     */
    static String getSignature(SortedMap<String, String> params, String appKey) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // TextUtils.isEmpty is true for both null and "", so {appId=7, extInfo=""} contributes
            // only "appId=7&".
            if (!TextUtils.isEmpty(param.getValue())) {
                content.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        // The '&' left by the last pair separates it from the key hash, as in "appId=7&" +
        // md5(key).
        content.append(md5(appKey));
        return md5(content.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so -1 prints "ff"; %02x pads small
                // values, so 10 prints "0a", giving 32 lowercase hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
