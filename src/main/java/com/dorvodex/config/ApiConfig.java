/*
 * Holds the client's request vocabulary as static constants: parameter keys, action values sent
 * with them, server path fragments and full endpoint URLs. Most full URLs are built once, while
 * the class initializes, by the static block at the end, which appends a path to H5_ROOT_URL or
 * API_ROOT_URL. Both roots copy H5_BASE_URL, which is read from the system property
 * dorvodex.baseUrl when the class is first loaded. That property must therefore be set before any
 * member is touched. Reassigning the non-final root fields later does not move URLs that are
 * already built.
 */
package com.dorvodex.config;

/**
 * api 的配置文件，包含参数键、动作值和访问路径
 */

public class ApiConfig {
    /**
     * 是否是调试模式
     */
    public static final boolean DEBUG = false;

    // 公共参数
    /**
     * source 键
     */
    public static final String SOURCE_KEY = "source";

    /**
     * source 的值
     */
    public static final String CLIENT_KEY = "android";

    /**
     * 公共参数中的版本号 键
     */
    public static final String VERSION_KEY = "ver";

    /**
     * 参数值 的键
     */
    public static final String PARAM_KEY = "param";

    /**
     * 加密参数 键
     */
    public static final String CRYPT_PD_KEY = "cryptPd";

    /**
     * security 访问路径值
     */
    public static final String SECURITY_KEY = "security";

    /**
     * 消息 键
     */
    public static final String MSG_KEY = "msg";

    /**
     * 任务 键
     */
    public static final String TASK_KEY = "task";

    /**
     * 任务执行 键
     */
    public static final String TASK_EXECUTE_KEY = "taskExecute";

    /**
     * 方法 参数键
     */
    public static final String METHOD_KEY = "method";

    /**
     * 手机号
     */
    public static final String PHONE_KEY = "phone";
    /**
     * 密码
     */
    public static final String PASSWORD_KEY = "password";

    /**
     * 设备号
     */
    public static final String DEVICE_ID_KEY = "deviceId";

    /**
     * 用户信息
     */
    public static final String USER_INFO_KEY = "userInfo";

    /**
     * 任务参数键
     */
    public static final String TASK_PARAM_KEY = "task";

    /**
     * 条件参数键
     */
    public static final String CONDITION_KEY = "condition";

    /**
     * 等级 参数键
     */
    public static final String RANK_KEY = "rank";

    /**
     * 通知信息
     */
    public static final String NOTICE_INFO_KEY = "noticeInfo";

    /**
     * 收件箱 信息
     */
    public static final String INBOX_INFO_KEY = "inboxInfo";

    /**
     * 条件 任务 执行参数
     */
    public static final String CONDITION_TASK_EXECUTE_KEY = "conditionTaskExecute";

    /**
     * 头像图片 键
     */
    public static final String AVATAR_IMG_KEY = "avatarImg";

    /**
     * 验证码 图片键
     */
    public static final String CODE_IMG_KEY = "codeImg";

    /**
     * 任务图片
     */
    public static final String TASK_IMG_KEY = "taskImg";

    /**
     * 任务执行图片键
     */
    public static final String TASK_EXECUTE_IMG_KEY = "taskExecuteImg";

    /**
     * 操作类型
     */
    public static final String OP_TYPE_KEY = "opType";

    /**
     * 系统运行模式，正式模式 or 调试模式
     */
    public static final boolean DEBUG_MODE = false;

    /**
     * 获取 RSA 私钥
     */
    public static final String GET_PRIVATE_RSA_ACTION = "getPrivateRSA";

    /**
     * 登录动作值
     */
    public static final String LOGIN_ACTION = "login";

    /**
     * 注销动作值
     */
    public static final String LOGOUT_ACTION = "logout";

    /**
     * 注册 动作值
     */
    public static final String REGISTER_ACTION = "register";

    /**
     * 完善 动作值
     */
    public static final String PERFECT_ACTION = "perfect";

    /**
     * 进入 动作值
     */
    public static final String ENTER_ACTION = "enter";

    /**
     * 验证邀请码 动作值
     */
    public static final String INVITATION_CODE_ACTION = "invitationCode";

    /**
     * 移除任务 动作值
     */
    public static final String REMOVE_TASK_ACTION = "removeTask";

    /**
     * 发布 动作值
     */
    public static final String PUBLISH_ACTION = "publish";

    /**
     * 功能 动作值
     */
    public static final String FUNCTION_ACTION = "function";

    /**
     * 移除 动作值
     */
    public static final String REMOVE_ACTION = "remove";

    /**
     * 移除 点赞值
     */
    public static final String REMOVE_NICE_ACTION = "removeNice";

    /**
     * 移除 关注值
     */
    public static final String REMOVE_ATTENTION_ACTION = "removeAttention";

    /**
     * 列表
     */
    public static final String LIST_ACTION = "list";

    /**
     * 点赞列表
     */
    public static final String LIST_NICE_ACTION = "listNice";

    /**
     * 参与 列表
     */
    public static final String LIST_ENROLLED_ACTION = "listEnrolled";

    /**
     * 收藏列表
     */
    public static final String LIST_COLLECTED_ACTION = "listCollected";

    /**
     * 关注列表
     */
    public static final String ATTENTION_LIST_ACTION = "attentionList";

    /**
     * 添加 被邀请值
     */
    public static final String ADD_INVITATION_ACTION = "addInvitation";

    /**
     * 添加 收件箱
     */
    public static final String ADD_INBOX_ACTION = "addInbox";

    /**
     * 列表 通知
     */
    public static final String LIST_NOTICE_ACTION = "listNotice";

    /**
     * 列表 收件箱
     */
    public static final String LIST_INBOX_ACTION = "listInbox";

    /**
     * 加载消息 数量值
     */
    public static final String LOAD_MSG_COUNT_ACTION = "loadMsgCount";

    /**
     * 类型 值
     */
    public static final String TYPE_KEY = "type";

