package com.dorvodex.api;

import com.dorvodex.model.entity.AdCoverImager;
import com.dorvodex.model.entity.CryptResponseWithContent;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.model.entity.NormalResponse;
import com.dorvodex.model.entity.ReponseWithData;
import com.dorvodex.model.entity.VersionUpdate;
import com.dorvodex.model.entity.VideoToMyLibraryWithData;
import com.dorvodex.model.entity.WxPay;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * 服务器接口
 * Form fields go in the map exactly as the callers put them (source, token and the call's own
 * fields). Fields holding encrypted JSON are named in each comment.
 */
public interface ApiService {

    /*************************************** 用户 ***************************************/

    /**
     * 登录
     * @param param phone、password、cryptPd组成的JSON，公钥加密后已URL编码，所以不再编码
     * @param deviceId 设备id
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<CryptResponseWithContent> login(@Field(value = "param", encoded = true) String param,
                                               @Field("deviceId") String deviceId);

    /**
     * 查看用户信息：requestUserId、userId、token、source
     */
    @FormUrlEncoded
    @POST("user/viewUser")
    Observable<CryptResponseWithContent> viewUser(@FieldMap Map<String, String> params);

    /**
     * 注册：source、userInfo（加密的RegisterParams）
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<CryptResponseWithContent> register(@FieldMap Map<String, String> params);

    /**
     * 获取短信验证码：phone、type
     */
    @FormUrlEncoded
    @POST("user/loadAuthMessage")
    Observable<NormalResponse> loadAuthMessage(@FieldMap Map<String, String> params);

    /**
     * 重置密码：phone、code、newPwd、userInfo（未加密的JSON）
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<NormalResponse> resetPassword(@FieldMap Map<String, String> params);

    /**
     * 修改密码：userInfo（加密的id、password）、newPwd
     */
    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<CryptResponseWithContent> modifyPassword(@FieldMap Map<String, String> params);

    /**
     * 更换手机号：userInfo（加密的id、phone、yanzhengCode）
     */
    @FormUrlEncoded
    @POST("user/modifyPhone")
    Observable<CryptResponseWithContent> modifyPhone(@FieldMap Map<String, String> params);

    /**
     * 修改用户基本信息：userInfo（加密的ChoiceBaseInfoParams）
     */
    @FormUrlEncoded
    @POST("user/modifyUserInfo")
    Observable<CryptResponseWithContent> modifyUserInfo(@FieldMap Map<String, String> params);

    /**
     * 修改个人简介：userInfo（加密的UserInfo）
     */
    @FormUrlEncoded
    @POST("user/modifyUserDesc")
    Observable<CryptResponseWithData> modifyUserDesc(@FieldMap Map<String, String> params);

    /**
     * 实名认证：content（加密的realName、idCardCode、idCardImgUrls、userAuthType、collegeId）
     */
    @FormUrlEncoded
    @POST("user/realNameAuth")
    Observable<CryptResponseWithData> realNameAuth(@FieldMap Map<String, String> params);

    /*************************************** 任务 ***************************************/

    /**
     * 首页任务列表：condition（加密的分页条件），返回加密的content
     */
    @FormUrlEncoded
    @POST("task/listTasks")
    Observable<CryptResponseWithContent> listTasks(@FieldMap Map<String, String> params);

    /**
     * 首页Banner，返回加密的data
     */
    @FormUrlEncoded
    @POST("task/listImages")
    Observable<CryptResponseWithData> listImages(@FieldMap Map<String, String> params);

    /**
     * 发布任务：task（加密的PublishTaskParams）
     */
    @FormUrlEncoded
    @POST("task/publishTask")
    Observable<CryptResponseWithData> publishTask(@FieldMap Map<String, String> params);

    /**
     * 上传图片：图片文件一个part（字段名taskImg、codeImg或avatarImg），另有source；data为图片地址
     */
    @Multipart
    @POST("task/publishTaskImage")
    Observable<CryptResponseWithData> publishTaskImage(@Part MultipartBody.Part file,
                                                       @PartMap Map<String, RequestBody> params);

