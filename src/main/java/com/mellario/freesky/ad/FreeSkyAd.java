/*
 * Loads an advertising plugin jar at runtime and drives its entry object by reflection to create
 * banners, read item data, and start or stop ads; the ad wall is shown instead through
 * AdWallActivity with a URL from AdWallURL. init must run, and its load callback must succeed,
 * before the banner methods can reach mClass and mImpl. Until then those methods only print the
 * failure and return null or do nothing. The load outcome goes to the AdJarStatus given to
 * setAdJarListener.
 */
package com.mellario.freesky.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellario.freesky.ad.adwall.AdWallActivity;
import com.mellario.freesky.ad.adwall.AdWallURL;
import com.mellario.freesky.dynamicload.ClassLoadNotify;
import com.mellario.freesky.dynamicload.DexJarLoader;

import java.lang.reflect.Method;

public final class FreeSkyAd {
    private static final String LOG_TAG = FreeSkyAd.class.getName();
    private static String LOADING_JAR_NAME = "freeskyadv";
    private static FreeSkyAd mFreeSkyAd = null;
    private Activity mActivity;
    
    Class mClass;
    Object mImpl;
    AdJarStatus jarStatus;

    /**
     * 构造函数
     */
    private FreeSkyAd() {

    }

    /**
     * 获取单件模式引用
     * 
     * @return 返回广告实例
     */
    public final static FreeSkyAd getInstance() {
        // Created lazily on the first call and kept for the process; init and the listener are
        // both stored on this one instance.
        if (mFreeSkyAd == null) {
            mFreeSkyAd = new FreeSkyAd();
        }
        return mFreeSkyAd;
    }

    /**
     * 广告控件jar包状态监听方法
     * @param adjStatus
     */
    public final void setAdJarListener(AdJarStatus adjStatus) {
    	this.jarStatus = adjStatus;
    }
    
    /**
     * 广告初始化
     * @param activity
     */
    public final void init(Activity activity) {
        this.mActivity = activity;
        
        DexJarLoader loader = new DexJarLoader(activity);
        try {
            // The listener must be set before this callback runs, because both branches
            // dereference jarStatus. Exceptions thrown by load are only printed, and neither
            // listener method is called in that case.
            loader.load(LOADING_JAR_NAME,
                    "com.mellario.freesky.ad.adbanner.AdExt",
                    new ClassLoadNotify() {

                        @Override
                        public void result(String jarName, long libId,
                                Class clazz, Object instance) {
                            // A null jar name marks a failed load; mClass and mImpl keep whatever
                            // values they held before.
                            if(jarName == null) {
                            	jarStatus.adJarFailed();
                            } else {
                            	mClass = clazz;
                                mImpl = instance;
                                jarStatus.adJarSuccess();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建广告视图
     * @param height
     * @param width
     * @param sY
     * @param sX
     * @param displayInfo
     */
    public final Object AdBanner(int height, int width, int sY, int sX, int displayInfo) {
        Object adView = null;
        try {
            // The activity saved by init is passed as the Context, followed by the five ints in
            // parameter order. Any failure, including a call made before loading, yields null.
            Method method = mClass.getMethod("getAdView", new Class[] { Context.class, int.class, int.class, int.class, int.class, int.class });
            adView = method.invoke(mImpl, new Object[] { mActivity, height, width, sY, sX, displayInfo });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;
    }

    /**
     * 获取广告条目数据
     * @param ad
     */
    public final Object AdItemData(Object ad) {
        Object itemData = null;
        // A null ad skips the plugin call and returns null; startAd and stopAd skip the call the
        // same way.
        if(ad!=null){
        	try {
                Method method = mClass.getMethod("getAdItemData", new Class[] { Object.class });
                itemData = method.invoke(mImpl, new Object[] { ad });
            } catch (Exception e) {
                e.printStackTrace();
            }	
        }
        return itemData;
    }
    
    /**
     * 显示广告
     * @param ad
     */
    public final void startAd(Object ad) {
        if(ad!=null){
        	try {
                Method method = mClass.getMethod("startAd", new Class[] { Object.class });
                method.invoke(mImpl, new Object[] { ad });
            } catch (Exception e) {
                e.printStackTrace();
            }	
        }
    }

    /**
     * 停止广告
     * @param ad
     */
    public final void stopAd(Object ad) {
        if(ad!=null){
        	try {
                Method method = mClass.getMethod("stopAd", new Class[] { Object.class });
                method.invoke(mImpl, new Object[] { ad });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 显示广告墙
     * @param activity
     * @param requestCode
     */
    public final void AdWall(Activity activity, int requestCode) {
    	// 显示广告墙，设置广告墙的页面装载状态
        AdWallActivity.setPageStatus(0);
        // 初始化广告墙是否被领取的状态
        AdWallActivity.setReceivedStatus(0);
        // The page opens at the START_URL extra, and the ad wall result returns to the caller's
        // onActivityResult under requestCode.
        Intent intent = new Intent(activity, AdWallActivity.class);
        String strURL = AdWallURL.getInstance().getAdWallURL();
        intent.putExtra("START_URL", strURL); // 将计算出URL给广告墙
        if (strURL != null && strURL != "") {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public interface AdJarStatus {
    	public void adJarSuccess();
    	public void adJarFailed();
    }
}