    /**
     * 任务 编号
     */
    public static final String TASK_ID_KEY = "taskId";

    /**
     * 任务执行编号
     */
    public static final String TASK_EXECUTE_ID_KEY = "taskExecuteId";

    /**
     * 用户 编号
     */
    public static final String USER_ID_KEY = "userId";

    /**
     * 被请求用户的编号
     */
    public static final String REQUEST_USER_ID_KEY = "requestUserId";

    /**
     * 内容键
     */
    public static final String CONTENT_KEY = "content";

    /**
     * 任务执行 参数 键
     */
    public static final String TASK_EXECUTE_PARAM_KEY = "taskExecute";

    /**
     * 条件值
     */
    public static final String CONDITION_PARAM_KEY = "condition";

    /**
     * 反馈用户编号
     */

    public static final String FEEDBACK_USER_ID_KEY = "feedBackUserId";

    /**
     * 反馈信息
     */
    public static final String FEEDBACK_INFO_KEY = "feedBackInfo";

    /**
     * 编号 键
     */
    public static final String ID_KEY = "id";

    /**
     * 关注编号
     */
    public static final String STAR_ID_KEY = "starId";

    /**
     * 粉丝编号
     */
    public static final String FANS_ID_KEY = "fansId";

    /**
     * 新密码
     */
    public static final String NEW_PWD_KEY = "newPwd";

    /**
     * 电话号码值
     */
    public static final String PHONE_PARAM_KEY = "phone";

    /**
     * 验证码
     */
    public static final String CODE_KEY = "code";

    /**
     * 分享 信息
     */
    public static final String SHARE_INFO_KEY = "shareInfo";

    /**
     * 编号集合 键
     */
    public static final String IDS_KEY = "ids";

    /**
     * 支付 信息
     */
    public static final String PAY_INFO_KEY = "payInfo";

    /**
     * 错误 信息
     */
    public static final String ERROR_INFO_KEY = "errorInfo";

    /**
     * 加载 邀请信息
     */
    public static final String LOAD_INVITE_INFO_PATH = "user/loadInviteInfo";

    /**
     * 安全 参数值
     */
    public static final String SECURITY_PARAM_KEY = "security";

    /**
     * 添加互动回复的 路径
     */
    public static final String INTERACT_ADD_REPLY_PATH = "interactReply/addReply";

    /**
     * 通过路径删除图片
     */
    public static final String DELETE_IMG_BY_PATH_ACTION = "delImgByPath";

    /**
     * 讨论 编号键
     */
    public static final String DISCUSS_ID_KEY = "discussId";

    /**
     * 列出 商圈的方法
     */
    public static final String SHOP_LIST_ACTION = "shopList";

    /**
     * GBK 编码
     */
    public static final String GBK_CHARSET = "GBK";

    /**
     * UTF-8 编码
     */

    public static final String UTF8_CHARSET = "UTF-8";

    /**
     * 任务图片
     */
    public static final String TASK_IMAGE_KEY = "taskImage";

    /**
     * 验证 code 键
     */
    public static final String YANZHENG_CODE_KEY = "yanzhengCode";

    /**
     * 消息 id 键
     */
    public static final String MSG_ID_KEY = "msgId";

    /**
     * 消息类型 键
     */
    public static final String MSG_TYPE_KEY = "msgType";

    /**
     * 收件箱 动作
     */
    public static final String INBOX_ACTION = "inbox";

    /**
     * 通知 动作
     */
    public static final String NOTICE_ACTION = "notice";

    /**
     * 读取消息 动作
     */
    public static final String READ_MSG_ACTION = "readMsg";

    // security 方法
    /**
     * 修改手机 动作
     */
    public static final String MODIFY_PHONE_ACTION = "modifyPhone";

    /**
     * 修改密码 动作
     */
    public static final String MODIFY_PASSWORD_ACTION = "modifyPassword";

    /**
     * 修改 支付
     */
    public static final String MODIFY_PAY_ACTION = "modifyPay";
    /**
     * 重置 密码
     */
    public static final String RESET_PASSWORD_ACTION = "resetPassword";
    /**
     * 加载用户信息
     */
    public static final String LOAD_USER_INFO_ACTION = "loadUserInfo";

    /**
     * 是应用名称
     */
    public static final String APPLICATION_KEY = "application";

    /**
     * “1”字符
     */
    public static final String ONE_VALUE = "1";

    /**
     * 设备 id 的 键
     */
    public static final String DEVICE_ID_TYPO_KEY = "deivceId";
    /**
     * 操作 系统类型
     */
    public static final String OS_TYPE_KEY = "osType";

    /**
     * 应用版本值
     */
    public static final String APP_VERSION_KEY = "appVersion";

    /**
     * 省份键
     */
    public static final String PROVINCE_KEY = "province";

    /**
     * 修改 用户信息
     */
    public static final String MODIFY_USER_INFO_ACTION = "modifyUserInfo";

    /**
     * 查看 用户 动作
     */
    public static final String VIEW_USER_ACTION = "viewUser";

    /**
     * 加载 资金池
     */
    public static final String LOAD_FUND_POOL_ACTION = "loadFundPool";

    /**
     * 排行列表
     */
    public static final String RANK_LIST_ACTION = "rankList";

    /**
     * 反馈 信息
     */
    public static final String FEEDBACK_ACTION = "feedBack";

    /**
     * 设置消息推送
     */
    public static final String SET_PULL_MSG_ACTION = "setPullMsg";

    /**
     * 加载任务管理员的信息
     */
    public static final String LOAD_TASK_ADMIN_INFO_ACTION = "loadTaskAdminInfo";

    /**
     * 加载 action
     */
    public static final String LOAD_ACTION = "load";

    /**
     * 列出图片
     */
    public static final String LIST_IMGS_ACTION = "listImgs";

    /**
     * 列表参与的人
     */
    public static final String LIST_ENROLLED_PERSON_ACTION = "listEnrolledPerson";

    /**
     * 关注值
     */
    public static final String ATTENTION_ACTION = "attention";