    /*************************************** 视频 ***************************************/

    /**
     * 任务下的视频列表：taskId、pageVo（加密的分页条件）
     */
    @FormUrlEncoded
    @POST("video/listPaidInteractTasks")
    Observable<CryptResponseWithData> listPaidInteractTasks(@FieldMap Map<String, String> params);

    /**
     * 我提交的视频列表：requestUserId、pageVo（加密的分页条件）
     */
    @FormUrlEncoded
    @POST("video/listMyPaidInteractTasks")
    Observable<CryptResponseWithData> listMyPaidInteractTasks(@FieldMap Map<String, String> params);

    /**
     * 播放/上传凭证：vedio（未加密的VideoPlayerParams），返回加密的data
     */
    @FormUrlEncoded
    @POST("video/getVideoStsToken")
    Observable<CryptResponseWithData> getVideoStsToken(@FieldMap Map<String, String> params);

    /**
     * 视频存入视频库：vedio（未加密的ToVideoMyLibrary）
     */
    @FormUrlEncoded
    @POST("video/saveVideo")
    Observable<VideoToMyLibraryWithData> saveVideo(@FieldMap Map<String, String> params);

    /**
     * 提交视频：info（未加密的UpLoadVideoParams）
     */
    @FormUrlEncoded
    @POST("video/submitVideo")
    Observable<ReponseWithData> submitVideo(@FieldMap Map<String, String> params);

    /**
     * 重新上传视频：taskId、interactId、vedioLink、imgUrls
     */
    @FormUrlEncoded
    @POST("video/updateVideo")
    Observable<CryptResponseWithData> updateVideo(@FieldMap Map<String, String> params);

    /**
     * 能否重新上传：taskId、interactId
     */
    @FormUrlEncoded
    @POST("video/getPaidInteractStatus")
    Observable<CryptResponseWithData> getPaidInteractStatus(@FieldMap Map<String, String> params);

    /**
     * 举报：feedBackInfo（加密的ReportParams）
     */
    @FormUrlEncoded
    @POST("video/feedBack")
    Observable<CryptResponseWithContent> feedBack(@FieldMap Map<String, String> params);

    /**
     * 播放次数：vedioId
     */
    @FormUrlEncoded
    @POST("video/playVideo")
    Observable<CryptResponseWithData> playVideo(@FieldMap Map<String, String> params);

    /*************************************** 钱包 ***************************************/

    /**
     * 领取记录：type、size、pullType、createTime，返回加密的data
     */
    @FormUrlEncoded
    @POST("wallet/listTaskBills")
    Observable<CryptResponseWithData> listTaskBills(@FieldMap Map<String, String> params);

    /**
     * 绑定微信：openId（加密）
     */
    @FormUrlEncoded
    @POST("wallet/bindWx")
    Observable<CryptResponseWithData> bindWx(@FieldMap Map<String, String> params);

    /**
     * 提现：money
     */
    @FormUrlEncoded
    @POST("wallet/getRewardPaid")
    Observable<CryptResponseWithData> getRewardPaid(@FieldMap Map<String, String> params);

    /**
     * 充值：payType、price、uCounts，返回加密的data
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<CryptResponseWithData> recharge(@FieldMap Map<String, String> params);

    /*************************************** 应用 ***************************************/

    /**
     * 启动页广告：source
     */
    @FormUrlEncoded
    @POST("app/getAds")
    Observable<AdCoverImager> getAds(@FieldMap Map<String, String> params);

    /**
     * 最新版本信息
     */
    @GET("app/updateWebState")
    Observable<VersionUpdate> updateWebState();

    /**
     * 微信授权换取access_token与openid：appid、secret、code（走createWxRetrofit）
     */
    @GET("sns/oauth2/access_token")
    Observable<WxPay> getWxAccessToken(@QueryMap Map<String, String> params);
}
