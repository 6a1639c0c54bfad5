/*
 * Publishes a paid share task: the user enters a topic title and a U-coin amount and may attach up
 * to nine images, which fill in the task held by App and are sent to the server encrypted. The
 * submit button runs validateInput, then submitIfReady, then submitToServer. If the card balance
 * covers the price, the task is posted and handleSubmitResponse either finishes at once or calls
 * payTask. payTask requests Alipay or WeChat order data, which handlePayInfoResponse decrypts and
 * launches. The canSubmit flag is cleared when a submission starts and set back on every failure
 * path, so a second tap cannot send a duplicate. Image picks return through onActivityResult, are
 * uploaded on background threads and come back in processUploadImg. The Alipay result reaches the
 * UI through the handler.
 */
package com.dorvodex.activity.publish;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.pay.ActivityPay;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.TaskInfo;
import com.dorvodex.bean.TaskRewardVo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.SpaceItemDecoration;
import com.dorvodex.pay.PayResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

public class PublishInterTaskActivity extends HttpActivity implements View.OnClickListener {
    private static final String TAG = "PublishTaskActivity";
    /**
     * Passed to EasyPermissions when storage and camera access must be requested;
     * onPermissionsGranted matches it and then opens the image picker.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;
    /**
     * Request tag for deleteImage; processHttpResponse acts only on ACTION_GET_PAY_INFO, so
     * replies under this tag reach no handling branch.
     */
    private static final String MESSAGE_DETELE_IMAGE = "MESSAGE_DETELE_IMAGE";//删除图片
    /**
     * Tag that sends the taskPay reply from processHttpResponse to handlePayInfoResponse.
     */
    private static final String ACTION_GET_PAY_INFO = "get_pay_info";//请求支付宝或微信支付信息
    /**
     * Alipay results are posted with this code from the payment thread in alipayPay.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;
    /**
     * Sent 500 ms after a successful publish by onPublishSuccess; the handler then calls
     * jump2HomePage.
     */
    public static final int MSG_GO_HOME = 8;
    /**
     * initTask writes this as the string "7" into the task type. processUploadImg can later
     * overwrite the type with "5".
     */
    public static final int TYPE_SHARE_TASK = 7;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.introduce)
    TextView tvIntroduce;
    @BindView(R.id.new_people_know)
    TextView tvNewPeopleKnow;
    @BindView(R.id.pay)
    TextView tvPay;
    @BindView(R.id.et_pt_task_des)
    EditText mEtTitle;
    @BindView(R.id.et_all_money)
    EditText mEtAllMoney;
    @BindView(R.id.et_each_money)
    EditText mEtEachMoney;
    private ImageAdapter imageAdapter;
    @BindView(R.id.tv_image_num)
    TextView mTvImageNum;
    @BindView(R.id.rv_pt_image)
    RecyclerView mRecyclerView;
    /**
     * Compared against String.length(), which counts UTF-16 units, so a 140-character topic passes
     * and 141 fails.
     */
    private int maxTitleLength = 140;
    /**
     * Guards against double submission. It is cleared before or after a request starts and set
     * back to true on every network, server-error, payment-failure and insufficient-balance path
     * shown here.
     */
    private boolean canSubmit = true;
    /**
     * Makes sure the spacing decoration is added to the RecyclerView only the first time
     * initImageList runs.
     */
    private boolean firstLoad = true;
    /**
     * Selects the branch taken in uploadImage: true sends size -1, which processUploadImg treats
     * as a description image. The add tile sets it to false.
     */
    private Boolean fromCamera = false;
    /**
     * Server-relative paths of uploaded images, kept in step with imageList shifted by one:
     * imageUrls[i] belongs to imageList[i + 1], because index 0 of imageList is the add tile.
     */
    private ArrayList<String> imageUrls;
    /**
     * Obtained from App.getAsopTask(). onPublishSuccess replaces App.asopTask with a new
     * AsopTaskExt so the next publish starts empty.
     */
    private AsopTaskExt task;
    /**
     * Null until submitToServer takes the wallet branch and sets it to 0. handleSubmitResponse
     * compares it with 0 to decide whether a third-party payment step is needed.
     */
    private Double thirdpartyPrice;
    private Double sharePrice;
    private Double price;
    private ArrayList<TaskRewardVo> rewardList;
    private TaskRewardVo rewardVo;
    private BottomSheetDialog payDialog;
    /**
     * Mixed list: element 0 holds an Integer drawable resource for the add tile, and each later
     * element holds a String image URL.
     */
    private ArrayList<Object> imageList;
    /**
     * Payment channel code as set by the dialog handlers: "0" wallet, "1" WeChat, "2" Alipay.
     * handlePayInfoResponse sends "2" to Alipay and any other value to WeChat.
     */
    private String payType;
    private IWXAPI wxApi;
    private String taskId;
    /**
     * Created with the default constructor on the thread that builds the activity, so its messages
     * are handled on the main thread. This is why the Alipay worker thread reports through it.
     * Every message first dismisses the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    dismissDialog();
                    String rawResult = (String) msg.obj;
                    // PayResult splits the raw string returned by PayTask.pay, and only its
                    // resultStatus is used to choose a branch.
                    PayResult payResult = new PayResult(rawResult);
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast(PublishInterTaskActivity.this, "支付成功");
                        onPublishSuccess();
                    } else {
                        // Both the pending and the failed outcome allow another submission; only
                        // "9000" leads on to onPublishSuccess.
                        canSubmit = true;
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShortToast(PublishInterTaskActivity.this, "支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.showShortToast(PublishInterTaskActivity.this, "支付失败");

                        }
                    }
                    break;
                case MSG_CHECK_RESULT:
                    ToastUtils.showShortToast(PublishInterTaskActivity.this, "检查结果为：" + msg.obj);
                    break;
                case MSG_GO_HOME:
                    // Reached only through the delayed message from onPublishSuccess; onDestroy
                    // removes it if the activity is already gone.
                    jump2HomePage("0");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the payment bottom sheet from the validated task and picks a default channel by
     * comparing sharePrice with the clamped balance. For example, a price of 100 against a balance
     * of 60 marks the wallet as failed, preselects WeChat and sets payType "1". A balance of 150
     * selects the wallet and sets "0". The balance here comes from userInfo.getBalance(), while
     * submitToServer reads getCardBalance().
     */
    private void bindPayDialog(View view) {
        TextView tvTitlePay = (TextView) view.findViewById(R.id.tv_title);
        TextView eacheSharePay = (TextView) view.findViewById(R.id.tv_eache_share);
        TextView timesPay = (TextView) view.findViewById(R.id.tv_times);
        TextView tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
        final TextView tvMoney = (TextView) view.findViewById(R.id.tv_my_money);
        final ImageView boxWallet = (ImageView) view.findViewById(R.id.radio_wallet);
        final ImageView boxAlipay = (ImageView) view.findViewById(R.id.radio_alipay);
        final ImageView boxWxpay = (ImageView) view.findViewById(R.id.radio_wxpay);
        tvTitlePay.setText(task.getTitle());
        eacheSharePay.setText("每次" + task.getShareBaseNumber() + " U币");
        timesPay.setText("共" + task.getShareCounts() + "次");
        sharePrice = task.getSharePice();
        tvPayMoney.setText(sharePrice + " U币");
        Double rawBalance = userInfo.getBalance();
        // A null or negative balance is shown and compared as 0.0; for example, -3.0 becomes 0.0,
        // so any positive price counts as unaffordable.
        final Double balance = rawBalance != null && !(rawBalance < 0.0) ? rawBalance : 0.0;
        // Binding the dialog re-enables submission, so opening it again after a failure lets the
        // user retry.
        canSubmit = true;
        if (sharePrice > balance) {
            tvMoney.setText("余额 " + balance + " U币");
            boxWallet.setImageResource(R.drawable.ic_select_fail);
            boxWxpay.setImageResource(R.drawable.ic_select_success);
            boxAlipay.setImageResource(R.drawable.ic_select);
            payType = "1";
        } else {
            tvMoney.setText("余额 " + balance + " U币 支付 " + sharePrice + "U币");
            boxWallet.setImageResource(R.drawable.ic_select_success);
            boxWxpay.setImageResource(R.drawable.ic_select);
            boxAlipay.setImageResource(R.drawable.ic_select);
            payType = "0";
        }
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
            }
        });

        view.findViewById(R.id.rl_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxAlipay.setImageResource(R.drawable.ic_select);
                // Strict comparison: a price equal to the balance counts as payable from the
                // wallet here.
                if (sharePrice > balance) {
                    tvMoney.setText("余额 " + String.valueOf(balance) + "U币");
                    boxWallet.setImageResource(R.drawable.ic_select_fail);
                    boxWxpay.setImageResource(R.drawable.ic_select_success);
                    payType = "1";
                } else {
                    tvMoney.setText("余额 " + String.valueOf(balance) + " U币 支付" + String.valueOf(sharePrice) + " U币");
                    boxWallet.setImageResource(R.drawable.ic_select_success);
                    boxWxpay.setImageResource(R.drawable.ic_select);
                    payType = "0";
                }
            }
        });

        view.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxWxpay.setImageResource(R.drawable.ic_select);
                boxAlipay.setImageResource(R.drawable.ic_select_success);
                payType = "2";
                // With >= here, a price equal to the balance shows the wallet as failed while
                // Alipay is chosen.
                if (sharePrice >= balance) {
                    tvMoney.setText("余额 " + String.valueOf(balance) + " U币");
                    boxWallet.setImageResource(R.drawable.ic_select_fail);
                } else {
                    tvMoney.setText("余额 " + String.valueOf(balance) + " U币 支付 " + String.valueOf(sharePrice) + " U币");
                    boxWallet.setImageResource(R.drawable.ic_select);
                }
            }
        });

        view.findViewById(R.id.rl_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxWxpay.setImageResource(R.drawable.ic_select_success);
                boxAlipay.setImageResource(R.drawable.ic_select);
                payType = "1";
                if (sharePrice >= balance) {
                    tvMoney.setText("余额 " + String.valueOf(balance) + " U币");
                    boxWallet.setImageResource(R.drawable.ic_select_fail);
                } else {
                    tvMoney.setText("余额 " + String.valueOf(balance) + " U币 支付 " + String.valueOf(sharePrice) + " U币");
                    boxWallet.setImageResource(R.drawable.ic_select);
                }
            }
        });


        // A tap while canSubmit is false only shows a toast. Otherwise submitToServer runs and the
        // flag is cleared afterwards.
        view.findViewById(R.id.bt_publish_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSubmit) {
                    submitToServer();
                    canSubmit = false;
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "任务已经提交");
                }
            }
        });
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. It returns null
     * when the query gives no cursor, the cursor has no rows or the column is absent. The cursor
     * is closed on every path except the null one.
     */
    public String getRealPathFromUri(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        String url = null;
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) { // Moves to the first row
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex >= 0) {
                url = cursor.getString(columnIndex);
            }
        }
        cursor.close();
        return url;
    }

    //微信支付
    private void payWithWechat(PayReq req) {
        App.isAlerting = true;
        final IWXAPI msgApi = wxApi;
        // The app is registered with WeChat before sendReq, on the IWXAPI built in
        // handlePayInfoResponse.
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        msgApi.sendReq(req);
    }

    /**
     * Prepares the shared task: publisher id from userInfo, share type, and a single manual-review
     * reward entry whose amounts are filled in later by validateInput.
     */
    private void initTask() {
        tvBaseMiddle.setText("发布");
        mEtTitle.setHorizontallyScrolling(false);
        task = null;
        task = App.getAsopTask();
        task.setType(TYPE_SHARE_TASK + "");
        task.setPublisherId(userInfo.getId());
        rewardList = new ArrayList<>();
        rewardVo = new TaskRewardVo();
        rewardVo.setRewardDesc("人工审核分发奖励");
        rewardList.add(rewardVo);
        task.setTaskRewardVos(rewardList);
    }

    //启动图片裁剪
    private void startCrop(Uri uri) {
        // Crops with guidelines and a locked aspect ratio. The cropped result comes back to
        // onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true).start(this);
    }

    /**
     * Opens HtmlLinkTestActivity with the link under "intentTranslateObject" and a fixed page
     * title under "task_detail_link".
     */
    public void openLinkPage(String link) {
        Intent intent = new Intent(this, HtmlLinkTestActivity.class);
        intent.putExtra("intentTranslateObject", link);
        intent.putExtra("task_detail_link", "UCAN优侃使用攻略");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE
                    && resultCode == RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(context, data);
                if (imageUri != null && (imageUri + "").contains("content:")) {
                    String path = getRealPathFromUri(imageUri);
                    // getRealPathFromUri can return null when MediaStore has no DATA value; that
                    // pick is then silently skipped.
                    if (path != null) {
                        uploadImage(path);
                    }
                } else if ((imageUri + "").contains("file://")) {
                    uploadImage(imageUri.getPath());
                }
            }
        } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // With a null result Intent, the URI still comes from CropImage.getPickImageResultUri,
            // and its path is uploaded directly.
            uploadImage(CropImage.getPickImageResultUri(context, data).getPath());
        }

        // This check runs whether or not data was null, because the crop result is read through
        // CropImage.getActivityResult(data).
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                uploadImage(result.getUri().getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showShortToast(context, "Cropping failed: " + result.getError());
            }
        }
    }

    @Override
    @OnClick({R.id.iv_base_left, R.id.bt_publish_submit, R.id.ll_interact, R.id.ll_more_contact})
    public void onClick(View v) {
        // The submit case sends nothing unless validateInput has copied the form into the task;
        // submitIfReady then applies the double-submit guard.
        switch (v.getId()) {
            case R.id.ll_interact:
                openLinkPage("http://www.app.example/help/index.html#smslzrw");
                break;
            case R.id.ll_more_contact:
                openLinkPage("http://www.app.example/help/index.html#morehelp");
                break;
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.bt_publish_submit:
                if (validateInput()) {
                    submitIfReady();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_public_page);
        // Views must be bound before initTask and initImageList, because both touch bound fields
        // such as tvBaseMiddle, mEtTitle and mRecyclerView.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initTask();
        addAmountWatcher();
        bindJumpListeners();
        showBalance();
        initImageList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending MSG_GO_HOME or a late pay result so none is handled after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                CropImage.startPickImageActivity(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void processHttpResponse(String json, String conAction) {
        if (ACTION_GET_PAY_INFO.equals(conAction)) {
            handlePayInfoResponse(json);
        }
    }

    @Override
    protected void processOnFailure(String msg) {
        super.processOnFailure(msg);
        dismissDialog();
        canSubmit = true;
        ToastUtils.showShortToast(getApplicationContext(), "网络错误，支付失败");
    }

    @Override
    protected void processUploadImg(String absoutePath, int size) {
        if (size == -1) {
            task.setDescription(absoutePath);
            task.setType("5");
        } else {
            imageList.add(ApiConfig.IMAGE_BASE_URL + absoutePath);
            updateImageCount();
            imageAdapter.notifyDataSetChanged();
            imageUrls.add(absoutePath);
            task.setTitleImgUrls(imageUrls);
        }
    }

    //设置输入金额监听
    private void addAmountWatcher() {
        mEtAllMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String u = s + "";
                if (!u.isEmpty()) {
                    tvIntroduce.setText("换购" + u + "U豆用于打赏描述");
                } else {
                    tvIntroduce.setText("换购0 U豆用于打赏描述");
                }
            }
        });
    }

    //服务器支付回复
    private void handlePayInfoResponse(String json) {
        JSONObject object = JSON.parseObject(json);
        String errorCode = "";
        if (object.containsKey("error")) {
            errorCode = object.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            String payInfo = "";
            if (object.containsKey("content")) {
                payInfo = object.get("content").toString();
            }
            if (!StringUtils2.isEmpty(payInfo)) {
                // The crypt password is set just before each pay payload is decrypted.
                setCryptPassword();
                String decryptStr = CryptUtils.decrypt(payInfo);
                if ("2".equals(payType)) {
                    alipayPay(decryptStr);
                } else {
                    wxApi = WXAPIFactory.createWXAPI(this, null);
                    // fastjson maps the decrypted JSON fields by name onto the WeChat PayReq.
                    PayReq req = com.alibaba.fastjson.JSON.parseObject(decryptStr, PayReq.class);
                    payWithWechat(req);
                }
            }
        } else {
            canSubmit = true;
            if ("403".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.toInt(errorCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else if ("414".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code414));
            } else if (TextUtils.equals("428", errorCode)) {
                ToastUtils.showShortToast(getApplicationContext(), "任务单次奖励金额不正确");
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }

    }

    //设置去往其他页面的监听
    private void bindJumpListeners() {
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishInterTaskActivity.this, ActivityPay.class);
                startActivity(intent);
            }
        });

        tvNewPeopleKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishInterTaskActivity.this, ActivityNewPeopleKnow.class);
                startActivity(intent);
            }
        });
    }

    //支付宝支付
    private void alipayPay(final String json) {
        final String orderInfo = json;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PublishInterTaskActivity.this);
                String resultCode = alipay.pay(orderInfo);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = resultCode;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //显示余额
    private void showBalance() {
        // The card balance is truncated to whole coins, so 57.9 is shown as 57, and a null balance
        // is shown as 0.
        int count = userInfo.getCardBalance() != null ? (int) userInfo.getCardBalance().doubleValue() : 0;
        tvBalance.setText("剩余U币，" + count + "个");
    }

    //上传图片
    private void uploadImage(final String path) {
        showDialog();
        if (fromCamera) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bit = ImageFileUtils.loadBitmap(path);
                    ImageFileUtils.saveBitmap(bit, path);
                    uploadTaskImg(path, -1, 3);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bit = ImageFileUtils.loadBitmap(path);
                    // A file that cannot be decoded, or an image list not yet set up, ends the
                    // upload. The dialog is dismissed through handler.post because view work must
                    // happen on the main thread.
                    if (bit == null || imageUrls == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        });
                        return;
                    }
                    ImageFileUtils.saveBitmap(bit, path);
                    uploadTaskImg(path, imageUrls.size(), 3);
                }
            }).start();
        }
    }

    //删除服务器上的图片
    private void deleteImage(String url) {
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        Map<String, String> bodyMap = new TreeMap<>();
        bodyMap.put("path", url);
        httpRequestBean.setParamMap(bodyMap);
        httpRequestBean.setHttpUrl("http://image.app.example:7002/uploadweb/imgUpload/delImgByPath");
        httpRequest(httpRequestBean, MESSAGE_DETELE_IMAGE);
    }

    //验证输入信息
    private boolean validateInput() {
        task = App.getAsopTask();
        String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(this, "请填写互动话题");
            mEtTitle.requestFocus();
        } else if (title.length() > maxTitleLength) {
            ToastUtils.showShortToast(this, "互动话题不得超过" + maxTitleLength + "字");
            mEtTitle.requestFocus();
        } else {
            task.setTitle(title);
            String strMoney = mEtAllMoney.getText().toString();
            if (TextUtils.isEmpty(strMoney)) {
                ToastUtils.showShortToast(this, "请填写U币数量");
                mEtAllMoney.requestFocus();
            } else {
                double parseDouble = StringUtils2.toDouble(strMoney);
                // The lower bound is inclusive: an amount of exactly 50 is accepted.
                if (parseDouble < 50) {
                    ToastUtils.showShortToast(this, "填写的U币数量要大于50U币");
                    mEtAllMoney.requestFocus();
                } else {
                    task.setAllPrice(parseDouble);
                    task.setShareBaseNumber(5D);
                    task.setSharePice(parseDouble);
                    Double shareCount = StringUtils2.divide(parseDouble, 5D);
                    task.setShareCounts(shareCount.intValue());
                    if (rewardVo != null) {
                        rewardVo.setPerMoney(5D);
                        rewardVo.setMoneyPersons(shareCount.intValue());
                        rewardVo.setSumRewardMoney(parseDouble);
                    }
                    // allScore is not set by this method, so with a price of at least 50 the
                    // reward check passes whenever no score was stored.
                    Double price = task.getAllPrice();
                    Integer score = task.getAllScore();
                    if (price == null) price = 0D;
                    if (score == null) score = 0;
                    if (price > 0 || score > 0) {
                        return true;
                    } else {
                        ToastUtils.showShortToast(getApplicationContext(), "请添加任务报酬");
                    }
                }
            }
        }
        return false;
    }

    //提交服务器前检查
    private void submitIfReady() {
        if (canSubmit) {
            canSubmit = false;
            submitToServer();
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "任务已经提交");
        }
    }

    //显示余额支付弹框
    private void showPayDialog() {
        // A new sheet is built on every call; bindPayDialog wires the inflated view before it
        // becomes the content.
        payDialog = new BottomSheetDialog(this);
        View shareDia = getLayoutInflater().inflate(R.layout.dialog_publish_pay_way, null);
        bindPayDialog(shareDia);
        payDialog.setContentView(shareDia);
        payDialog.show();
    }

    //余额足够时提交任务，否则跳转到充值页面
    private void submitToServer() {
        // For example, a card balance of 80 against a 100-coin price skips the request and opens
        // the recharge page. A balance of 150 pays the whole 100 from the wallet and posts the
        // encrypted task.
        double balance = userInfo.getCardBalance() == null ? 0 : userInfo.getCardBalance().doubleValue();
        sharePrice = task.getSharePice();
        if (balance >= sharePrice) {
            //任务金额直接从余额中扣除
            task.setWalletPrice(sharePrice);
            // With nothing charged to a third party, handleSubmitResponse sees a thirdpartyPrice
            // of 0 and goes straight to onPublishSuccess.
            task.setThirdpartyPrice(0.0D);
            thirdpartyPrice = 0.0;
            RequestParams params = new RequestParams();
            params.addBodyParameter("task", CryptUtils.encrypt(JSON.toJSONString(task)));
            //标识安卓来源
            params.addBodyParameter("source", "android");
            HttpUtils httpUtils = new HttpUtils();
            // The session token is sent only for a logged-in user; otherwise the request carries
            // just task, source and ver.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            showDialog();
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_TASK_PUBLISH_URL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissDialog();
                    handleSubmitResponse(responseInfo.result);

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissDialog();
                    canSubmit = true;
                    ToastUtils.showShortToast(getApplicationContext(), "网络错误，支付失败");

                }
            });
        } else {
            canSubmit = true;   // nothing was submitted: 发布 works again after the recharge
            Intent intent = new Intent(this, ActivityPay.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the order for the external payment: the task title, the id returned by the publish
     * call and thirdpartyPrice as the amount, encrypted and sent as method "taskPay". Without a
     * chosen payType it stops with a prompt. Otherwise the reply arrives through
     * processHttpResponse into handlePayInfoResponse.
     */
    private void payTask() {
        TaskInfo ti = new TaskInfo();
        ti.setTitle(task.getTitle());
        ti.setId(taskId);
        ti.setAllPrice(thirdpartyPrice);
        String data = CryptUtils.encrypt(JSON.toJSONString(ti));
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setTaskInfo(data);
        httpRequestBean.setHttpUrl(ApiConfig.SECURITY_PATH_URL);
        httpRequestBean.setMethod("taskPay");
        if (StringUtils2.isEmpty(payType)) {
            toastForTip("请选择支付方式！");
            dismissDialog();
        } else {
            httpRequestBean.setType(payType);
            httpRequest(httpRequestBean, ACTION_GET_PAY_INFO);
            showDialog();
        }
    }

    private void onPublishSuccess() {
        // Resetting App.asopTask and App.imageList means the next visit to this page starts from a
        // blank task and image list.
        dismissDialog();
        App.asopTask = new AsopTaskExt();
        App.imageList = null;
        ToastUtils.showShortToast(getApplicationContext(), "任务发布成功!");
        handler.sendEmptyMessageDelayed(MSG_GO_HOME, 500);
    }

    /**
     * Reads "errorCode" and "data". On success it decrypts the returned task to keep its id for
     * payTask, then pays externally when thirdpartyPrice is above 0 or finishes otherwise. Error
     * codes map to the same messages as in handlePayInfoResponse, and each error re-enables
     * submission.
     */
    private void handleSubmitResponse(String json) {
        JSONObject object = JSON.parseObject(json);
        String errorCode = "";
        if (object.containsKey("errorCode")) {
            errorCode = object.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (object.containsKey("data")) {
                data = object.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                String decryptStr = CryptUtils.decrypt(data);
                AsopTaskExt asopTask = JSON.parseObject(decryptStr, AsopTaskExt.class);
                taskId = asopTask.getId();
                if (thirdpartyPrice > 0) {
                    payTask();
                } else {
                    onPublishSuccess();
                }
            }
        } else {
            canSubmit = true;
            if ("403".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.toInt(errorCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else if ("414".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code414));
            } else if (TextUtils.equals("428", errorCode)) {
                ToastUtils.showShortToast(getApplicationContext(), "任务单次奖励金额不正确");
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * Horizontal thumbnail list over imageList. Position 0 is the add tile, drawn from a drawable
     * resource with no delete button; every later position loads its URL through bitmapUtils.
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(PublishInterTaskActivity.this, R.layout.layout_imageview_small, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final Object o = imageList.get(position);
            ((ImageViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
            if (position == 0) {
                ((ImageViewHolder) holder).imageView.setImageResource((Integer) o);
                ((ImageViewHolder) holder).deleteButton.setVisibility(View.GONE);
                ((ImageViewHolder) holder).imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fromCamera = false;
                        // The count includes the add tile, so with 8 images (size 9) a ninth can
                        // still be added, while 9 images (size 10) are refused.
                        if (imageList.size() > 9) {
                            ToastUtils.showShortToast(PublishInterTaskActivity.this, "上传图片的数量不能大于9张");
                        } else {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            // Both storage write and camera access are required before the picker
                            // opens. Otherwise EasyPermissions asks for them, and
                            // onPermissionsGranted opens the picker afterwards.
                            if (EasyPermissions.hasPermissions(context, perms)) {
                                CropImage.startPickImageActivity(PublishInterTaskActivity.this);
                            } else {
                                EasyPermissions.requestPermissions(context,
                                        "需要使用相机权限和SD读写权限,拍照并保存图片",
                                        REQUEST_PERMISSION_CODE, perms);
                            }
                        }
                    }
                });
            } else {
                bitmapUtils.display(((ImageViewHolder) holder).imageView, (String) o);
            }

            ((ImageViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the row was bound, and imageUrls is offset by
                    // one. For example, deleting position 2 removes imageList[2], then deletes
                    // imageUrls[1] on the server and locally. The size check skips the server call
                    // when no matching path exists.
                    imageList.remove(position);
                    if (imageUrls.size() > (position - 1)) {
                        String url = imageUrls.get(position - 1);
                        deleteImage(url);
                        imageUrls.remove(position - 1);
                    }
                    updateImageCount();
                    // A full rebind gives every remaining row a listener with its new position, so
                    // later deletes use up-to-date indices.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        /**
         * Holds the thumbnail and its delete overlay from the small image item layout.
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView deleteButton;

            ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_task_item);
                deleteButton = (ImageView) itemView.findViewById(R.id.iv_task_delete);
            }
        }

    }

    /**
     * Takes the image list from App and starts imageUrls empty on every call. It sets up a
     * horizontal layout with default item animations and a 5-pixel spacing decoration, adding that
     * decoration only on the first call.
     */
    private void initImageList() {
        imageList = null;
        imageList = App.getImageList();
        imageUrls = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置添加或删除item时的动画，这里使用默认动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        int space = 5;
        imageAdapter = new ImageAdapter();
        //防止itemDecoration重复添加
        if (firstLoad) {
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, space));
            firstLoad = false;
        } else {
            mRecyclerView.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        mRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * The count shown leaves out the add tile: a size of 4 reads "(3/9)". The label changes only
     * while at least one image is present.
     */
    private void updateImageCount() {
        if (imageList != null && imageList.size() > 1) {
            mTvImageNum.setText("任务示意图" + "(" + (imageList.size() - 1) + "/9)" + "  *选填");
        }
    }
}
