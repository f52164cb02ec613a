/*
 * Caches a loaded plugin in FreeAccount's static fields and binds it to the owner's activity and
 * listener through setConstructorParams, then posts a success or failure code to the owner's
 * handler.
 */
package com.mellario.free.account;

import android.app.Activity;

import com.mellario.freesky.dynamicload.ClassLoadNotify;

import java.lang.reflect.Method;

final class PluginLoadCallback implements ClassLoadNotify {

    private FreeAccount owner;
    
    PluginLoadCallback(FreeAccount owner) {
        this.owner = owner;
    }
    
    @Override
    public final void result(String jarName, long libId, Class clazz, Object instance) {
        // The statics are written before the bind, so later reflective calls reach this instance
        // even when the bind fails. A null clazz makes getMethod throw, which is reported as
        // failure.
        FreeAccount.pluginJarName = jarName;
        FreeAccount.pluginLoadId = libId;
        FreeAccount.pluginClass = clazz;
        FreeAccount.pluginInstance = instance;
        try {
            Method method = clazz.getMethod(
                    "setConstructorParams", new Class[]{Activity.class, FreeAccount.LoginEventListener.class});
            method.invoke(instance, new Object[]{owner.activity, owner.listener});
            owner.handler.sendEmptyMessage(FreeAccount.RESULT_SUCCESS);
            FreeAccount.pluginLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            owner.handler.sendEmptyMessage(FreeAccount.RESULT_FAILURE);
        }
    }
}
