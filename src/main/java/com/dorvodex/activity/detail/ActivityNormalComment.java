/*
 * Lets the current user post an interaction record, with optional pictures, on a paid task whose
 * id comes from the launching intent. Tapping commit checks the text, then uploads the chosen
 * pictures one request at a time, each success callback starting the next upload and adding the
 * returned link to uploadedImages. Once every picture has a link, the text and links are built
 * into an encrypted TaskPaidInteractVo and posted. A successful post clears the input, posts a
 * CommentResultEvent on EventBus saying whether money was attached, and closes the screen; commit
 * is unclickable while any request is in flight.
 */
package com.dorvodex.activity.detail;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.base.delegate.Takephoto;
import com.dorvodex.activity.detail.adapter.ImageGridAdapter;
import com.dorvodex.activity.detail.helper.CommentHelper;
import com.dorvodex.activity.event.CommentResultEvent;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.SpaceItemDecoration;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ActivityNormalComment extends HttpActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.tv_img_count)
    TextView tvPicCount;
    @BindView(R.id.commit)
    TextView tvComment;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * 有偿发布信息的id
     */
    private String interacterId;
    /**
     * 已成功上传图片服务器的图片链接
     */
    private ArrayList<String> uploadedImages;
    CommentHelper commentHelper;
    Takephoto takePhoto;
    /**
     * getData() holds picked picture paths from index 1 onward; toFileArray and the count in
     * onImageUploaded both skip index 0.
     */
    ImageGridAdapter imageAdapter;
    boolean sending = false;

    /**
     * 获得要发送的互动记录字符串
     *
     * @param interacterId 有偿任务的id
     * @param imgs         互动时发布的图片链接
     * @return 加密后的互动记录
     */
    private String buildInteractInfo(String interacterId, ArrayList<String> imgs) {
        // Name, avatar and id come from the current userInfo, and content is the edit text as it
        // stands at send time.
        TaskPaidInteractVo interactVo = new TaskPaidInteractVo();
        interactVo.setInteracterName(userInfo.getNickName());
        interactVo.setInteracterAvatar(userInfo.getAvatarSrc());
        interactVo.setInteracterId(userInfo.getId());
        interactVo.setPaidInteractTaskId(interacterId);
        interactVo.setInteractContent(etComment.getText() + "");
        // Images are set only for a non-empty list, so a text-only post leaves imgSrcs unset.
        if (imgs != null && imgs.size() != 0)
            interactVo.setImgSrcs(imgs);
        // The JSON of the whole record is encrypted with CryptUtils and sent as the single 'info'
        // body field.
        return CryptUtils.encrypt(JSON.toJSONString(interactVo));
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImage(File imgFile) {
        showDialog();
        // Commit stays disabled until a callback fires, so a second tap cannot start a parallel
        // upload of the same index; both callbacks re-enable it.
        tvComment.setClickable(false);
        HttpUtils httpHelper = new HttpUtils();
        // A 30000 ms timeout, that is 30 seconds per picture; submitComment keeps the HttpUtils
        // defaults.
        httpHelper.configTimeout(30000);
        httpHelper.send(HttpRequest.HttpMethod.POST, "http://img-server.example:7002/uploadweb/imgUpload/taskImg", buildImageParams(imgFile),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissDialog();
                        tvComment.setClickable(true);
                        ToastUtils.showShortToast(getApplicationContext(), "上传图片失败:" + msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissDialog();
                        tvComment.setClickable(true);
                        String res = responseInfo.result;
                        // An empty body stops the chain without any message; the next commit tap
                        // resumes from the first picture not yet in uploadedImages.
                        if (!TextUtils.isEmpty(res)) {
                            onImageUploaded(res);
                        }
                    }
                });
    }

    /**
     * 提交内容到服务器
     */
    private void submitComment(ArrayList<String> imgs) {
        showDialog();
        tvComment.setClickable(false);
        HttpUtils httpHelper = new HttpUtils();
        httpHelper.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PAID_ADD_URL, buildCommentParams(imgs), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissDialog();
                tvComment.setClickable(true);
                // The same fixed message is shown whatever the failure was.
                ToastUtils.showShortToast(getApplicationContext(), "添加有偿任务互动记录失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                tvComment.setClickable(true);
                String res = responseInfo.result;
                if (!TextUtils.isEmpty(res)) {
                    onCommentResult(res);
                }
            }
        });
    }

    private void finishWithResult(boolean isPaid) {
        // Posts before finishing, so subscribers get the paid flag even though this screen then
        // closes.
        EventBus.getDefault().post(new CommentResultEvent(isPaid));
        finish();
    }


    private RequestParams buildImageParams(File file) {
        RequestParams params = new RequestParams();
        // The picture goes up as the multipart field 'codeImg', 'method' travels in the query
        // string, and source, token and version go in the body.
        params.addBodyParameter("codeImg", file);
        params.addQueryStringParameter("method", "publishTaskImg");
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    private void readIntentExtras() {
        // Stays null if the launcher supplied no extra, and is then sent as a null task id.
        interacterId = getIntent().getStringExtra("interacterId");
    }

    /**
     * 图片上传接口回掉处理
     */
    private void onImageUploaded(String result) {
        // Only errorCode "0" with a non-empty data string counts as success; data is taken as the
        // link of the picture just uploaded, and any other reply leaves the chain stopped.
        Map paramsMap = JSON.parseObject(result);
        String errorCode = "";
        if (paramsMap.containsKey("errorCode")) {
            errorCode = paramsMap.get("errorCode").toString();
        }
        if (!StringUtils2.isEmpty(errorCode)) {
            if ("0".equals(errorCode)) {
                String data = "";
                if (paramsMap.containsKey("data")) {
                    data = paramsMap.get("data").toString();
                }
                if (!StringUtils2.isEmpty(data)) {
                    if (uploadedImages == null) {
                        uploadedImages = new ArrayList<>();
                    }
                    uploadedImages.add(data);
                    // With four adapter entries there are three pictures: after the first link, 1
                    // < 3 uploads files[1]; after the third, 3 is not < 3, so the collected links
                    // are submitted.
                    int imgUploadedCount = uploadedImages.size();
                    if (imgUploadedCount < (imageAdapter.getData().size() - 1)) {
                        // The file array is rebuilt from the adapter on each step, so it reflects
                        // the adapter's current contents.
                        uploadImage(toFileArray(imageAdapter.getData())[imgUploadedCount]);
                    } else {
                        submitComment(uploadedImages);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the list is null or has at most one entry; otherwise one File per entry
     * after index 0, so callers check the size first, as bindListeners does.
     */
    private File[] toFileArray(ArrayList<String> arrayList) {
        File[] files = null;
        if (arrayList != null && arrayList.size() > 1) {
            int size = arrayList.size();
            files = new File[size - 1];
            for (int i = 0; i < (size - 1); i++) {
                files[i] = new File(arrayList.get(i + 1));
            }
        }
        return files;
    }

    /**
     * 有偿任务添加互动
     */
    private RequestParams buildCommentParams(ArrayList<String> imgs) {
        RequestParams params = new RequestParams();
        // The task id and links are sealed inside the encrypted info; only source, token and
        // version go as plain fields.
        params.addBodyParameter("info", buildInteractInfo(interacterId, imgs));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    private void initHelpers() {
        commentHelper = new CommentHelper(this);
        takePhoto = new Takephoto(ActivityNormalComment.this);
    }

    private void onCommentResult(String result) {
        // Mirrors onImageUploaded: success needs errorCode "0" and a non-empty data field, which
        // here is decrypted back into a TaskPaidInteractVo.
        Map paramsMap = JSON.parseObject(result);
        String errorCode = "";
        if (paramsMap.containsKey("errorCode")) {
            errorCode = paramsMap.get("errorCode").toString();
        }
        if (TextUtils.isEmpty(errorCode) == false && "0".equals(errorCode)) {
            String info = "";
            if (paramsMap.containsKey("data")) {
                info = paramsMap.get("data").toString();
            }
            if (!TextUtils.isEmpty(info)) {
                String decryptedStr = CryptUtils.decrypt(info);
                TaskPaidInteractVo interactVo = JSON.parseObject(decryptedStr, TaskPaidInteractVo.class);
                // The input is cleared before closing, on both the paid and the unpaid path.
                clearInput();
                Double interactMoney = interactVo.getInteractMoney();
                // A missing or zero interactMoney reports an unpaid result; any other amount, for
                // example 0.5, reports paid.
                if (interactMoney == null || interactMoney == 0) {
                    finishWithResult(false);
                } else {
                    finishWithResult(true);
                }
            }
        } else {
            // Only 313 (adding the record failed), 414 (sensitive words) and 1008 (user muted)
            // show a toast; any other code, or a success with empty data, is silent.
            if (TextUtils.equals(errorCode, "313")) {
                Toast.makeText(this, "添加有偿任务互动记录失败", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.equals(errorCode, "414")) {
                Toast.makeText(this, "互动内容包含敏感词，请重新输入", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.equals(errorCode, "1008")) {
                Toast.makeText(this, "用户已禁言", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initRecyclerView() {
        // Pictures are shown as a horizontal strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with null data; pictures arrive later through addImage.
        imageAdapter = new ImageGridAdapter(ActivityNormalComment.this, null);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ActivityNormalComment.this,
                imageAdapter, DensityUtils.dp2px(ActivityNormalComment.this, 2.0F)));
        recyclerView.setAdapter(imageAdapter);
    }

    private void bindListeners() {
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the Editable into a String; whitespace-only text passes this
                // check.
                String content = etComment.getText() + "";
                if (content.isEmpty()) {
                    Toast.makeText(ActivityNormalComment.this, "请填写评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageAdapter != null) {
                        ArrayList<String> dataList = imageAdapter.getData();
                        // One entry or fewer means no picture was picked, so the text goes
                        // straight out with no image list.
                        if (dataList == null || dataList.size() <= 1) {
                            submitComment(null);
                        } else {
                            // Starting at uploadedImages' size skips pictures already stored after
                            // an earlier failed attempt; if all are stored, only the submit is
                            // retried.
                            int hasUploadedImgCount = uploadedImages != null ? uploadedImages.size() : 0;
                            File[] files = toFileArray(dataList);
                            if (hasUploadedImgCount < files.length) {
                                uploadImage(files[hasUploadedImgCount]);
                            } else {
                                submitComment(uploadedImages);
                            }
                        }
                    }
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void clearInput() {
        etComment.setText("");
    }

    public void openPicker() {
        takePhoto.toOpenPicker();
    }

    public void updatePicCount(int count) {
        // Shows the count against a fixed maximum of nine, e.g. "3/9".
        tvPicCount.setText(count + "/9");
    }

    public void addImage(Uri uri) {
        if (imageAdapter != null) {
            String uriStr = "" + uri;
            // Content URIs are resolved to a file path through MediaStore; any other URI is kept
            // in its string form.
            if (uriStr.contains("content:")) {
                uriStr = getRealPathFromUri(uri);
            }
            // A URI that cannot be resolved yields null and is dropped without notice.
            if (!TextUtils.isEmpty(uriStr)) {
                imageAdapter.addData(uriStr);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageReceived(String message) {

    }

    public String getRealPathFromUri(Uri uri) {
        // Reads the DATA column of the first row; returns null if the query gives no cursor, no
        // row or no such column, closing the cursor whenever one was returned.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        String imgPath = null;
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex >= 0) {
                imgPath = cursor.getString(columnIndex);
            }
        }
        cursor.close();
        return imgPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to Takephoto, whatever its request code.
        takePhoto.handleData(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_detatil_comment);
        // Views must be bound before the helpers, the list and the listeners are set up, since
        // those steps use the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 20);
        // Registration here is paired with unregister in onDestroy so the bus drops this activity
        // once it is gone.
        EventBus.getDefault().register(this);
        initHelpers();
        // Runs before bindListeners so imageAdapter exists by the time commit can be tapped.
        initRecyclerView();
        readIntentExtras();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
