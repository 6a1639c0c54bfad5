/*
 * Feeds a ListView of AsopTaskExt tasks using three row layouts: getView asks getItemViewType for
 * the type and hands the row to getHuView, getNoPic or getHuPic, which all fill text through
 * initHead and initBottom. Thumbnail rows build a horizontal RecyclerView from the task's images
 * and videos. Tapping a row opens ActivityDetail. Tapping a video thumbnail first stores the
 * tapped position, URL list and video sources in adapter fields through updataVideoInfo, then asks
 * PublishPresenter2 for video parameters; onSuccessVideoParams reads those fields to open
 * ActivityPlayVideoList, so the fields must be set before the request.
 */
package com.dorvodex.activity.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.homepage.FragmentHomePage;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.activity.publish.presenter.PublishPresenter2;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.DensityUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 呼映适配器
 */
public class HomePageAdapter extends BaseAdapter {
    /**
     * View type ids returned by getItemViewType. ListView needs each one to be below typeCount, so
     * adding a type means raising typeCount too.
     */
    public static final int USER_HU = 0;        //自己的呼
    public static final int OTHER_HU_NO_PIC = 1;//别人的字呼
    public static final int OTHER_HU_PIC = 2;   //别人的图文呼映
    public static final int typeCount = 3;

    /**
     * Adapter-owned list; setAdapterData refills it instead of keeping the caller's list.
     */
    private List<AsopTaskExt> pageList = new ArrayList<AsopTaskExt>();
    FragmentHomePage activity;

    /**
     * Copies list into pageList; a null list leaves the adapter empty.
     */
    public HomePageAdapter(FragmentHomePage act, List<AsopTaskExt> list) {
        activity = act;
        this.setAdapterData(list);
    }