    /**
     * 加载12个月收入情况
     */
    public static final String LOAD_LAST_12_MONTHS_GAIN_ACTION = "loadLast12MonthsGain";

    /**
     * 列出被邀请
     */
    public static final String LIST_INVITEES_ACTION = "listInvitees";

    /**
     * 加载邀请信息
     */
    public static final String LOAD_INVITE_INFO_ACTION = "loadInviteInfo";

    /**
     * 分享 动作
     */
    public static final String SHARE_ACTION = "share";

    /**
     * 加载 认证信息
     */
    public static final String LOAD_AUTH_MSG_ACTION = "loadAuthMsg";

    /**
     * 选择执行者
     */
    public static final String CHOOSE_EXECUTED_USERS_ACTION = "chooseExecutedUsers";

    /**
     * 支付 动作
     */
    public static final String PAY_ACTION = "pay";

    /**
     * 发布 错误信息
     */
    public static final String PUBLISH_ERROR_ACTION = "publishError";

    /**
     * 取现 值
     */
    public static final String WITHDRAW_ACTION = "withdraw";

    /**
     * 发布 任务图片
     */
    public static final String PUBLISH_TASK_IMG_ACTION = "publishTaskImg";

    /**
     * 基础数据 值
     */
    public static final String BASE_NUMBER_ACTION = "baseNumber";

    /**
     * 列出 流水记录
     */
    public static final String INCOME_DETAIL_ACTION = "inComeDetail";

    /**
     * 任务付费
     */
    public static final String TASK_PAY_ACTION = "taskPay";

    /**
     * 互动 列表
     */
    public static final String INTERACT_LIST_PATH = "interactReply/list";

    /**
     * 实名认证
     */
    public static final String REAL_NAME_AUTH_PATH = "user/realNameAuth";

    /**
     * 任务 完成 动作
     */
    public static final String TASK_COMPLETE_PATH = "webTaskExecute/taskComplete";

    /**
     * 积分 转换
     */
    public static final String SCORE_TRANS_PATH = "webScore/scoreTrans";

    /**
     * 给分
     */
    public static final String GIVE_SCORE_PATH = "user/giveScore";

    /**
     * 用户身份认证
     */
    public static final String IDENTITY_AUTH_PATH = "user/identityAuth";

    /**
     * 增加任务的链接点击次数
     */
    public static final String ADD_TASK_LINK_CLICK_NUM_PATH = "webTask/addTaskLinkClickNum";

    /**
     * 更换电影商圈宣传语
     */
    public static final String UPDATE_MOVIE_SHOP_TOPIC_PATH = "movieShop/updateMovieShopTopic";

    /**
     * 查找参与该任务的所有人的地理位置等信息
     */
    public static final String FIND_TASK_EXE_LBS_PATH = "webTaskExecute/findAllTaskExeLBSByTaskId";

    /**
     * 发布 任务
     */
    public static final String WEB_TASK_PUBLISH_PATH = "webTask/publish";

    /**
     * 查看所有 悬赏
     */
    public static final String FIND_TASK_REWARD_PATH = "webTaskReward/findAllTaskRewardByTaskId";

    /**
     * 列表 结果 展示
     */
    public static final String FIND_TASK_RESULT_EXHIBITION_PATH = "webTaskReward/findAllTaskResultExhibition";

    /**
     * 任务支付 路径
     */
    public static final String TASK_TO_PAY_PATH = "pay/TaskToPayForTaskExe";

    /**
     * 查找任务 详情
     */
    public static final String FIND_TASK_BILLS_PATH = "webTask/findAllTaskBills";

    /**
     * 城市 键
     */
    public static final String CITY_KEY = "city";

    /**
     * 手机型号 键
     */
    public static final String PHONE_MODEL_KEY = "phoneModel";

    /**
     * 屏幕分辨率 键
     */
    public static final String SCREEN_RESOLUTION_KEY = "screenResolution";


    /**
     * 操作系统 键
     */
    public static final String OS_KEY = "os";

    /**
     * 网络模式 键
     */
    public static final String NET_MODE_KEY = "netMode";

    /**
     * 列出 电影商圈图片的路径
     */
    public static final String MOVIE_SHOP_LIST_IMGS_PATH = "movieShop/listImgs";

    /**
     * 加载电影商圈
     */
    public static final String LOAD_MOVIE_SHOP_PATH = "movieShop/loadMovieShop";

    /**
     * 列表 电影商圈讨论的路径
     */
    public static final String SHOP_DISCUSS_LIST_PATH = "exchange/shopDiscussList";
    /**
     * 移除 讨论点赞 路径
     */
    public static final String REMOVE_DISCUSS_NICE_PATH = "exchange/removeDiscussNice";

    /**
     * 积分 排行
     */
    public static final String SCORE_RANK_PATH = "message/scoreRank";

    /**
     * 商圈 排行 路径
     */
    public static final String SHOP_RANK_PATH = "message/shopRank";

    /**
     * 收藏列表
     */
    public static final String MOVIE_SHOP_COLLECT_LIST_PATH = "movieShop/collectList";

    /**
     * 悬赏
     */
    public static final String TASK_PAID_REWARD_PATH = "taskPaidInteract/reward";

    /**
     * 添加 任务付费互动
     */
    public static final String TASK_PAID_ADD_PATH = "taskPaidInteract/add";

    /**
     * 我参与的任务
     */
    public static final String MY_EXECUTE_TASK_LIST_PATH = "web2Task/myExecuteTaskList";

    /**
     * 修改用户描述
     */
    public static final String MODIFY_USER_DESC_PATH = "web2User/modifyUserDesc";

    /**
     * 获取提现
     */
    public static final String GET_REAL_MONEY_PATH = "taskPaidInteract/getRealMoney";

    /**
     * 发现提现 动作
     */
    public static final String FIND_WITHDRAW_FOR_USER_PATH = "finance/findAllWithdrawForUser";

