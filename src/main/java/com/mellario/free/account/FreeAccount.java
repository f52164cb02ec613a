/*
 * Wraps an account-login plugin that DexJarLoader loads once per process and then drives entirely
 * through reflection. The plugin class, its instance and the loaded flag are static, so every
 * FreeAccount shares one plugin. Each new FreeAccount rebinds that plugin to its own activity and
 * listener through PluginLoadCallback. The load outcome reaches the listener's pluginLoadResult
 * through LoginEventHandler, while login and the other calls return RESULT_SUCCESS or
 * RESULT_FAILURE directly.
 */
package com.mellario.free.account;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.mellario.freesky.dynamicload.DexJarLoader;

import java.lang.reflect.Method;

public final class FreeAccount {
    public static final int ACCOUNT_LOGIN_SUCCESS = 0;
    public static final int ACCOUNT_LOGIN_FAILURE = 1;
    public static final int ACCOUNT_LOGIN_USER_CANCEL = 2;
    public static final int AUTO_LOGIN_WITHOUT_UI = 1;
    public static final int LOGIN_WITH_UI = 2;
    public static final int SHOW_UI_AFTER_AUTO_LOGIN = 3;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;
    
    /**
     * Set to true only after setConstructorParams succeeds, so a failed bind makes the next
     * constructor load the jar again.
     */
    static boolean pluginLoaded = false;
    static String pluginJarName;
    static long pluginLoadId;
    static Class pluginClass;
    static Object pluginInstance;

    LoginEventHandler handler;
    Activity activity;
    LoginEventListener listener;

    public FreeAccount(Activity activity, LoginEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        handler = new LoginEventHandler(listener);
        // On later constructions the cached static results are replayed, which rebinds the plugin
        // to this activity and listener and still posts a load result to this listener.
        if (!pluginLoaded) {
            DexJarLoader loader = new DexJarLoader(activity);
            loader.setLoadingStrategy(false, true);
            try {
                loader.load("freeaccount",
                        "com.mellario.free.account.FreeAccountReal",
                        new PluginLoadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                // A throwing load is reported as pluginLoadResult(-1), the same code that a failed
                // bind produces.
                handler.sendEmptyMessage(RESULT_FAILURE);
            }
        } else {
            // 插件已加载过，直接复用之前的结果
            new PluginLoadCallback(this).result(pluginJarName, pluginLoadId,
                    pluginClass, pluginInstance);
        }
    }

    public final int setOtherAccountLogin(OtherAccountLogin otherAccountLogin) {
        int result = RESULT_SUCCESS;
        try {
            Method method = pluginClass.getMethod("setOtherAccountLogin",
                    new Class[] { OtherAccountLogin.class });
            method.invoke(pluginInstance, otherAccountLogin);
        } catch (Exception e) {
            result = RESULT_FAILURE;
            e.printStackTrace();
        }
        return result;
    }

    public final int onConfigurationChanged(Configuration newConfig) {
        int result = RESULT_SUCCESS;
        try {
            Method method = pluginClass.getMethod("onConfigurationChanged",
                    new Class[] { Configuration.class });
            method.invoke(pluginInstance, newConfig);
        } catch (Exception e) {
            result = RESULT_FAILURE;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * While pluginClass is still null, getMethod throws and the exception is caught, so this
     * returns RESULT_FAILURE without reaching the plugin; the two methods above behave the same
     * way. The int is boxed for invoke and unboxed to match the primitive int parameter.
     */
    public final int login(int loginType) {
        int result = RESULT_SUCCESS;
        try {
            Method method = pluginClass.getMethod("login", new Class[] { Integer.TYPE });
            method.invoke(pluginInstance, loginType);
        } catch (Exception e) {
            result = RESULT_FAILURE;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 登录事件回调
     */
    public interface LoginEventListener {

        public void loginResult(int loginStatus, long userId, String accountName, String token);
        public void pluginLoadResult(int loadStatus);
    }

    public interface OtherAccountLogin {
        public Bitmap getIconBitmap();
        public void onIconClick();
    }
}
