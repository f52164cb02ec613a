/*
 * Eagerly created singleton facade over FsSdkBasic and FsSdkWorker: each public method forwards to
 * one of their singletons and keeps no state of its own.
 */
package com.mellario.freesky;

import android.content.Context;

import com.mellario.freesky.basic.FsSdkBasic;
import com.mellario.freesky.basic.FsSdkWorker;

/**
 * SDK功能初始接口
 */
public final class FreeSkySdk {

    /**
     * FreeSkySdk 引用
     */
    private static FreeSkySdk sFsSdk = new FreeSkySdk();

    /**
     * 构造函数
     */
    private FreeSkySdk () {

    }

    /**
     * 获取单件模式引用
     * 
     * @return FreeSkySdk 实例
     */
    public static FreeSkySdk getInstance() {
        return sFsSdk;
    }

    /**
     * SDK 初始化函数
     * 
     * @param context
     *            , 当前运行APP的上下文环境
     */
    public void init(Context context) {
        // 设置上下文
        FsSdkBasic.setAppContext(context);
        // 激活上报
        FsSdkBasic.getInstance().sysReportActive();
        // 系统自动上传用户的LBS
        FsSdkBasic.getInstance().sysReportLBS();
        // The context is stored before the activation and location reports run, and the worker is
        // initialised last with the same context.
        FsSdkWorker.getInstance().init(context);
    }

    /**
     * 获取APP信息
     * @return IFreeSkyAppInfo 对象接口引用
     */
    public IFreeSkyAppInfo getAppInfo() {
        // Returns the FreeSkyAppInfo singleton typed as its interface.
        return FreeSkyAppInfo.getInstance();
    }
    
    /**
     * 检测APP是否有新的版本
     */
    public void doCheckUpdate() {
        // Passes null as the callback, which is the only difference from the overload below.
        FsSdkBasic.getInstance().checkUpdate(null);
    }

    /**
     * 检测APP是否有新的版本
     * 
     * @param callback
     *            , IFreeSkyAppUpdate对象引用
     */
    public void doCheckUpdate(IFreeSkyAppUpdate callback) {
        FsSdkBasic.getInstance().checkUpdate(callback);
    }

    /**
     * APP 用户激活上报,当用户主动执行激活操作时调用此函数
     */
    public void doActiveReoprt() {
        FsSdkBasic.getInstance().userReportActive();
    }

    /**
     * 设置用户自定义的数据点
     * @param context , 当前运行APP的上下文环境
     * @param algorithmId , String 类型,当前运行算法ID
     * @param valueName , String 类型,value的名字
     * @param value , String 类型，需要上报的值
     * @param extra , String 类型，扩展字段
     */
    public void setDataPoint(Context context,String algorithmId, String valueName,
                             String value, String extra) {
        // Unlike the other forwarding methods, this one passes a context with each call.
        FsSdkBasic.getInstance().setDataPoint(context,algorithmId, valueName, value, extra);
    }
}