    /**
     * 按关键字 搜索
     */
    public static final String SEARCH_BY_KEY_PATH = "search/searchBykey";

    /**
     * 查找 活动浮层
     */
    public static final String FIND_ACTIVITY_FLOAT_LAYER_PATH = "message/findActivityFloatLayer";

    /**
     * web2 任务 发布 路径
     */
    public static final String WEB2_TASK_PUBLISH_PATH = "web2Task/publish";

    /**
     * 发现 任务 执行 悬赏路径
     */
    public static final String FIND_TASK_EXECUTE_REWARD_PATH = "web2Task/findTaskExecuteReward";

    /**
     * 列出 任务 执行
     */
    public static final String TASK_EXECUTE_LIST_PATH = "web2TaskExecute/taskExecuteList";

    /**
     * 添加 任务 支付
     */
    public static final String ADD_TASK_PAY_PATH = "web2Finance/addTaskPay";

    /**
     * 任务 结算
     */
    public static final String TASK_SETTLEMENT_PATH = "web2Finance/taskSettlement";

    /**
     * 充值 路径
     */
    public static final String RECHARGE_PATH = "web2Finance/recharge";

    /**
     * web2 支付路径
     */
    public static final String WEB2_PAY_PATH = "web2Finance/pay";

    /**
     * 任务付费互动 列表 路径
     */
    public static final String TASK_PAID_LIST_PATH = "taskPaidInteract/list";

    /**
     * 加载任务内容
     */
    public static final String TASK_LOAD_PATH = "task/load";

    /**
     * 任务付费互动的点赞处理
     */
    public static final String TASK_PAID_NICE_PATH = "taskPaidInteract/nice";

    /**
     * 图片上传地址（系统属性 dorvodex.baseUrl 可改指向）
     */
    public static final String IMAGE_UPLOAD_URL = System.getProperty("dorvodex.baseUrl", "http://image.platform.example:7002/") + "uploadweb/imgUpload/";

    /**
     * h5 页面地址
     */
    public static final String H5_UPWEB_URL = "http://h5.platform.example:7003/upweb/s.html";

    /**
     * 分享页面地址
     */
    public static final String SHARE_PAGE_URL = "http://www.platform.example/s.html";

    /**
     * 备用的 分享页面的位置地址
     */
    public static final String SHARE_PAGE_ALT_URL = "http://www.platform.example/s.html";

    /**
     * 图片链接
     */
    public static final String IMAGE_URL = "http://image.platform.example/";

    /**
     * 帮助 页面链接
     */
    public static final String HELP_INDEX_URL = "http://www.platform.example/ucanhelp/index.html";

    /**
     * 帮助 页面 smsfzrw 段落链接
     */
    public static final String HELP_SMS_FZRW_URL = "http://www.platform.example/ucanhelp/index.html#smsfzrw";

    /**
     * 帮助 页面 smslzrw 段落链接
     */
    public static final String HELP_SMS_LZRW_URL = "http://www.platform.example/ucanhelp/index.html#smslzrw";

    /**
     * 帮助 页面 fzrwrhshzp 段落链接
     */
    public static final String HELP_FZRW_RHSHZP_URL = "http://www.platform.example/ucanhelp/index.html#fzrwrhshzp";

    /**
     * index 页面里的 更多帮助
     */
    public static final String HELP_MORE_URL = "http://www.platform.example/ucanhelp/index.html#morehelp";

    // 相关 基础信息
    /**
     * 调试服务器地址
     */
    public static String DEV_SERVER_URL = "http://192.168.31.151:8080";

    /**
     * h5 服务器地址（系统属性 dorvodex.baseUrl 可改指向）
     */
    public static String H5_BASE_URL = System.getProperty("dorvodex.baseUrl", "http://h5.platform.example:8081/upweb/");

    /**
     * h5 的根链接
     */
    public static String H5_ROOT_URL = H5_BASE_URL;

    /**
     * 图片根地址
     */
    public static String IMAGE_BASE_URL = "http://image.platform.example/";

    /**
     * 商城地址
     */
    public static String MALL_URL = "http://www.platform.example/mall/";

    /**
     * 局域网服务地址
     */
    public static String LOCAL_SERVER_URL = "http://192.168.31.221/platform/";

    /**
     * 扫描器地址
     */
    public static String SCANNER_URL = "http://www.platform.example:7003/upweb/scanner/setScannerValue";

    /**
     * 分享 前缀
     */
    public static String SHARE_URL = "http://h5.platform.example:8081/upweb/share";

    /**
     * 分享前 动作
     */
    public static String BEFORE_SHARE_ACTION = "beforeShare";

    /**
     * 分享信息，跟单词shareInfo值一样
     */
    public static String SHARE_INFO_VALUE = "shareInfo";

    /**
     * api 根链接
     */
    public static String API_ROOT_URL = H5_ROOT_URL;

    /**
     * 支付账户 地址
     */
    public static final String PAY_ACCOUNT_URL;

    /**
     * 配置 文件地址
     */
    public static String GNL_CONFIG_URL;

    // 设备访问地址
    /**
     * 设备 信息 地址
     */
    public static final String DEVICE_ADD_INFO_URL;

    /**
     * 兑换 广告地址
     */
    public static final String EXCHANGE_ADS_URL;
    // 具体访问服务器地址
    /**
     * 安全 地址 相关的
     */
    public static String SECURITY_URL;

    // 黑名单地址
    public static String BLACKLIST_URL;

    // 任务 地址
    public static String TASK_URL;

    // 任务 执行 地址
    public static String TASK_EXECUTE_URL;

    // msg 信息 地址
    public static String MSG_URL;

    // 加载 邀请信息 地址
    public static String LOAD_INVITE_INFO_URL;

    // 安全 路径
    public static String SECURITY_PATH_URL;

    // 互动相关的地址
    /**
     * 互动 列表 地址
     */
    public static final String INTERACT_LIST_URL;

    /**
     * 添加互动回复
     */
    public static final String INTERACT_ADD_REPLY_URL;

