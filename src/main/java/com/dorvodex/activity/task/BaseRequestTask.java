/*
 * Base for background tasks that hold a context, a handler, the App, a user, a view and an opaque
 * data object. These are set through the setters or by subclass constructors. Subclasses implement
 * doRequest and call requestIfOnline from their worker thread. requestIfOnline runs doRequest only
 * when there is no App to ask or the App reports a connection. Otherwise it shows a toast on the
 * main thread and returns "600", which the subclasses read as failure.
 */
package com.dorvodex.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.dorvodex.App;
import com.dorvodex.bean.UserInfo;

public abstract class BaseRequestTask extends AsyncTask<Void, Void, String> {
    Context context;
    Handler handler;
    App app;
    UserInfo user;
    View view;
    Object data;

    public UserInfo getUser() {
        return this.user;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setData(Object object) {
        this.data = object;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public Context getContext() {
        return this.context;
    }

    public App getApp() {
        return this.app;
    }

    public View getView() {
        return this.view;
    }

    public Object getData() {
        return this.data;
    }

    protected abstract String doRequest();

    // 无网络时提示并返回 600
    protected String requestIfOnline() {
        // With no App there is no connectivity check, so doRequest runs unconditionally.
        if (this.app == null)
            return doRequest();
        if (app.isNetworkConnected()){
            return doRequest();
        }else{
            // This runs on the task's worker thread, so the toast is shown from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A duration of 0 is Toast.LENGTH_SHORT, and context must be set or the posted
                    // toast cannot be built.
                    Toast.makeText(context, "网络不可用，请确认网络链接后，重试！", 0).show();
                }
            });
        }
        // "600" is the failure code that each subclass's onResult turns into a message with a what
        // of 600.
        return "600";
    }
}