    /**
     * Builds the row for a task the logged-in user published (homepage_item1). ListView recycles
     * views per type, so a non-null convertView has a tag that is a holder with these same fields
     * set.
     */
    public View getHuView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.homepage_item1, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.huCountView = (TextView) convertView.findViewById(R.id.tv_item1_hu);
            holder.payCountView = (TextView) convertView.findViewById(R.id.tv_item1_pay);
            holder.yingCountView = (TextView) convertView.findViewById(R.id.tv_item1_ying);
            holder.thumbList = (RecyclerView) convertView.findViewById(R.id.homepage_item3_recyclerview);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.show_img_layout);
            holder.item1Layout = (LinearLayout) convertView.findViewById(R.id.homepage_item1_layout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AsopTaskExt task = pageList.get(position);
        initHead(task, holder);
        initBottom(task, holder);

        List<TaskPaidInteractVo> videoList = task.getVedioList();         //视频集合
        List<String> photoList = task.getImgUrls();                       //图片集合
        // Each entry is a one-key map from a thumbnail's TaskPaidInteractVo to its status. Images
        // come first, each wrapped in a new vo that carries the publisher's name, avatar, id,
        // detail and video link with status "-1".
        final List<Map<TaskPaidInteractVo, String>> thumbRange = new ArrayList<>();
        if (null != photoList && photoList.size() != 0) {
            for (String eachPhotoUrl : photoList) {
                Map<TaskPaidInteractVo, String> pitem = new HashMap<>();
                TaskPaidInteractVo mVo = new TaskPaidInteractVo();
                mVo.setImgUrls(eachPhotoUrl);
                mVo.setInteracterName(task.getPublisher());
                mVo.setInteracterAvatar(task.getPublisherAvatar());
                mVo.setInteractContent(task.getDetail());
                mVo.setVideoLink(task.getVedioLink());
                mVo.setInteractStatus("-1");
                mVo.setInteracterId(task.getPublisherId());
                mVo.setInteracterName(task.getPublisher());
                pitem.put(mVo, "-1");
                thumbRange.add(pitem);
            }
        }
        if (null != videoList && videoList.size() != 0) {
            // Videos fill only the slots left below six: with 4 images and 5 videos, range starts
            // at 2, so the first 2 videos are added and the list holds 6 entries.
            int range = 6 - thumbRange.size();
            for (TaskPaidInteractVo mVideoVo : videoList) {
                if (range == 0) {
                    break;
                } else {
                    Map<TaskPaidInteractVo, String> mItem = new HashMap<>();
                    mItem.put(mVideoVo, mVideoVo.getInteractStatus());
                    thumbRange.add(mItem);
                    --range;
                }
            }
        }
        // huUrlList and huVideoSources run parallel to thumbRange, one entry per map key, so a
        // thumbnail position indexes all three.
        final ArrayList<String> huUrlList = new ArrayList<>();
        final List<VideoSource> huVideoSources = new ArrayList<>();
        if (thumbRange != null && thumbRange.size() != 0) {
            int hCount = thumbRange.size();
            for (int i = 0; i < hCount; i++) {
                Map<TaskPaidInteractVo, String> interactMap = thumbRange.get(i);
                for (TaskPaidInteractVo vo : interactMap.keySet()) {
                    huUrlList.add(vo.getImgUrls());
                    VideoSource source = new VideoSource();
                    source.setmVid(vo.getVideoLink());
                    huVideoSources.add(source);
                }
            }
            // Visibility is set on every bind because a recycled row may still carry the other
            // state.
            holder.imgLayout.setVisibility(View.VISIBLE);
            holder.thumbList.setLayoutManager(new LinearLayoutManager(activity.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            final HorizontalItemAdapter horizontalAdapter = new HorizontalItemAdapter(activity.getActivity(), thumbRange);
            holder.thumbList.setAdapter(horizontalAdapter);
            // The listener closes over this row's task and lists, so a new adapter and listener
            // are made on each bind.
            horizontalAdapter.setOnItemClickListener(new HorizontalItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Position -1 opens the task's detail instead of a video.
                    if (position == -1) {

                        clickOneItem(task);

                    } else {
                        // One presenter is created on the first thumbnail tap and reused by every
                        // row.
                        if (playVideoDele == null) {
                            playVideoDele = new PublishPresenter2(HomePageAdapter.this);
                        }

                        Map<TaskPaidInteractVo, String> thumbVo = thumbRange.get(position);
                        for (TaskPaidInteractVo voo : thumbVo.keySet()) {
                            vid = voo.getVideoLink();
                            // Must run before requestVideoParams, because onSuccessVideoParams
                            // builds its intent from the fields this sets.
                            updataVideoInfo(position, huUrlList, huVideoSources);
                            playVideoDele.requestVideoParams("test.mp4", "thisistest");
                        }

                    }
                }
            });
        } else {
            holder.imgLayout.setVisibility(View.GONE);
        }
        // The holder's single listener is retargeted to this position on every bind, so a tap on a
        // recycled row acts on the task now shown.
        holder.clickListener.position = position;
        holder.clickListener.setHolder(holder);
        holder.item1Layout.setOnClickListener(holder.clickListener);
        return convertView;
    }

    //别人带图片或视频的呼的显示视图
    public View getHuPic(final int position, View convertView, ViewGroup parent) {
        // Same thumbnail flow as getHuView, on homepage_item3. It also sets the state icon and
        // fills each VideoSource with interacter, topic, status and id details.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.homepage_item3, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.huCountView = (TextView) convertView.findViewById(R.id.tv_item1_hu);
            holder.payCountView = (TextView) convertView.findViewById(R.id.tv_item1_pay);
            holder.yingCountView = (TextView) convertView.findViewById(R.id.tv_item1_ying);
            holder.huStateIcon = (ImageView) convertView.findViewById(R.id.img_hu_state);
            holder.thumbList = (RecyclerView) convertView.findViewById(R.id.homepage_item3_recyclerview);
            holder.item3Layout = (RelativeLayout) convertView.findViewById(R.id.homepage_item3_layout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AsopTaskExt task = pageList.get(position);
        holder.clickListener.position = position;
        holder.clickListener.setHolder(holder);
        holder.item3Layout.setOnClickListener(holder.clickListener);
        initHead(task, holder);
        initHuState(task, holder);
        initBottom(task, holder);

        List<TaskPaidInteractVo> videoList = task.getVedioList();         //视频集合
        List<String> photoList = task.getImgUrls();                       //图片集合
        final List<Map<TaskPaidInteractVo, String>> thumbRange = new ArrayList<>();
        if (null != photoList && photoList.size() != 0) {
            for (String eachPhotoUrl : photoList) {
                Map<TaskPaidInteractVo, String> pitem = new HashMap<>();
                TaskPaidInteractVo mVo = new TaskPaidInteractVo();
                mVo.setImgUrls(eachPhotoUrl);
                mVo.setInteracterName(task.getPublisher());
                mVo.setInteracterAvatar(task.getPublisherAvatar());
                mVo.setInteractStatus("-1");
                mVo.setInteractContent(task.getDetail());
                mVo.setVideoLink(task.getVedioLink());
                mVo.setInteracterId(task.getPublisherId());
                mVo.setInteracterName(task.getPublisher());
                pitem.put(mVo, "-1");

                thumbRange.add(pitem);
            }
        }

        // Visibility is reset to VISIBLE first because the row may be recycled. getItemViewType
        // routes a task here only when it has images or videos. A private task (type "1") drops
        // its videos, keeps only its images, and hides the list when it has none.
        String thisTaskType = task.getTaskType();
        holder.thumbList.setVisibility(View.VISIBLE);
        if ("1".equals(thisTaskType)) {
            if (thumbRange != null && thumbRange.size() == 0) {
                holder.thumbList.setVisibility(View.GONE);
            }
            videoList = null;
        }

        //图和视频一起显示的逻辑
        if (null != videoList && videoList.size() != 0) {                     //视频不为空
            // Same six-slot rule as in getHuView.
            int range = 6 - thumbRange.size();
            for (TaskPaidInteractVo mVideoVo : videoList) {
                if (range == 0) {
                    break;
                } else {
                    Map<TaskPaidInteractVo, String> mItem = new HashMap<>();
                    mItem.put(mVideoVo, mVideoVo.getInteractStatus());
                    thumbRange.add(mItem);
                    --range;
                }
            }
        }
        final ArrayList<String> huUrlList = new ArrayList<>();
        final List<VideoSource> huVideoSources = new ArrayList<>();
        if (thumbRange != null && thumbRange.size() != 0) {
            int hCount = thumbRange.size();
            for (int i = 0; i < hCount; i++) {
                Map<TaskPaidInteractVo, String> interactMap = thumbRange.get(i);
                for (TaskPaidInteractVo vo : interactMap.keySet()) {
                    huUrlList.add(vo.getImgUrls());
                    VideoSource source = new VideoSource();
                    source.setmVid(vo.getVideoLink());
                    source.setName(vo.getInteracterName());                          //互动人的名字
                    source.setImgPhoto(vo.getInteracterAvatar());                    //互动人的头像
                    source.setContent(vo.getInteractContent());                      //互动人的互动内容
                    // Topic text is the publisher, the literal 的呼映, " | " and the task detail.
                    source.setHuatiNameAndContent(task.getPublisher() + "的呼映" + " | " + task.getDetail());//视频的话题名
                    source.setJiaoyiState(vo.getInteractStatus());                   //视频的交易状态
                    source.setHuMyself(isMySelf(task));                              //呼是不是自己发布的
                    source.setTaskId(task.getId());                                  //视频的taskId
                    source.setOtherId(vo.getInteracterId());                         //互动人的id
                    source.setOtherName(vo.getInteracterName());                     //互动人的name
                    source.setInteractId(vo.getId());                            //互动号
                    huVideoSources.add(source);

                }
            }
            holder.thumbList.setLayoutManager(new LinearLayoutManager(activity.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            final HorizontalItemAdapter horizontalAdapter = new HorizontalItemAdapter(activity.getActivity(), thumbRange);
            holder.thumbList.setAdapter(horizontalAdapter);
            horizontalAdapter.setOnItemClickListener(new HorizontalItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (position == -1) {
                        clickOneItem(task);

                    } else {
                        if (playVideoDele == null) {
                            playVideoDele = new PublishPresenter2(HomePageAdapter.this);
                        }

                        Map<TaskPaidInteractVo, String> thumbVo = thumbRange.get(position);
                        for (TaskPaidInteractVo voo : thumbVo.keySet()) {
                            vid = voo.getVideoLink();
                            updataVideoInfo(position, huUrlList, huVideoSources);
                            playVideoDele.requestVideoParams("test.mp4", "thisistest");
                        }

                    }
                }
            });
        }
        return convertView;
    }

    /**
     * True only when getUserInfo is non-null and the string forms of the task's publisher id and
     * the user's id are non-empty and equal. The result decides both the row type and
     * VideoSource's huMyself flag.
     */
    private boolean isMySelf(AsopTaskExt task) {
        boolean isMe = false;
        if (activity.getUserInfo() != null) {
            String taskPublisherId = task.getPublisherId() + "";
            String userId = activity.getUserInfo().getId() + "";
            if (!taskPublisherId.isEmpty() && taskPublisherId.equals(userId)) {
                isMe = true;
            }
        }
        return isMe;
    }


    public Context getContext() {
        return activity.getActivity();
    }

    //别人没有图片和视频的呼的显示视图
    public View getNoPic(final int position, View convertView, ViewGroup parent) {
        // Text-only row (homepage_item2) for another user's task with no images or videos; no
        // thumbnail list is built.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.homepage_item2, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.huCountView = (TextView) convertView.findViewById(R.id.tv_item1_hu);
            holder.payCountView = (TextView) convertView.findViewById(R.id.tv_item1_pay);
            holder.yingCountView = (TextView) convertView.findViewById(R.id.tv_item1_ying);
            holder.huStateIcon = (ImageView) convertView.findViewById(R.id.img_hu_state);
            holder.item2Layout = (RelativeLayout) convertView.findViewById(R.id.homepage_item2_layout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AsopTaskExt task = pageList.get(position);
        initHead(task, holder);
        initHuState(task, holder);
        initBottom(task, holder);

        holder.clickListener.position = position;
        holder.clickListener.setHolder(holder);
        holder.item2Layout.setOnClickListener(holder.clickListener);
        return convertView;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are replaced by a copy,
     * so later edits to the caller's list do not reach the adapter.
     */
    public void setAdapterData(List<AsopTaskExt> list) {
        if (list != null) {
            pageList.clear();
            pageList.addAll(list);
        }
    }


    /**
     * Every row tap and every thumbnail tap at position -1 opens the detail screen through here.
     */
    private void clickOneItem(AsopTaskExt task) {
        intentToDetail(task);
    }

    private void intentToDetail(AsopTaskExt task) {
        // Passes the task fields as extras. Values joined with + "" are sent as strings, so a null
        // field arrives as "null".
        Intent intent = new Intent(activity.getActivity(), ActivityDetail.class);
        intent.putExtra("location", task.getAddress());
        intent.putExtra("isCollected", task.getIsCollected());
        intent.putExtra("creatTime", task.getCreateTime() + "");
        intent.putExtra("uid", task.getPublisherId());
        intent.putExtra("name", task.getPublisher());
        intent.putExtra("title", task.getTitle() + "");
        intent.putExtra("content", task.getDetail() + "");
        intent.putExtra("photoUrl", task.getPublisherAvatar());//发布者的头像
        intent.putExtra("taskId", task.getId());
        intent.putExtra("activeLimit", task.getIsReject());              //是否限制活动
        intent.putExtra("sexLimit", task.getRewardType());               //是否限制性别
        intent.putExtra("readCount", task.getReadSize() + "");
        intent.putExtra("commentCount", task.getSubmittedNum() + "");
        intent.putExtra("shareCount", task.getShareSize() + "");
        intent.putExtra("cardCount", "0");

        List<String> imgUrlsss = task.getImgUrls();
        // The cast requires getImgUrls to return an ArrayList or null.
        intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrlsss);

        // isHasPic is put only when there are images; otherwise the extra is absent.
        if (imgUrlsss != null && imgUrlsss.size() != 0) {
            intent.putExtra("isHasPic", true);
        }

        intent.putExtra("taskType", task.getTaskType());

        // The share count is unboxed as a double and truncated toward zero, e.g. 12.9 is sent as
        // "12".
        intent.putExtra("huCount", (int) (double) task.getShareCounts() + "");
        intent.putExtra("yingCount", task.getSubmittedNum() + "");
        intent.putExtra("payCount", task.getBuys() + "");

        // Same condition text as initHead. For example, task type "0", reward type "1" and address
        // 全国 give "呼映 男生 "; the nationwide value adds nothing.
        String rewardType = task.getRewardType();
        String address = task.getAddress();
        String condition = "";
        if ("1".equals(task.getTaskType())) {
            condition = "私密呼映 ";
        } else {
            condition = "呼映 ";
        }
        if ("1".equals(rewardType)) {
            condition += "男生 ";
        } else if ("2".equals(rewardType)) {
            condition += "女生 ";
        }

        if (address != null && !address.isEmpty() && !address.equals("全国")) {
            condition += address;
        }
        intent.putExtra("condition", condition);
        // showHint is true because this runs on a tap, so an empty city shows the toast.
        boolean isAllowHu = judgeRightCondition(task, true);
        intent.putExtra("isAllowHu", isAllowHu);
        activity.startActivity(intent);

    }

    /**
     * A user who is not logged in always gets true. A logged-in user gets false if they already
     * submitted, if a city-limited task does not exactly match the current city, if that city is
     * empty, or if the sex rule excludes them. showHint: toast the empty city (on a tap, not on a bind).
     */
    private boolean judgeRightCondition(AsopTaskExt task, boolean showHint) {
        // Never reassigned: every refusal returns false early, so reaching the end means allowed.
        boolean isAllowHu = true;
        if(isLogining()){
            String isSubmit = task.getIsSubmit();//是否已参加了此呼映
            if("1".equals(isSubmit)){
                return false;
            }else{
                String rewardType = task.getRewardType();
                String address = task.getAddress();
                UserInfo info = activity.getUserInfo();

                // Besides empty and 全国, the literal string "null" also counts as no city limit.
                if(address != null && !address.isEmpty() && !"全国".equals(address) &&!"null".equals(address)){
                    String city = DensityUtils.getCity(activity.getActivity());
                    if(city.isEmpty()){
                        if (showHint) {
                            Toast.makeText(activity.getActivity(),"请查看定位权限是否打开",Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }

                    // Only an exact string match with the current city passes.
                    if(!address.equals(city)){
                        return false;
                    }

                }

                // Reward type "1" refuses users whose sex is 女 and "2" refuses 男. A null sex
                // passes either rule.
                if( rewardType != null && "1".equals(rewardType)){
                    String sex = info.getSex();
                    if(sex != null && "女".equals(sex)){
                        return false;
                    }
                }

                if( rewardType != null && "2".equals(rewardType)){
                    String sex = info.getSex();
                    if(sex != null && "男".equals(sex)){
                        return false;
                    }
                }


            }
        }

        return isAllowHu;
    }

    /**
     * Runs on every bind, so showHint is false and scrolling never shows the toast. The icon is
     * the normal or grey image, decided by the same rules as a tap.
     */
    private void initHuState(AsopTaskExt task, ViewHolder holder) {
        boolean isAllowHu = judgeRightCondition(task, false);
        if (isAllowHu) {
            holder.huStateIcon.setImageResource(R.drawable.homepage_img_ying);
        } else {
            holder.huStateIcon.setImageResource(R.drawable.homepage_img_ying_hui);
        }
    }


    /**
     * Shows the detail, then the publisher plus the condition text. For example, publisher P with
     * task type "1", reward type "2" and an empty address gives "P | 私密呼映 女生 ".
     */
    private void initHead(AsopTaskExt task, ViewHolder holder) {
        holder.contentView.setText(task.getDetail());

        String rewardType = task.getRewardType();
        String address = task.getAddress();
        String condition = "";
        if ("1".equals(task.getTaskType())) {
            condition = "私密呼映 ";
        } else {
            condition = "呼映 ";
        }

        if ("1".equals(rewardType)) {
            condition += "男生 ";
        } else if ("2".equals(rewardType)) {
            condition += "女生 ";
        }

        if (address != null && !address.isEmpty() && !address.equals("全国")) {
            condition += address;
        }

        if (!condition.isEmpty()) {
            holder.nameView.setText(task.getPublisher() + " | " + condition);
        } else {
            holder.nameView.setText(task.getPublisher());
        }

    }

    /**
     * The share count is truncated to an int as in intentToDetail. Buys and submitted counts are
     * joined as they are.
     */
    private void initBottom(AsopTaskExt task, ViewHolder holder) {
        holder.huCountView.setText("呼 " + (int) (double) task.getShareCounts());
        holder.payCountView.setText("已支付 " + task.getBuys());
        holder.yingCountView.setText("映 " + task.getSubmittedNum());
    }

    @Override
    public int getCount() {
        return pageList == null ? 0 : pageList.size();
    }

    @Override
    public Object getItem(int position) {
        return pageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    /**
     * An own task takes priority over content: it uses USER_HU even without media. Other tasks use
     * OTHER_HU_NO_PIC when both lists are null or empty, else OTHER_HU_PIC. The choice reads login
     * state, so logging in or out can change a row's type.
     */
    @Override
    public int getItemViewType(int pos) {
        int viewType;
        AsopTaskExt task = pageList.get(pos);
        if (isMySelf(task)) {
            viewType = USER_HU;
        } else {
            List<String> photoList = task.getImgUrls();                       //图片集合
            List<TaskPaidInteractVo> videoList = task.getVedioList();         //视频集合
            if ((photoList == null || photoList.size() == 0) && (videoList == null || videoList.size() == 0)) {
                viewType = OTHER_HU_NO_PIC;

            } else {
                viewType = OTHER_HU_PIC;
            }
        }
        return viewType;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(i);

        View view = null;
        switch (type) {
            case USER_HU:
                view = getHuView(i, convertView, viewGroup);
                break;
            case OTHER_HU_NO_PIC:
                view = getNoPic(i, convertView, viewGroup);
                break;
            case OTHER_HU_PIC:
                view = getHuPic(i, convertView, viewGroup);
                break;
        }

        return view;
    }


    /**
     * Holds one layout's views. Only the fields that layout's builder looks up are set; for
     * example, huStateIcon stays null in the own-task row, and imgLayout is set only there.
     */
    class ViewHolder {
        TextView contentView, nameView, huCountView, payCountView, yingCountView;
        RecyclerView thumbList;
        RelativeLayout imgLayout;
        LinearLayout item1Layout;
        RelativeLayout item2Layout;
        RelativeLayout item3Layout;
        ImageView thumbImage;
        ImageView huStateIcon;
        /**
         * One listener per holder, reused across binds; each bind updates its position instead of
         * creating a new listener.
         */
        final RowClickListener clickListener = new RowClickListener();

    }

    /**
     * Opens details for the task at position, but only when the tapped view is one of the holder's
     * row layouts.
     */
    class RowClickListener implements View.OnClickListener {
        int position;
        /**
         * Held weakly; onClick does nothing once the reference has been cleared.
         */
        WeakReference<ViewHolder> holder;

        public void setHolder(ViewHolder holder) {
            this.holder = new WeakReference<>(holder);
        }


        @Override
        public void onClick(View v) {
            if (holder.get() != null) {
                ViewHolder lholder = holder.get();
                // position is the one set at the last bind of this holder.
                AsopTaskExt task = pageList.get(position);
                if (v == lholder.item1Layout || v == lholder.item2Layout || v == lholder.item3Layout) {
                    clickOneItem(task);
                }
            }

        }
    }

    /**
     * State of the last thumbnail tap. The click listeners write it through vid and
     * updataVideoInfo, and onSuccessVideoParams reads it.
     */
    PublishPresenter2 playVideoDele;
    ArrayList<String> urlList;
    List<VideoSource> videoSources;
    int position;
    String vid;

    /**
     * Keeps both lists by reference; a later tap on any row overwrites all three fields.
     */
    public void updataVideoInfo(int position, ArrayList<String> mList, List<VideoSource> sources) {
        this.position = position;
        urlList = mList;
        videoSources = sources;
    }

    /**
     * Saves the room name, video URL and room id through DensityUtils, then opens the player list
     * at the stored position with the stored URLs and sources. The Serializable cast holds for the
     * ArrayList built in the row builders, and its VideoSource items must be serializable for the
     * extra to be written.
     */
    public void onSuccessVideoParams(String url, String mRoomName, String mRoomId) {
        Intent mIntent = new Intent(activity.getActivity(), ActivityPlayVideoList.class);
        DensityUtils.saveRoomName(activity.getActivity(), mRoomName);
        DensityUtils.saveVideoUrl(activity.getActivity(), url);
        DensityUtils.saveRoomId(activity.getActivity(), mRoomId);
        mIntent.putExtra("position", position);
        mIntent.putStringArrayListExtra("urlList", urlList);
        mIntent.putExtra("videoSources", (Serializable) videoSources);
        activity.getActivity().startActivity(mIntent);

    }
    /**
     * True only when App.currentUser exists and reports that it is logged in.
     */
    private boolean isLogining(){
        if(App.currentUser != null && App.currentUser.isLogin()){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Logged-in users go to the personal center with userId and otherName; everyone else goes to
     * the login screen.
     */
    private void intentToCenter(String uid, String name) {
        if (isLogining()) {
            Intent intent = new Intent(activity.getActivity(), ActivityPersonalCenter.class);
            intent.putExtra("userId", uid);
            intent.putExtra("otherName",name);
            activity.startActivity(intent);
        }else{
            intentToLogin();
        }
    }
    private void intentToLogin(){
        Intent intent = new Intent(activity.getActivity(), LoginActivity.class);
        activity.startActivity(intent);
    }
}