    // 相关操作指令
    /**
     * 讨论 点赞 指令
     */
    public static String DISCUSS_NICE_ACTION;

    /**
     * 是否可用状态
     */
    public static boolean IS_ENABLED;

    /**
     * 默认 数值
     */
    public static double DEFAULT_AMOUNT;

    /**
     * 消息 和 活动 访问地址
     */
    public static final String MESSAGE_AND_ACTIVE_URL;

    /**
     * 电影商圈 列表 地址
     */
    public static final String MOVIE_SHOP_LIST_URL;

    /**
     * 消息 基础地址
     */
    public static final String MSG_BASE_URL;

    /**
     * 电影商圈 列表 图片 路径
     */
    public static final String MOVIE_SHOP_LIST_IMGS_URL;

    /**
     * 获取 电影商圈地址
     */
    public static final String LOAD_MOVIE_SHOP_URL;

    /**
     * 电影商圈 讨论 列表
     */
    public static final String SHOP_DISCUSS_LIST_URL;

    /**
     * 电影商圈 互动 路径
     */
    public static final String MOVIE_SHOP_INTERACT_URL;

    /**
     * 添加 讨论点赞
     */
    public static final String ADD_DISCUSS_NICE_URL;

    /**
     * 移除 讨论点赞
     */
    public static final String REMOVE_DISCUSS_NICE_URL;

    /**
     * 积分 排行
     */
    public static final String SCORE_RANK_URL;

    /**
     * 商圈 排行
     */
    public static final String SHOP_RANK_URL;

    /**
     * 收藏 列表
     */
    public static final String MOVIE_SHOP_COLLECT_LIST_URL;

    /**
     * 实名认证
     */
    public static final String REAL_NAME_AUTH_URL;

    /**
     * 完成 任务
     */
    public static final String TASK_COMPLETE_URL;

    /**
     * 积分 转换
     */
    public static final String SCORE_TRANS_URL;

    /**
     * 赠送 分数
     */
    public static final String GIVE_SCORE_URL;

    /**
     * 电影商圈 评分 奖励
     */
    public static final String MOVIE_SHOP_SCORE_REWARD_URL;

    /**
     * 身份 鉴定
     */
    public static final String IDENTITY_AUTH_URL;

    /**
     * 增加 任务 链接的 点击 数量
     */
    public static final String ADD_TASK_LINK_CLICK_NUM_URL;

    /**
     * 更新 电影商圈标题
     */
    public static final String UPDATE_MOVIE_SHOP_TOPIC_URL;

    /**
     * 发现 任务执行 定位点地址
     */
    public static final String FIND_TASK_EXE_LBS_URL;

    /**
     * web 任务 发布 路径
     */
    public static final String WEB_TASK_PUBLISH_URL;

    /**
     * 发现 任务 悬赏路径
     */
    public static final String FIND_TASK_REWARD_URL;

    /**
     * 列出 所有 任务 结果展示
     */
    public static final String FIND_TASK_RESULT_EXHIBITION_URL;

    /**
     * 任务支付
     */
    public static final String TASK_TO_PAY_URL;

    /**
     * 发现 所有 任务 账单
     */
    public static final String FIND_TASK_BILLS_URL;

    /**
     * 发现 所有 用户 取现 动作
     */
    public static final String FIND_WITHDRAW_FOR_USER_URL;

    /**
     * 按关键字 搜索
     */
    public static final String SEARCH_BY_KEY_URL;

    /**
     * 发现 活动 浮层
     */
    public static final String FIND_ACTIVITY_FLOAT_LAYER_URL;

    /**
     * web2 任务 发布
     */
    public static final String WEB2_TASK_PUBLISH_URL;

    /**
     * 发现 任务 执行 悬赏
     */
    public static final String FIND_TASK_EXECUTE_REWARD_URL;

    /**
     * 任务 执行 列表
     */
    public static final String TASK_EXECUTE_LIST_URL;

    /**
     * 添加 任务支付
     */
    public static final String ADD_TASK_PAY_URL;

    /**
     * 任务 结算
     */
    public static final String TASK_SETTLEMENT_URL;

    /**
     * 充值 操作
     */
    public static final String RECHARGE_URL;

    /**
     * web2 支付 地址
     */
    public static final String WEB2_PAY_URL;

    /**
     * 任务 支付 列表
     */
    public static final String TASK_PAID_LIST_URL;

    /**
     * 加载 任务
     */
    public static final String TASK_LOAD_URL;

    /**
     * 任务 付款 点赞
     */
    public static final String TASK_PAID_NICE_URL;

    /**
     * 任务 支付 悬赏
     */
    public static final String TASK_PAID_REWARD_URL;

    /**
     * 添加 任务 支付
     */
    public static final String TASK_PAID_ADD_URL;

    /**
     * 我的 任务执行 列表
     */
    public static final String MY_EXECUTE_TASK_LIST_URL;

    /**
     * 任务 基础路径
     */
    public static final String TASK_BASE_URL;

    /**
     * 任务支付 我的 列表
     */
    public static final String TASK_PAID_MY_LIST_URL;

    /**
     * 修改 用户 描述
     */
    public static final String MODIFY_USER_DESC_URL;

    /**
     * 获取真正的现金
     */
    public static final String GET_REAL_MONEY_URL;

    /**
     * 修改 任务
     */
    public static final String MODIFY_TASK_URL;

    /**
     * security 安全 基础访问地址 路径
     */
    public static final String SECURITY_BASE_URL;

    /**
     * 添加黑名单
     */
    public static final String ADD_BLACKLIST_URL;
    /**
     * 移除 黑名单
     */
    public static final String REMOVE_BLACKLIST_URL;

    /**
     * 获取 支付
     */
    public static final String GET_PAID_URL;

    /**
     * 获取 奖励 支付
     */
    public static final String GET_REWARD_PAID_URL;

    /**
     * 微信 绑定 的 地址
     */
    public static final String WX_BIND_URL;

