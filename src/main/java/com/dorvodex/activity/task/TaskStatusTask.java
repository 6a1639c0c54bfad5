/*
 * Updates one locally stored Task after a like, collect or enroll action, off the main thread.
 * doRequest loads the Task by its numeric id and changes the fields selected by actionType, then
 * saves it. onPostExecute sends the handler MSG_SUCCESS for "200" or a what of 600 otherwise. The
 * first constructor is the one that sets taskId, actionType, count and action; the others leave
 * them null or zero, and no Task is changed.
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

public class TaskStatusTask extends BaseRequestTask {

    public static final int MSG_SUCCESS = 0x01;
    String taskId;
    String action;
    String actionType;
    int count;
    UserInfo user3;

    /**
     * count is the new absolute total for likes or marks; it is not a delta. action "add" sets the
     * flag, and any other value clears it.
     */
    public TaskStatusTask(Handler handler, Context context, App app, UserInfo user, String actionType, String taskId, int count, String action) {
        this.handler = handler;
        this.context = context;
        this.app = app;
        this.user3 = user;
        this.actionType = actionType;
        this.taskId = taskId;
        this.count = count;
        this.action = action;
    }

    public TaskStatusTask(Handler handler, Context context, UserInfo user) {
        this.handler = handler;
        this.context = context;
        this.user3 = user;
    }

    public TaskStatusTask(Handler handler, Context context, UserInfo user, View view) {
        this.handler = handler;
        this.context = context;
        this.user3 = user;
        this.view = view;
    }

    public TaskStatusTask(Handler handler, Context context, UserInfo user, View view, BaseObject data) {
        this.handler = handler;
        this.context = context;
        this.user3 = user;
        this.view = view;
        this.data = data;
    }

    protected String runRequest(Void... params) {
        return requestIfOnline();
    }

    protected void onResult(String result) {
        super.onPostExecute(result);
        Message message = Message.obtain();
        // Empty or null results are handled here before result.equals is called, and they send the
        // same 600 message as any other failure code.
        if (StringUtils2.isEmpty(result)) {
            message.what = 600;
            this.handler.sendMessage(message);
            return;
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
            // taskId is parsed with StringUtils2.toInt. If no Task matches, nothing is saved and
            // the task still reports "200".
            Task task = (Task) DaoUtils.findById(StringUtils2.toInt(taskId), Task.class);
            if (task != null) {
                // "2" updates the like count and flag, "3" the collect count and flag, and "1" the
                // enrolment flag and head count. Any other actionType saves the Task unchanged.
                if ("2".equals(actionType)) {
                    task.setNiceSize(count);
                    if ("add".equals(action)) {
                        task.setIsNiced("1");
                    } else {
                        task.setIsNiced("0");
                    }
                } else if ("3".equals(actionType)) {
                    task.setMarkSize(count);
                    if ("add".equals(action)) {
                        task.setIsCollected("1");
                    } else {
                        task.setIsCollected("0");
                    }
                } else if ("1".equals(actionType)) {
                    // Enrolment changes the stored count by one rather than using count. For
                    // example, personNum 5 with action "remove" becomes 4 and isEnrolled becomes
                    // "0".
                    int peopeNum = task.getPersonNum();

                    if ("add".equals(action)) {
                        ++peopeNum;
                        task.setIsEnrolled("1");
                    } else {
                        --peopeNum;
                        task.setIsEnrolled("0");
                    }
                    task.setPersonNum(peopeNum);
                }
                DaoUtils.save(task);
            }
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception returns null, which onResult routes through its empty-result branch to a
        // 600 message.
        return null;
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
