package com.dorvodex.activity.base;

import com.dorvodex.bean.Task;

import java.util.List;

/**
 * 加载任务后保存到本地再进入主页的页面的基类（登录页）
 */
public abstract class BaseLoadTaskFragmentActivity extends BaseFragmentActivity {

    /**
     * 进入主页
     */
    public abstract void gotoHome();

    /**
     * 把加载到的任务保存到本地数据库
     */
    public abstract void insertTask2Db(List<Task> tasks);

    /**
     * 登录成功后准备主页内容。主页列表在收到 UserIdEvent 后自己重新加载，这里没有要预先加载的内容。
     */
    protected void processLoadHomeInfo() {
    }
}