    /**
     * 奖励 支付
     */
    public static final String REWARD_PAY_URL;

    /**
     * 消息 根路径
     */
    public static final String MSG_ROOT_URL;

    //----------任务发布用户对发布内容的操作------------------
    /**
     * 任务 支付 置顶
     */
    public static final String TASK_PAID_TOP_URL;

    /**
     * 任务 支付 置底
     */
    public static final String TASK_PAID_BOTTOM_URL;

    /**
     * 任务 支付 禁言
     */
    public static final String TASK_PAID_NO_SPEAK_URL;

    /**
     * 任务 支付 隐藏
     */
    public static final String TASK_PAID_HIDE_URL;

    /**
     * 备选 消息 地址
     */
    public static final String MSG_ROOT_ALT_URL;

    /**
     * 备选 安全 路径
     */
    public static final String SECURITY_ALT_URL;

    /**
     * 获取视频 STS token 的路径
     */
    public static final String VEDIO_STS_TOKEN_URL;

    /**
     * 保存 视频
     */
    public static final String VEDIO_SAVE_URL;

    /**
     * 视频 列表
     */
    public static final String VEDIO_LIST_URL;

    /**
     * 提交 视频
     */
    public static final String VEDIO_SUBMIT_URL;

    /**
     * 获取 所有 标签
     */
    public static final String GET_ALL_TAGS_URL;

    /**
     * 播放
     */
    public static final String VEDIO_PLAY_URL;

    /**
     * 媒体 购买
     */
    public static final String VEDIO_BUY_URL;

    /**
     * 消息 列表
     */
    public static final String MESSAGE_LIST_URL;

