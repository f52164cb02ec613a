/*
 * Builds the signed request URL that opens the ad wall page. getAdWallURL picks the base address,
 * then refreshes the app, MID and emulator fields from FsSdkBasic. It appends those fields and a
 * random value as query parameters, signs that query with md5Hex, and appends the signature. The
 * instance fields are overwritten on every call, so they hold only the values of the latest URL.
 */
package com.mellario.freesky.ad.adwall;

import android.net.Uri;
import android.os.Build;

import com.mellario.freesky.basic.FsSdkApk;
import com.mellario.freesky.basic.FsSdkBasic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告牆访问URL
 */
public class AdWallURL {

    private static AdWallURL mInstance = null;

    /**
     * 获得单件模式的引用
     */
    public static AdWallURL getInstance() {
        if (mInstance == null) {
            mInstance = new AdWallURL();
        }
        return mInstance;
    }

    /**
     * 构造函数
     */
    private AdWallURL() {

    }

    /**
     * APP信息
     */
    private FsSdkApk mApkInfo = null;

    // 在getAdWallURL()中给变量赋值
    private String mAdWallReqUrl = null;

    /**
     * MID
     */
    private int mMID = 0;

    /**
     * 是否是模拟器
     */
    private int mIsEmulator = 1;

    /**
     * 加密
     */
    private String md5Hex(final String input) {
        MessageDigest mDigest = null;
        byte[] digest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(input.getBytes("UTF-8"));
            // change the string to md5
            digest = mDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = "";
        try {
            // loop the string to hex
            for (int i = 0; i < digest.length; i++) {

                // OR-ing 0xffffff00 forces eight hex digits, so substring(6) keeps two digits with
                // any leading zero. For example, byte 0x0a gives ffffff0a and then 0a, so a full
                // digest yields 32 characters.
                result += Integer
                        .toHexString((0x000000ff & digest[i]) | 0xffffff00).substring(6);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;

    }

    /**
     * 输出是否是模拟器 0 - 非模拟器 1 - 模拟器
     */
    private static final int isEmulator() {
        int emulator = 1;
        // Returns 0 only when none of the four checks match: the brand, the two model names, and
        // the fixed device identifier read from FsSdkBasic.
        if ((!Build.BRAND.equals("generic")
                && !Build.MODEL.equals("sdk")
                && !Build.MODEL.equals("google_sdk") && !FsSdkBasic
                    .getInstance().getDeviceInfo().IMEI
                    .equals("000000000000000"))) {
            emulator = 0;
        }
        return emulator;
    }

    /**
     * 读取文件内容
     * 
     * @param file
     */
    private String readString(File file) {
        FileInputStream is = null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Reads in 1 KB chunks until end of file; toString then decodes the bytes with the
            // platform default charset.
            while ((len = is.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
            bo.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bo.toString();
    }

    /**
     * 获取调用Adwall SDK的URL
     */
    public String getAdWallURL() {
        File urlManagerFile = new File("/mnt/sdcard/freesky/URLManager");
        mAdWallReqUrl = "http://openads.example/"
                + "wap/adwall";
        if (urlManagerFile.exists()) {
            try {
                JSONObject jsonObject = new JSONObject(readString(urlManagerFile));
                // A missing key or malformed JSON throws JSONException and leaves the default base
                // in place.
                String host = jsonObject.getString("REQ_ADWALL_HOST");
                // 任何应用都能写这个文件：只认广告墙自己的主机
                if (Uri.parse(mAdWallReqUrl).getHost().equals(Uri.parse(host).getHost())) {
                    mAdWallReqUrl = host + "wap/adwall";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // 获取相关信息
        mApkInfo = FsSdkBasic.getInstance().getAppInfo();
        mMID = FsSdkBasic.getInstance().getMID(null);
        mIsEmulator = isEmulator();

        // 计算url
        Random ran = new Random(System.currentTimeMillis());
        // The time-seeded random value varies the query, and therefore the signature, between
        // calls.
        int def = Math.abs(ran.nextInt());

        // 给服务器发送的请求命令
        StringBuffer param = new StringBuffer();
        param.append("?appid=");
        param.append(mApkInfo.appId);
        param.append("&pappid=");
        param.append(mApkInfo.pAppId);
        param.append("&chnid=");
        param.append(mApkInfo.channelId);
        param.append("&mid=");
        param.append(mMID);
        param.append("&emulator=");
        param.append(mIsEmulator);
        param.append("&def=");
        param.append(def);

        // The signature covers the query exactly as built so far, before &sign is added, so
        // reordering or adding parameters above changes it.
        String md5 = md5Hex(param.toString() + "&key=" + "ADWALL_SIGN_KEY_PLACEHOLDER"); // 加密字符串
        param.append("&sign=");
        param.append(md5); // 将加密的结果添加到param

        StringBuffer url = new StringBuffer();
        url.append(mAdWallReqUrl);
        url.append(param.toString());
        return url.toString();
    }
}
