/*
 * Sends a POST for one page of videos and delivers the parsed TaskVedioVo list to whichever screen
 * built this request. With a fragment, each page goes straight to updateVideoList. With the
 * activity, pages build up in this object's own list, which is cleared first when the activity is
 * refreshing, and the whole list is passed to setVideos. The fragment is checked first, and
 * failures only show a toast with the error text.
 */
package com.dorvodex.activity.minepage.request;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.detail.ActivityShowVideoLibiaryPage;
import com.dorvodex.activity.minepage.FragmentVideoLibrary;
import com.dorvodex.bean.TaskVedioVo;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VideoLibraryRequest {
    FragmentVideoLibrary fragment;
    ActivityShowVideoLibiaryPage activity;
    /**
     * Used only on the activity path, where it holds every page loaded since the last refresh.
     */
    List<TaskVedioVo> videos = new ArrayList<TaskVedioVo>();

    public VideoLibraryRequest(ActivityShowVideoLibiaryPage activity) {
        this.activity = activity;
    }

    public VideoLibraryRequest(FragmentVideoLibrary fragmentVideoLibrary) {

        this.fragment = fragmentVideoLibrary;
    }

    private void handleResponse(String result) {
        // The body must be a JSON object; parseObject returns a map of its top-level keys.
        Map map= JSON.parseObject(result);
        String errorCode="";
        if(map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        // Only an errorCode of "0" counts as success; a missing code or any other value is ignored
        // without a message.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data="";
            if(map.containsKey("data")){
                data=map.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                // The data value is read again and parsed as an array of TaskVedioVo.
                String dataString=""+map.get("data");
                if (fragment != null) {
                    fragment.updateVideoList(JSON.parseArray(dataString, TaskVedioVo.class));
                } else if (activity != null) {
                    // A refresh replaces the list, while paging appends, so two loads of 10
                    // without a refresh pass 20 videos.
                    if(activity.isRefresh&&videos!=null) {
                        videos.clear();
                    }
                    videos.addAll(JSON.parseArray(dataString, TaskVedioVo.class));
                    // The same list instance is passed on each call.
                    activity.setVideos(videos);
                }
            }
        }
    }

    /**
     * TreeMap sorts the keys, so the JSON is always written as createTime, pullType, size; the
     * lastId cursor travels under createTime and the page size is fixed at 10.
     */
    protected String buildPageJson(String lastId,String pullType) {
        TreeMap<String, Object> v = new TreeMap<>();
        v.put("pullType", pullType);
        v.put("size", 10);
        v.put("createTime", lastId);
        return JSON.toJSONString(v);
    }

    /**
     * The tag is sent as the "type" body field.
     */
    public void fetchVideos(final String tag,String token,String lastId,String pullType) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.VEDIO_LIST_URL, buildParams(tag,token,lastId,pullType), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if(fragment!=null) {
                    Toast.makeText(fragment.getActivity(), "请求出错：" + s, Toast.LENGTH_SHORT).show();
                }else if(activity!=null){
                    Toast.makeText(activity, "请求出错：" + s, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response=responseInfo.result;
                handleResponse(response);
            }
        });
    }

    protected RequestParams buildParams(String tag,String token,String lastId,String pullType) {
        RequestParams params = new RequestParams();
        // The page description goes as one JSON string in the pageVo field.
        params.addBodyParameter("pageVo", buildPageJson(lastId,pullType));
        params.addBodyParameter("source","android");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", tag);
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }
}