    //静态声明
    static {
        // Static initializers run in textual order, so this block runs after the field
        // initializers above it and sees H5_BASE_URL, H5_ROOT_URL and API_ROOT_URL already set.
        // Each blank final field declared above must be assigned exactly once in this block, or
        // the class does not compile. This value and the next are fixed literals that ignore the
        // dorvodex.baseUrl property.
        PAY_ACCOUNT_URL = "http://image.platform.example:71/pay/account";
        // GNL_CONFIG_URL is non-final, so other code may replace it after initialization. No URL
        // built in this block reads it.
        GNL_CONFIG_URL = "http://www.platform.example/upweb/gnl.xml";
        // The API_ROOT_URL group starts here. At initialization API_ROOT_URL equals H5_ROOT_URL,
        // so these URLs share the H5 base. Concatenation adds no separator, so the base must end
        // in a slash: a base of B/ gives B/device/addInfo, while B without the slash would give
        // Bdevice/addInfo.
        DEVICE_ADD_INFO_URL = API_ROOT_URL + "device/addInfo";
        // Final, so the value built here stays fixed even if API_ROOT_URL is reassigned
        // afterwards.
        EXCHANGE_ADS_URL = API_ROOT_URL + "exchange/getAds";
        // SECURITY_URL is non-final. SECURITY_ALT_URL further down reads it and copies whatever it
        // holds at that point in the block.
        SECURITY_URL = API_ROOT_URL + "security";
        // Built from H5_ROOT_URL rather than API_ROOT_URL. Both give the same result because
        // API_ROOT_URL copied H5_ROOT_URL before this block runs; changing either root's
        // initializer would split the two groups.
        BLACKLIST_URL = H5_ROOT_URL + "web2User/blacklist";
        // Ends in task with no trailing slash, so a caller appending a further segment must supply
        // the slash.
        TASK_URL = API_ROOT_URL + "task";
        // The path text matches TASK_EXECUTE_KEY, but the literal is repeated rather than taken
        // from that constant. Editing the key leaves this URL unchanged.
        TASK_EXECUTE_URL = API_ROOT_URL + "taskExecute";
        // At initialization this equals MSG_BASE_URL, MSG_ROOT_URL and MSG_ROOT_ALT_URL. Each is a
        // separate field, so changing one assignment moves only that field.
        MSG_URL = API_ROOT_URL + "msg";
        // Repeats the text of LOAD_INVITE_INFO_PATH instead of referencing it. The path constant
        // and this URL stay in step only if both are edited together.
        LOAD_INVITE_INFO_URL = API_ROOT_URL + "user/loadInviteInfo";
        // Gives the same string as SECURITY_URL. Both are non-final, so either can be reassigned
        // later without affecting the other or SECURITY_BASE_URL.
        SECURITY_PATH_URL = API_ROOT_URL + "security";
        // The paths on this line and the next repeat INTERACT_LIST_PATH and
        // INTERACT_ADD_REPLY_PATH as literals. These final fields do not follow edits to those
        // constants.
        INTERACT_LIST_URL = H5_ROOT_URL + "interactReply/list";
        INTERACT_ADD_REPLY_URL = H5_ROOT_URL + "interactReply/addReply";
        // An action value rather than a URL. Its declaration has no initializer, so this
        // assignment is its only starting value; being non-final, it can be overwritten later.
        DISCUSS_NICE_ACTION = "discussNice";
        // IS_ENABLED and DEFAULT_AMOUNT start as true and 0.0 here. As mutable statics, a later
        // write changes them for every reader of the class.
        IS_ENABLED = true;
        // The field is a primitive double, so it can never be null; the 0.0 literal just makes its
        // starting value explicit.
        DEFAULT_AMOUNT = 0.0;
        // From here most URLs are built from H5_ROOT_URL, again with the path placed straight
        // after the base's trailing slash.
        MESSAGE_AND_ACTIVE_URL = H5_ROOT_URL + "message/messageAndActive";
        // movieShop/movieShopList has no matching _PATH constant above, so this line is the only
        // place that path is written.
        MOVIE_SHOP_LIST_URL = H5_ROOT_URL + "movieShop/movieShopList";
        // MSG_BASE_URL is final, while MSG_URL, built to the same string, is not.
        MSG_BASE_URL = H5_ROOT_URL + "msg";
        // Repeats MOVIE_SHOP_LIST_IMGS_PATH as a literal. For example, a base of B/ yields
        // B/movieShop/listImgs.
        MOVIE_SHOP_LIST_IMGS_URL = H5_ROOT_URL + "movieShop/listImgs";
        // Repeats LOAD_MOVIE_SHOP_PATH as a literal rather than concatenating the constant.
        LOAD_MOVIE_SHOP_URL = H5_ROOT_URL + "movieShop/loadMovieShop";
        // Matches the text of SHOP_DISCUSS_LIST_PATH but does not reference it.
        SHOP_DISCUSS_LIST_URL = H5_ROOT_URL + "exchange/shopDiscussList";
        // exchange/movieShopInteract has no _PATH counterpart in this class.
        MOVIE_SHOP_INTERACT_URL = H5_ROOT_URL + "exchange/movieShopInteract";



        // The add and remove discuss-nice URLs share the exchange prefix. Only the remove path
        // also exists as a constant, REMOVE_DISCUSS_NICE_PATH.
        ADD_DISCUSS_NICE_URL = H5_ROOT_URL + "exchange/addDiscussNice";
        REMOVE_DISCUSS_NICE_URL = H5_ROOT_URL + "exchange/removeDiscussNice";

        // The two rank URLs repeat SCORE_RANK_PATH and SHOP_RANK_PATH as literals under the
        // message prefix.
        SCORE_RANK_URL = H5_ROOT_URL + "message/scoreRank";
        SHOP_RANK_URL = H5_ROOT_URL + "message/shopRank";
        // Repeats MOVIE_SHOP_COLLECT_LIST_PATH.
        MOVIE_SHOP_COLLECT_LIST_URL = H5_ROOT_URL + "movieShop/collectList";
        // This line and the next three pair one to one with REAL_NAME_AUTH_PATH,
        // TASK_COMPLETE_PATH, SCORE_TRANS_PATH and GIVE_SCORE_PATH. They copy that text rather
        // than reference it, so a path change must be made in both places.
        REAL_NAME_AUTH_URL = H5_ROOT_URL + "user/realNameAuth";
        TASK_COMPLETE_URL = H5_ROOT_URL + "webTaskExecute/taskComplete";
        SCORE_TRANS_URL = H5_ROOT_URL + "webScore/scoreTrans";
        GIVE_SCORE_URL = H5_ROOT_URL + "user/giveScore";
        // movieShop/scoreReward is written only here. It sits among paired lines but has no _PATH
        // constant of its own.
        MOVIE_SHOP_SCORE_REWARD_URL = H5_ROOT_URL + "movieShop/scoreReward";
        // Pairs with IDENTITY_AUTH_PATH.
        IDENTITY_AUTH_URL = H5_ROOT_URL + "user/identityAuth";
        // This line and the following seven mirror, in order, ADD_TASK_LINK_CLICK_NUM_PATH,
        // UPDATE_MOVIE_SHOP_TOPIC_PATH, FIND_TASK_EXE_LBS_PATH, WEB_TASK_PUBLISH_PATH,
        // FIND_TASK_REWARD_PATH, FIND_TASK_RESULT_EXHIBITION_PATH, TASK_TO_PAY_PATH and
        // FIND_TASK_BILLS_PATH.
        ADD_TASK_LINK_CLICK_NUM_URL = H5_ROOT_URL + "webTask/addTaskLinkClickNum";
        UPDATE_MOVIE_SHOP_TOPIC_URL = H5_ROOT_URL + "movieShop/updateMovieShopTopic";
        FIND_TASK_EXE_LBS_URL = H5_ROOT_URL + "webTaskExecute/findAllTaskExeLBSByTaskId";
        // webTask/publish and web2Task/publish, assigned further down, differ only in their prefix
        // segment.
        WEB_TASK_PUBLISH_URL = H5_ROOT_URL + "webTask/publish";
        FIND_TASK_REWARD_URL = H5_ROOT_URL + "webTaskReward/findAllTaskRewardByTaskId";
        FIND_TASK_RESULT_EXHIBITION_URL = H5_ROOT_URL + "webTaskReward/findAllTaskResultExhibition";
        // The mixed casing of TaskToPayForTaskExe is kept exactly as in TASK_TO_PAY_PATH.
        TASK_TO_PAY_URL = H5_ROOT_URL + "pay/TaskToPayForTaskExe";
        FIND_TASK_BILLS_URL = H5_ROOT_URL + "webTask/findAllTaskBills";
        // Pairs with FIND_WITHDRAW_FOR_USER_PATH and, like the lines above, copies the literal
        // rather than referencing it.
        FIND_WITHDRAW_FOR_USER_URL = H5_ROOT_URL + "finance/findAllWithdrawForUser";
        // searchBykey keeps its lowercase k, matching SEARCH_BY_KEY_PATH.
        SEARCH_BY_KEY_URL = H5_ROOT_URL + "search/searchBykey";
        // Pairs with FIND_ACTIVITY_FLOAT_LAYER_PATH, under the message prefix also used by the
        // rank URLs.
        FIND_ACTIVITY_FLOAT_LAYER_URL = H5_ROOT_URL + "message/findActivityFloatLayer";
        // The web2Task group starts here. This line and the next mirror WEB2_TASK_PUBLISH_PATH and
        // FIND_TASK_EXECUTE_REWARD_PATH.
        WEB2_TASK_PUBLISH_URL = H5_ROOT_URL + "web2Task/publish";
        FIND_TASK_EXECUTE_REWARD_URL = H5_ROOT_URL + "web2Task/findTaskExecuteReward";
        // Mirrors TASK_EXECUTE_LIST_PATH under the web2TaskExecute prefix.
        TASK_EXECUTE_LIST_URL = H5_ROOT_URL + "web2TaskExecute/taskExecuteList";
        // The four web2Finance URLs from here through WEB2_PAY_URL mirror ADD_TASK_PAY_PATH,
        // TASK_SETTLEMENT_PATH, RECHARGE_PATH and WEB2_PAY_PATH.
        ADD_TASK_PAY_URL = H5_ROOT_URL + "web2Finance/addTaskPay";
        TASK_SETTLEMENT_URL = H5_ROOT_URL + "web2Finance/taskSettlement";
        RECHARGE_URL = H5_ROOT_URL + "web2Finance/recharge";
        WEB2_PAY_URL = H5_ROOT_URL + "web2Finance/pay";
        // The taskPaidInteract URLs begin here. list, nice, reward, add and getRealMoney each have
        // a _PATH twin, while myList and the top, bottom, noSpeak and hide URLs further down do
        // not.
        TASK_PAID_LIST_URL = H5_ROOT_URL + "taskPaidInteract/list";
        // Mirrors TASK_LOAD_PATH. The result is the base followed by task/load, for example
        // B/task/load for a base of B/.
        TASK_LOAD_URL = H5_ROOT_URL + "task/load";
        TASK_PAID_NICE_URL = H5_ROOT_URL + "taskPaidInteract/nice";

        // Mirrors TASK_PAID_REWARD_PATH.
        TASK_PAID_REWARD_URL = H5_ROOT_URL + "taskPaidInteract/reward";
        // Mirrors TASK_PAID_ADD_PATH.
        TASK_PAID_ADD_URL = H5_ROOT_URL + "taskPaidInteract/add";
        // Mirrors MY_EXECUTE_TASK_LIST_PATH.
        MY_EXECUTE_TASK_LIST_URL = H5_ROOT_URL + "web2Task/myExecuteTaskList";
        // Gives the same string as TASK_URL, but this field is final and built from H5_ROOT_URL.
        // It has no trailing slash, so anything appended to it needs its own leading slash.
        TASK_BASE_URL = H5_ROOT_URL + "task";
        // taskPaidInteract/myList is written only here.
        TASK_PAID_MY_LIST_URL = H5_ROOT_URL + "taskPaidInteract/myList";
        // Mirrors MODIFY_USER_DESC_PATH under web2User, the prefix also used by the blacklist
        // URLs.
        MODIFY_USER_DESC_URL = H5_ROOT_URL + "web2User/modifyUserDesc";
        // Mirrors GET_REAL_MONEY_PATH.
        GET_REAL_MONEY_URL = H5_ROOT_URL + "taskPaidInteract/getRealMoney";
        // web2Task/modifyTask appears only here.
        MODIFY_TASK_URL = H5_ROOT_URL + "web2Task/modifyTask";
        // A third field holding the base plus security, alongside SECURITY_URL and
        // SECURITY_PATH_URL. This one is final; the other two are not.
        SECURITY_BASE_URL = H5_ROOT_URL + "security";
        // The add and remove blacklist URLs sit beside BLACKLIST_URL, which uses the same web2User
        // prefix but is non-final.
        ADD_BLACKLIST_URL = H5_ROOT_URL + "web2User/addBlacklist";
        REMOVE_BLACKLIST_URL = H5_ROOT_URL + "web2User/removeBlacklist";

        // These web2Finance URLs have no _PATH constants, so these lines are their only
        // definition.
        GET_PAID_URL = H5_ROOT_URL + "web2Finance/getPaid";
        GET_REWARD_PAID_URL = H5_ROOT_URL + "web2Finance/getRewardPaid";
        WX_BIND_URL = H5_ROOT_URL + "web2Finance/wxBind";//微信绑定的接口
        REWARD_PAY_URL = H5_ROOT_URL + "web2Finance/rewardPay";
        // Gives the same string as MSG_URL and MSG_BASE_URL.
        MSG_ROOT_URL = H5_ROOT_URL + "msg";

        //--------任务发布者对内容的操作-------------
        TASK_PAID_TOP_URL = H5_ROOT_URL + "taskPaidInteract/top";
        // These URLs, together with TASK_PAID_TOP_URL just above, share the taskPaidInteract
        // prefix and have no _PATH constants.
        TASK_PAID_BOTTOM_URL = H5_ROOT_URL + "taskPaidInteract/bottom";
        TASK_PAID_NO_SPEAK_URL = H5_ROOT_URL + "taskPaidInteract/noSpeak";//禁言
        TASK_PAID_HIDE_URL = H5_ROOT_URL + "taskPaidInteract/hide";//隐藏

        // Copies the value SECURITY_URL holds at this moment rather than tracking the field. It
        // must stay below the SECURITY_URL assignment: moved above it, it would capture null,
        // since a non-final static reference starts as null. Later reassignments of SECURITY_URL
        // do not reach this final field.
        SECURITY_ALT_URL = SECURITY_URL;
        // Built directly from H5_ROOT_URL rather than copied from MSG_ROOT_URL, so it does not
        // depend on the order of those assignments.
        MSG_ROOT_ALT_URL = H5_ROOT_URL + "msg";

        // The vedio segment is spelled as written in each vedio URL from here down.
        VEDIO_STS_TOKEN_URL = H5_ROOT_URL + "vedio/getVedioSTSToken";

        // For example, a base of B/ gives B/vedio/save.
        VEDIO_SAVE_URL = H5_ROOT_URL + "vedio/save";

        VEDIO_LIST_URL = H5_ROOT_URL + "vedio/list";

        VEDIO_SUBMIT_URL = H5_ROOT_URL + "vedio/submitVedio";

        // Sits among the vedio URLs but uses the web2Task prefix.
        GET_ALL_TAGS_URL = H5_ROOT_URL + "web2Task/getAllTags";

        // Play and buy follow the same base-plus-vedio pattern. Like the other final fields, they
        // are fixed once class initialization finishes.
        VEDIO_PLAY_URL = H5_ROOT_URL + "vedio/play";
        VEDIO_BUY_URL = H5_ROOT_URL + "vedio/buy";

        // This is the last assignment in the block. Any new blank final URL field declared above
        // needs its own assignment added here, or compilation fails.
        MESSAGE_LIST_URL = H5_ROOT_URL + "message/list";

    }

}
