/*
 * Delivers msg.what (0 or -1) to the listener's pluginLoadResult on the thread whose Looper built
 * the handler; the weak reference means the message is dropped once the listener is gone.
 */
package com.mellario.free.account;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LoginEventHandler extends Handler {
    private WeakReference listenerRef;

    LoginEventHandler(FreeAccount.LoginEventListener listener) {
        this.listenerRef = new WeakReference(listener);
    }

    @Override
    public final void handleMessage(Message msg) {
        FreeAccount.LoginEventListener listener = (FreeAccount.LoginEventListener) listenerRef.get();
        if (listener != null) {
            listener.pluginLoadResult(msg.what);
        }
    }
}
