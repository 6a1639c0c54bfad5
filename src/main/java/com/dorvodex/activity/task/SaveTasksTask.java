/*
 * Writes a list of Task rows to the local database on a worker thread and reports the outcome to a
 * Handler. doInBackground goes through runRequest and requestIfOnline to doRequest. That step
 * initialises DaoUtils, optionally deletes every stored Task, saves the list and returns "200" or
 * "600". onPostExecute then sends a Message to the handler: MSG_SUCCESS with "200" as obj on
 * success, and a what of 600 otherwise.
 */
package com.dorvodex.activity.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvodex.App;
import com.dorvodex.bean.BaseObject;
import com.dorvodex.bean.Task;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.db.DaoUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class SaveTasksTask extends BaseRequestTask {

    public static final int MSG_SUCCESS = 0x01;
    List<Task> tasks;
    boolean clearFirst;
    Class tableClass;
    UserInfo user2;

    /**
     * Only this constructor sets app, tasks and clearFirst. The other constructors leave tasks
     * null and clearFirst false, so doRequest only initialises the database and returns "200";
     * with app null the network check is skipped as well.
     */
    public SaveTasksTask(Handler handler, Context context, App app, UserInfo user, List<Task> tasks, boolean clearFirst, Class tableClass) {
        this.handler = handler;
        this.context = context;
        this.app = app;
        this.user2 = user;
        this.tasks = tasks;
        this.clearFirst = clearFirst;
        this.tableClass = tableClass;
    }

    public SaveTasksTask(Handler handler, Context context, UserInfo user) {
        this.handler = handler;
        this.context = context;
        this.user2 = user;
    }

    public SaveTasksTask(Handler handler, Context context, UserInfo user, View view) {
        this.handler = handler;
        this.context = context;
        this.user2 = user;
        this.view = view;
    }

    public SaveTasksTask(Handler handler, Context context, UserInfo user, View view, BaseObject data) {
        this.handler = handler;
        this.context = context;
        this.user2 = user;
        this.view = view;
        this.data = data;
    }

    protected String runRequest(Void... params) {
        return requestIfOnline();
    }

    /**
     * The result maps to a message as follows: "200" gives MSG_SUCCESS (1), while an empty result
     * or any other code gives 600. The handler must be non-null.
     */
    protected void onResult(String result) {
        super.onPostExecute(result);
        Message message = Message.obtain();
        if (StringUtils2.isEmpty(result)) {
            message.what = 600;
        } else {
            if (result.equals("200")) {
                message.what = MSG_SUCCESS;
                message.obj = result;
            } else {
                message.what = 600;
            }
        }
        this.handler.sendMessage(message);
    }

    @Override
    protected String doInBackground(Void... objects) {
        return runRequest(objects);
    }

    @Override
    protected String doRequest() {
        try {
            DaoUtils.init(context);
            try {
                // With clearFirst true and an empty list, every Task row is deleted, nothing is
                // saved, and the result is still "200".
                if (clearFirst) DaoUtils.deleteAllOfClass(Task.class);
                if (tasks != null && tasks.size() > 0) {
                    DaoUtils.saveAll(tasks);
                }
            } catch (DbException e) {
                e.printStackTrace();
                return "600";
            }
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "600";
    }

    @Override
    protected void onPostExecute(String o) {
        onResult(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
