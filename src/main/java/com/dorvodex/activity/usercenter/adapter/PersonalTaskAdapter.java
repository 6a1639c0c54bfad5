/*
 * Renders one user's tasks or interaction videos in a RecyclerView, picking a row layout per item
 * from the host activity's view mode and from whether the current user published the task. In mode
 * 1 the list holds AsopTaskExt tasks: own tasks get a layout with a horizontal strip of images and
 * videos, and other tasks get a plain layout or one with such a strip, depending on whether they
 * carry media. In mode 0 the list holds TaskPaidInteractVo videos shown as fixed-ratio thumbnails.
 * Tapping a row opens ActivityDetail, while tapping a video stores the position, the image URLs
 * and the VideoSource list through setPlayParams. openVideoList later reads that stored state, so
 * the play state must be set before it is called.
 */
package com.dorvodex.activity.usercenter.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.homepage.adapter.HorizontalItemAdapter;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.activity.publish.presenter.PublishPresenter2;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonalTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes produced by getItemViewType and matched in onCreateViewHolder; the
     * VideoViewHolder type goes with mode 0 and the three task types go with mode 1.
     */
    public static final int TYPE_ITEM1 = 0;
    public static final int TYPE_ITEM2 = 1;
    public static final int TYPE_ITEM3 = 2;
    public static final int TYPE_VIDEO = 3;
    ActivityPersonalCenter activity;
    /**
     * Kept as Object because it holds an ArrayList of AsopTaskExt in task modes or of
     * TaskPaidInteractVo in mode 0; every reader casts it to the list type expected for the
     * current view type.
     */
    private Object dataList;
    /**
     * These four fields make up the play state: setPlayParams writes them and openVideoList reads
     * them, so they always reflect the most recent click.
     */
    List<VideoSource> videoSources;
    String currentVideoUrl;
    ArrayList<String> urlList;
    int position;
    /**
     * Created lazily on the first thumbnail or video click and then shared by every row, so all
     * rows use a single PublishPresenter2 bound to this adapter.
     */
    PublishPresenter2 videoHelper;

    /**
     * A non-ArrayList or null argument leaves dataList null, so getItemCount returns 0 until
     * setData is called with a list.
     */
    public PersonalTaskAdapter(ActivityPersonalCenter activity, Object dataList) {
        this.activity = activity;
        if (dataList != null && dataList instanceof ArrayList) {
            setData(dataList);
        }
    }

    /**
     * Binds an own-task row: the summary text, the three counters, and a horizontal strip built
     * from the task's images followed by its interaction videos.
     */
    private void bindItem1(RecyclerView.ViewHolder holder, int position) {
        final int pos = position;
        AsopTaskExt task = ((ArrayList<AsopTaskExt>) dataList).get(position);
        final PaidItem1ViewHolder item1Holder = (PaidItem1ViewHolder) holder;
        item1Holder.tvContent.setText(task.getDetail());

        String rewardType = task.getRewardType();
        String addr = task.getAddress();
        // The label starts with the "私密呼映" or "呼映" prefix, then adds a gender word and the address
        // unless the address is "全国"; taskType "1", rewardType "2" and address "杭州" give "私密呼映 女生
        // 杭州".
        String temp = "";
        if ("1".equals(task.getTaskType())) {
            temp = temp + "私密呼映 ";
        } else {
            temp = temp + "呼映 ";
        }
        if ("1".equals(rewardType)) {
            temp = temp + "男生 ";
        } else if ("2".equals(rewardType)) {
            temp = temp + "女生 ";
        }
        if (addr != null && !addr.isEmpty() && !addr.equals("全国")) {
            temp = temp + addr;
        }
        if (!temp.isEmpty()) {
            item1Holder.tvName.setText("" + task.getPublisher() + " | " + temp);
        } else {
            item1Holder.tvName.setText(task.getPublisher());
        }
        // The cast applies before the division, so the value is truncated to an int and then
        // integer-divided by 100; a share count of 1999.0 shows as "呼 19".
        item1Holder.tvHu.setText("呼 " + (int) ((double) task.getShareCounts()) / 100);
        item1Holder.tvPay.setText("已支付 " + task.getBuys());
        item1Holder.tvYing.setText("映 " + task.getSubmittedNum());

        List<TaskPaidInteractVo> tempVideoList = task.getVedioList();
        List<String> tempImgList = task.getImgUrls();
        // Each strip entry is a one-key Map from a TaskPaidInteractVo to its status, which is the
        // shape HorizontalItemAdapter receives.
        List list = new ArrayList();
        // Each task image becomes a synthetic interaction carrying the publisher's name, avatar,
        // the task text and the task video link, with status "-1" marking it as a publisher image
        // rather than a real interaction.
        if (tempImgList != null && tempImgList.size() != 0) {
            for (String pic : tempImgList) {
                Map map = new HashMap();
                TaskPaidInteractVo vo = new TaskPaidInteractVo();
                vo.setImgUrls(pic);
                vo.setInteracterName(task.getPublisher());
                vo.setInteracterAvatar(task.getPublisherAvatar());
                vo.setInteractContent(task.getDetail());
                vo.setVideoLink(task.getVedioLink());
                vo.setInteractStatus("-1");
                map.put(vo, "-1");
                list.add(map);
            }
        }
        if (tempVideoList != null && tempVideoList.size() != 0) {
            // The video slots fill what the images leave of six; with 2 images and 10 videos, len
            // is 4, so the strip ends with 2 images and 4 videos, and with exactly 6 images no
            // video is added.
            int len = 6 - list.size();
            for (TaskPaidInteractVo vo : tempVideoList) {
                if (len == 0) {
                    break;
                }
                Map map = new HashMap();
                map.put(vo, vo.getInteractStatus());
                list.add(map);
                len--;
            }
        }

        // tempList and tempVideoSource are filled in strip order, one element per map, so index i
        // in both lists matches strip position i and the clicked position can serve as the start
        // index of the player.
        final ArrayList<String> tempList = new ArrayList<>();
        final List<VideoSource> tempVideoSource = new ArrayList<>();

        if (list != null && list.size() != 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                Map map = (Map) list.get(i);
                Set<TaskPaidInteractVo> set = map.keySet();
                for (TaskPaidInteractVo vo : set) {
                    tempList.add(vo.getImgUrls());
                    VideoSource source = new VideoSource();
                    source.setmVid(vo.getVideoLink());
                    source.setName(vo.getInteracterName());
                    source.setImgPhoto(vo.getInteracterAvatar());
                    source.setContent(vo.getInteractContent());
                    source.setHuatiNameAndContent("" + task.getPublisher() + "的呼映" + " | " + task.getDetail());
                    source.setJiaoyiState(vo.getInteractStatus());
                    // Every source of one task gets the same own-task flag, since isOwnTask
                    // depends only on the task.
                    source.setHuMyself(isOwnTask(task));
                    source.setTaskId(task.getId());
                    source.setOtherId(vo.getInteracterId());
                    source.setOtherName(vo.getInteracterName());
                    source.setInteractId(vo.getId());
                    tempVideoSource.add(source);
                }
            }
            item1Holder.showImgLayout.setVisibility(View.VISIBLE);
            item1Holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            HorizontalItemAdapter adapter = new HorizontalItemAdapter(activity, list);
            item1Holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HorizontalItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A position of -1 reported by the strip's adapter opens the task's detail
                    // screen instead of a video.
                    if (position == -1) {
                        openDetail(task.getId());
                    } else {
                        if (videoHelper == null){
                            videoHelper = new PublishPresenter2(PersonalTaskAdapter.this);
                        }

                        // Only the tapped entry's video link goes into currentVideoUrl, but
                        // setPlayParams stores the whole strip so the player can move between its
                        // entries.
                        Map map = (Map) list.get(position);
                        Set<TaskPaidInteractVo> set = map.keySet();
                        for (TaskPaidInteractVo vo : set) {
                            currentVideoUrl = vo.getVideoLink();
                            setPlayParams(position, tempList, tempVideoSource);
                            videoHelper.loadVideo("test.mp4", "thisistest");
                        }
                    }
                }
            });
        } else {
            // Without media the strip container is hidden, so a recycled holder does not keep the
            // strip of an earlier task.
            item1Holder.showImgLayout.setVisibility(View.GONE);
        }

        // Each holder owns one click handler that is reused across binds; refreshing its position
        // and holder here keeps clicks pointed at the item now shown.
        item1Holder.clickHandler.position = pos;
        item1Holder.clickHandler.setHolder(item1Holder);
        item1Holder.itemLayout.setOnClickListener(item1Holder.clickHandler);
    }

    /**
     * The "fromSearch" extra is always true for detail screens opened from this adapter.
     */
    private void openDetail(String taskId) {
        Intent intent = new Intent(activity, ActivityDetail.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("fromSearch", true);
        activity.startActivity(intent);
    }

    /**
     * Decides whether another user's task is still open to the current user. With no logged-in
     * user it returns true; a task already submitted ("1") is unavailable; otherwise both the
     * address and the reward type must allow the user.
     */
    private boolean isTaskAvailable(AsopTaskExt task) {
        boolean available = true;
        if (App.currentUser != null) {
            if ("1".equals(task.getIsSubmit())) {
                // 已映
                available = false;
            } else {
                // 未映
                String rewardType = task.getRewardType();
                String addr = task.getAddress();

                UserInfo userInfo = activity.userInfo;
                // The address allows the user when it is empty, "全国", the literal text "null", or
                // equal to the user's city; a null city is concatenated into "null", which only
                // matches an address with that literal text.
                if (addr == null || addr.isEmpty() || "全国".equals(addr) || "null".equals(addr)
                        || addr.equals(userInfo.getCity() + "")) {
                    // A null or "0" reward type accepts either gender; any other value must equal
                    // the user's sex string, so "1" matches only a user whose sex is "1".
                    if (rewardType == null || "0".equals(rewardType)
                            || rewardType.equals(userInfo.getSex())) {
                        // 地址不限，或者地址相同；性别不限，或者性别相同
                        available = true;
                    } else {
                        available = false;
                    }
                } else {
                    available = false;
                }
            }
        }
        return available;
    }

    /**
     * Binds another user's task that has no media: the same label and counters as bindItem1, plus
     * an icon showing availability.
     */
    private void bindItem2(RecyclerView.ViewHolder holder, int position) {
        AsopTaskExt task = ((ArrayList<AsopTaskExt>) dataList).get(position);
        PaidItem2ViewHolder item2Holder = (PaidItem2ViewHolder) holder;
        item2Holder.tvContent.setText(task.getDetail());

        String rewardType = task.getRewardType();
        String addr = task.getAddress();
        String temp = "";
        if ("1".equals(task.getTaskType())) {
            temp = temp + "私密呼映 ";
        } else {
            temp = temp + "呼映 ";
        }
        if ("1".equals(rewardType)) {
            temp = temp + "男生 ";
        } else if ("2".equals(rewardType)) {
            temp = temp + "女生 ";
        }
        if (addr != null && !addr.isEmpty() && !addr.equals("全国")) {
            temp = temp + addr;
        }
        if (!temp.isEmpty()) {
            item2Holder.tvName.setText("" + task.getPublisher() + " | " + temp);
        } else {
            item2Holder.tvName.setText(task.getPublisher());
        }
        // A null total price shows as "呼 0"; otherwise it is truncated and integer-divided by 100,
        // so 250.0 shows as "呼 2".
        int allPrice = 0;
        if (task.getAllPrice() != null) {
            allPrice = (int) (double) task.getAllPrice();
        }
        item2Holder.tvHu.setText("呼 " + allPrice / 100);
        item2Holder.tvPay.setText("已支付 " + task.getBuys());
        item2Holder.tvYing.setText("映 " + task.getSubmittedNum());
        // The gray icon variant is used when isTaskAvailable returns false.
        if (isTaskAvailable(task)) {
            item2Holder.imgHuState.setImageResource(R.drawable.homepage_img_ying);
        } else {
            item2Holder.imgHuState.setImageResource(R.drawable.homepage_img_ying_hui);
        }
        item2Holder.clickHandler.position = position;
        item2Holder.clickHandler.setHolder(item2Holder);
        item2Holder.itemLayout.setOnClickListener(item2Holder.clickHandler);
    }


    /**
     * Compares the string forms of the publisher id and the current user's id, and returns false
     * when no user is logged in.
     */
    private boolean isOwnTask(AsopTaskExt task) {
        boolean ownTask = false;
        if (App.currentUser != null) {
            // Concatenation turns a null id into the text "null", so the isEmpty check only
            // rejects an id whose string form is empty.
            String pubId = task.getPublisherId() + "";
            String currentId = activity.userInfo.getId() + "";
            if (!pubId.isEmpty() && pubId.equals(currentId)) {
                ownTask = true;
            }
        }
        return ownTask;
    }

    /**
     * Binds another user's task that has media; it works like bindItem1 but adds the availability
     * icon and treats private tasks differently.
     */
    private void bindItem3(RecyclerView.ViewHolder holder, int position) {
        final AsopTaskExt task = ((ArrayList<AsopTaskExt>) dataList).get(position);
        final PaidItem3ViewHolder item3Holder = (PaidItem3ViewHolder) holder;
        item3Holder.tvContent.setText(task.getDetail());
        String rewardType = task.getRewardType();
        String addr = task.getAddress();
        String taskType = task.getTaskType();
        String temp = "";
        if ("1".equals(taskType)) {
            temp = temp + "私密呼映 ";
        } else {
            temp = temp + "呼映 ";
        }
        if ("1".equals(rewardType)) {
            temp = temp + "男生 ";
        } else if ("2".equals(rewardType)) {
            temp = temp + "女生 ";
        }
        if (addr != null && !addr.isEmpty() && !addr.equals("全国")) {
            temp = temp + addr;
        }
        if (!temp.isEmpty()) {
            item3Holder.tvName.setText("" + task.getPublisher() + " | " + temp);
        } else {
            item3Holder.tvName.setText(task.getPublisher());
        }
        int allPrice = 0;
        if (task.getAllPrice() != null) {
            allPrice = (int) (double) task.getAllPrice();
        }
        item3Holder.tvHu.setText("呼 " + allPrice / 100);
        item3Holder.tvPay.setText("已支付 " + task.getBuys());
        item3Holder.tvYing.setText("映 " + task.getSubmittedNum());
        if (isTaskAvailable(task)) {
            item3Holder.imgHuState.setImageResource(R.drawable.homepage_img_ying);
        } else {
            item3Holder.imgHuState.setImageResource(R.drawable.homepage_img_ying_hui);
        }
        item3Holder.clickHandler.position = position;
        item3Holder.clickHandler.setHolder(item3Holder);
        item3Holder.itemLayout.setOnClickListener(item3Holder.clickHandler);

        // ？？？私密的video不显示这些人了！
        List<TaskPaidInteractVo> tempVideoList = task.getVedioList();
        List<String> tempImgList = task.getImgUrls();

        List list = new ArrayList();// 存储
        if (tempImgList != null && tempImgList.size() != 0) {
            for (String pic : tempImgList) {
                Map map = new HashMap();
                TaskPaidInteractVo vo = new TaskPaidInteractVo();
                vo.setImgUrls(pic);
                vo.setInteracterName(task.getPublisher());
                vo.setInteracterAvatar(task.getPublisherAvatar());
                vo.setInteractStatus("-1");
                vo.setInteractContent(task.getDetail());
                vo.setVideoLink(task.getVedioLink());
                map.put(vo, "-1");
                list.add(map);
            }
        }
        // The strip is made visible first because holders are recycled and an earlier bind may
        // have hidden it.
        item3Holder.recyclerView.setVisibility(View.VISIBLE);
        // For a private task ("1") only the publisher's images go into the strip: the interaction
        // videos are dropped, and the strip is hidden when there are no images.
        if ("1".equals(taskType)) {
            // 私密映
            if (list != null && list.size() == 0) {
                item3Holder.recyclerView.setVisibility(View.GONE);
            }
            tempVideoList = null;
        }
        if (tempVideoList != null && tempVideoList.size() != 0) {
            // The same six-slot limit as in bindItem1 applies to the videos of non-private tasks.
            int len = 6 - list.size();
            for (TaskPaidInteractVo vo : tempVideoList) {
                if (len == 0) {
                    break;
                }
                Map map = new HashMap();
                map.put(vo, vo.getInteractStatus());
                list.add(map);
                len--;
            }
        }

        final ArrayList<String> tempList = new ArrayList<>();
        final List<VideoSource> tempVideoSource = new ArrayList<>();

        // When the list ends up empty, the strip keeps whatever adapter a previous bind gave it;
        // only a private task with no images hides the strip.
        if (list != null && list.size() != 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                Map map = (Map) list.get(i);
                Set<TaskPaidInteractVo> set = map.keySet();
                for (TaskPaidInteractVo vo : set) {
                    tempList.add(vo.getImgUrls());
                    VideoSource source = new VideoSource();
                    source.setmVid(vo.getVideoLink());
                    source.setName(vo.getInteracterName());
                    source.setImgPhoto(vo.getInteracterAvatar());
                    source.setContent(vo.getInteractContent());
                    source.setHuatiNameAndContent("" + task.getPublisher() + "的呼映" + " | " + task.getDetail());
                    source.setJiaoyiState(vo.getInteractStatus());
                    source.setHuMyself(isOwnTask(task));
                    source.setTaskId(task.getId());
                    source.setOtherId(vo.getInteracterId());
                    source.setOtherName(vo.getInteracterName());
                    source.setInteractId(vo.getId());
                    tempVideoSource.add(source);
                }
            }
            item3Holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            HorizontalItemAdapter adapter = new HorizontalItemAdapter(activity, list);
            item3Holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HorizontalItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == -1) {
                        openDetail(task.getId());
                    } else {
                        if (videoHelper == null){
                            videoHelper = new PublishPresenter2(PersonalTaskAdapter.this);
                        }

                        Map map = (Map) list.get(position);
                        Set<TaskPaidInteractVo> set = map.keySet();
                        for (TaskPaidInteractVo vo : set) {
                            currentVideoUrl = vo.getVideoLink();
                            setPlayParams(position, tempList, tempVideoSource);
                            videoHelper.loadVideo("test.mp4", "thisistest");
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds one interaction video in mode 0: the cover image, a size derived from screen width,
     * the duration and the trade-state badge.
     */
    private void bindVideo(RecyclerView.ViewHolder holder, int position) {
        final TaskPaidInteractVo video = ((ArrayList<TaskPaidInteractVo>) dataList).get(position);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // Glide loads the cover image into the holder's image view.
        Glide.with(activity).load(video.getImgUrls()).into(videoViewHolder.imgVideo);

        ViewGroup.LayoutParams layoutParams = videoViewHolder.itemLayout.getLayoutParams();
        // Three tiles fit across the screen and each is 1.32 times as tall as it is wide; a
        // 1080-pixel screen gives 360 by 475 (1.32 × 360 = 475.2, truncated).
        int width = DensityUtils.getScreenWidth(activity) / 3;
        int height = (int) (1.32 * (DensityUtils.getScreenWidth(activity) / 3));
        layoutParams.width = width;
        layoutParams.height = height;
        videoViewHolder.itemLayout.setLayoutParams(layoutParams);

        // A null or empty duration shows as 0; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException during binding.
        int duration = 0;
        if (video.getDuration() != null && !video.getDuration().isEmpty()) {
            duration = Integer.parseInt(video.getDuration());
        }
        // Seconds below 10 get a leading zero, so 7 shows as "0:07".
        videoViewHolder.tvDuration.setText(DateUtils.formatDuration(duration));
        // Status "5" shows "交易中" with no mark image, "6" shows "已交易" with the duigou_video image,
        // and "7" shows "未交易" with the cha_video image; any other status, including null, hides
        // the whole badge.
        String jiaoyiState = video.getInteractStatus();
        if ("5".equals(jiaoyiState)) {
            videoViewHolder.tvJiaoyiState.setText("交易中");
            videoViewHolder.imgDuigou.setVisibility(View.GONE);
            videoViewHolder.jiaoyiLayout.setVisibility(View.VISIBLE);
        } else if ("6".equals(jiaoyiState)) {
            videoViewHolder.tvJiaoyiState.setText("已交易");
            videoViewHolder.imgDuigou.setVisibility(View.VISIBLE);
            videoViewHolder.imgDuigou.setImageResource(R.drawable.duigou_video);
            videoViewHolder.jiaoyiLayout.setVisibility(View.VISIBLE);
        } else if ("7".equals(jiaoyiState)) {
            videoViewHolder.tvJiaoyiState.setText("未交易");
            videoViewHolder.imgDuigou.setVisibility(View.VISIBLE);
            videoViewHolder.imgDuigou.setImageResource(R.drawable.cha_video);
            videoViewHolder.jiaoyiLayout.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.jiaoyiLayout.setVisibility(View.GONE);
        }
        videoViewHolder.clickHandler.position = position;
        videoViewHolder.clickHandler.setHolder(videoViewHolder);
        videoViewHolder.itemLayout.setOnClickListener(videoViewHolder.clickHandler);
    }

    /**
     * Stores the start position, the cover URLs and the sources that openVideoList sends to the
     * player; each click overwrites the values from the previous one.
     */
    public void setPlayParams(int position, ArrayList<String> list, List<VideoSource> videoSources){
        this.position = position;
        this.urlList = list;
        this.videoSources = videoSources;
    }

    /**
     * Anything other than an ArrayList clears the data, after which getItemCount returns 0; this
     * method does not call notifyDataSetChanged.
     */
    public void setData(Object dataList) {
        if (dataList instanceof ArrayList) {
            this.dataList = dataList;
        } else {
            this.dataList = null;
        }
    }

    /**
     * Saves the title, other id and image through DensityUtils, then starts ActivityPlayVideoList
     * with the position, URL list and sources stored by the last setPlayParams call; the source
     * list is passed as a Serializable extra.
     */
    public void openVideoList(String otherId, String title, String otherImg) {
        Intent intent = new Intent(activity, ActivityPlayVideoList.class);
        DensityUtils.saveTitle(activity, title);
        DensityUtils.saveOtherId(activity, otherId);
        DensityUtils.saveOtherImg(activity, otherImg);

        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urlList", urlList);
        intent.putExtra("videoSources", (Serializable) videoSources);
        activity.startActivity(intent);
    }

    /**
     * A null dataList counts as empty, which covers both the constructor and setData given a
     * non-list.
     */
    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return ((ArrayList) dataList).size();
    }

    /**
     * The view type depends first on activity.getViewMode(): mode 1 splits tasks by ownership and
     * media, mode 0 shows videos, and any other mode uses the plain task row.
     */
    @Override
    public int getItemViewType(int position) {
        if (activity.getViewMode() == 1) {
            AsopTaskExt item = ((ArrayList<AsopTaskExt>) dataList).get(position);
            // Own tasks always use TYPE_ITEM1, whether or not they carry images or videos.
            if (isOwnTask(item)) {
                // 自己发布的任务
                return TYPE_ITEM1;
            } else {
                List<String> imgUrls = item.getImgUrls();
                List<TaskPaidInteractVo> vedioList = item.getVedioList();
                // A task counts as having no media only when its image list and video list are
                // both null or empty.
                if ((imgUrls == null || imgUrls.size() == 0) &&
                        (vedioList == null || vedioList.size() == 0)) {
                    return TYPE_ITEM2;
                } else {
                    return TYPE_ITEM3;
                }
            }
        } else if (activity.getViewMode() == 0){
            return TYPE_VIDEO;
        } else {
            // In this branch rows are bound as AsopTaskExt, so the data list must hold tasks in
            // these modes.
            return TYPE_ITEM2;
        }
    }

    /**
     * Dispatch goes by the holder's class rather than the view type, so each bind method casts
     * dataList to the element type its row expects.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaidItem1ViewHolder) {
            bindItem1(holder, position);
        } else if (holder instanceof PaidItem2ViewHolder) {
            bindItem2(holder, position);
        } else if (holder instanceof PaidItem3ViewHolder) {
            bindItem3(holder, position);
        } else if (holder instanceof VideoViewHolder) {
            bindVideo(holder, position);
        }
    }

    /**
     * Each type code inflates its own layout; a code outside the four constants would return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder holder = null;
        if (i == TYPE_VIDEO) {
            View view = LayoutInflater.from(activity).inflate(R.layout.fragment_mine_video_library_item, parent, false);
            holder = new VideoViewHolder(view);
        } else if (i == TYPE_ITEM1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.homepage_item1, parent, false);
            holder = new PaidItem1ViewHolder(view);
        } else if (i == TYPE_ITEM2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.homepage_item2, parent, false);
            holder = new PaidItem2ViewHolder(view);
        } else if (i == TYPE_ITEM3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.homepage_item3, parent, false);
            holder = new PaidItem3ViewHolder(view);
        }
        return holder;
    }

    /**
     * Row holder for an own task; the strip and its container can be hidden as a unit through
     * showImgLayout.
     */
    public class PaidItem1ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvName;
        TextView tvHu;
        TextView tvPay;
        TextView tvYing;
        RecyclerView recyclerView;
        RelativeLayout showImgLayout;
        LinearLayout itemLayout;
        /**
         * Created once per holder and reattached to the item layout on every bind.
         */
        final ItemClickHandler clickHandler = new ItemClickHandler();

        public PaidItem1ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvHu = (TextView) itemView.findViewById(R.id.tv_item1_hu);
            tvPay = (TextView) itemView.findViewById(R.id.tv_item1_pay);
            tvYing = (TextView) itemView.findViewById(R.id.tv_item1_ying);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_item3_recyclerview);
            showImgLayout = itemView.findViewById(R.id.show_img_layout);
            itemLayout = itemView.findViewById(R.id.homepage_item1_layout);
        }
    }

    /**
     * Row holder for another user's task without media; imgHuState shows the availability icon.
     */
    public class PaidItem2ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvName;
        TextView tvHu;
        TextView tvPay;
        TextView tvYing;
        ImageView imgHuState;
        final ItemClickHandler clickHandler = new ItemClickHandler();

        RelativeLayout itemLayout;

        public PaidItem2ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvHu = (TextView) itemView.findViewById(R.id.tv_item1_hu);
            tvPay = (TextView) itemView.findViewById(R.id.tv_item1_pay);
            tvYing = (TextView) itemView.findViewById(R.id.tv_item1_ying);
            imgHuState = itemView.findViewById(R.id.img_hu_state);
            itemLayout = itemView.findViewById(R.id.homepage_item2_layout);
        }
    }

    /**
     * Row holder for another user's task with media; it combines the availability icon and the
     * horizontal strip.
     */
    public class PaidItem3ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvName;
        TextView tvHu;
        TextView tvPay;
        TextView tvYing;
        RecyclerView recyclerView;
        ImageView imgHuState;
        RelativeLayout itemLayout;
        final ItemClickHandler clickHandler = new ItemClickHandler();

        public PaidItem3ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvHu = (TextView) itemView.findViewById(R.id.tv_item1_hu);
            tvPay = (TextView) itemView.findViewById(R.id.tv_item1_pay);
            tvYing = (TextView) itemView.findViewById(R.id.tv_item1_ying);
            imgHuState = itemView.findViewById(R.id.img_hu_state);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_item3_recyclerview);
            itemLayout = itemView.findViewById(R.id.homepage_item3_layout);
        }
    }

    // 点击点击事件处理类
    class ItemClickHandler implements View.OnClickListener {
        /**
         * Held weakly, so the handler does not keep its holder alive; onClick ignores taps once
         * the holder has been collected.
         */
        WeakReference<RecyclerView.ViewHolder> holderRef;
        /**
         * The adapter position captured at the last bind, used to index dataList when clicked.
         */
        int position;

        public void setHolder(RecyclerView.ViewHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        /**
         * Task rows open the detail screen of the task at the stored position; video rows build a
         * playlist from the whole data list and start playback with the tapped video as start
         * index.
         */
        @Override
        public void onClick(View v) {
            if (holderRef.get() == null) {
                return;
            }
            RecyclerView.ViewHolder h = holderRef.get();
            if (h instanceof PaidItem1ViewHolder) {
                // Only a tap on the row's background layout acts; any other view passed in is
                // ignored.
                AsopTaskExt data = ((ArrayList<AsopTaskExt>) dataList).get(position);
                PaidItem1ViewHolder item1ViewHolder = (PaidItem1ViewHolder) h;
                if (v == item1ViewHolder.itemLayout) {
                    // 背景布局被点击
                    openDetail(data.getId());
                }
            } else if (h instanceof PaidItem2ViewHolder) {
                AsopTaskExt data = ((ArrayList<AsopTaskExt>) dataList).get(position);
                PaidItem2ViewHolder item2ViewHolder = (PaidItem2ViewHolder) h;
                if (v == item2ViewHolder.itemLayout) {
                    // 背景布局被点击
                    openDetail(data.getId());
                }
            } else if (h instanceof PaidItem3ViewHolder) {
                AsopTaskExt data = ((ArrayList<AsopTaskExt>) dataList).get(position);
                PaidItem3ViewHolder item3ViewHolder = (PaidItem3ViewHolder) h;
                if (v == item3ViewHolder.itemLayout) {
                    // 背景布局被点击
                    openDetail(data.getId());
                }
            } else if (h instanceof VideoViewHolder) {
                VideoViewHolder videoHolder = (VideoViewHolder) h;
                if (v == videoHolder.itemLayout) {
                    // 背景布局被点击
                    if (videoHelper == null){
                        videoHelper = new PublishPresenter2(PersonalTaskAdapter.this);
                    }

                    // The playlist covers every video in dataList, not only those on screen, so
                    // the stored position indexes straight into it.
                    ArrayList<String> tempList = new ArrayList<>();
                    List<VideoSource> tempVideoSource = new ArrayList<>();

                    if ((ArrayList) dataList != null){
                        for (TaskPaidInteractVo vo : (ArrayList<TaskPaidInteractVo>) dataList) {
                            tempList.add(vo.getImgUrls());
                            VideoSource source = new VideoSource();
                            source.setmVid(vo.getVideoLink());
                            source.setName(vo.getInteracterName());
                            source.setImgPhoto(vo.getInteracterAvatar());
                            source.setContent(vo.getInteractContent());
                            // Unlike the task rows, the header text here uses a fixed prefix with
                            // the video's own title, and the own-content flag comes from
                            // activity.isSelf() rather than from a publisher id comparison.
                            source.setHuatiNameAndContent("呼映" + " | " + vo.getTitle());
                            source.setJiaoyiState(vo.getInteractStatus());
                            source.setHuMyself(activity.isSelf());
                            source.setTaskId(vo.getPaidInteractTaskId());
                            source.setOtherId(vo.getInteracterId());
                            source.setOtherName(vo.getInteracterName());
                            source.setInteractId(vo.getId());
                            tempVideoSource.add(source);
                        }
                    }

                    // The play state must be stored before loadVideo is called, so that
                    // openVideoList reads this click's list rather than an earlier one.
                    setPlayParams(position, tempList, tempVideoSource);
                    videoHelper.loadVideo("test.mp4", "thisistest");
                }
            }
        }
    }

    /**
     * Thumbnail holder for mode 0; jiaoyiLayout groups the state text and mark image so bindVideo
     * can hide them together.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView imgVideo;
        TextView tvDuration;
        ImageView imgDuigou;
        TextView tvJiaoyiState;
        LinearLayout jiaoyiLayout;
        /**
         * Unlike the task holders' handlers, this one is not final, but it is still reused across
         * binds in the same way.
         */
        ItemClickHandler clickHandler = new ItemClickHandler();

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.mine_video_item_all_Layout);
            imgVideo = itemView.findViewById(R.id.fragment_mine_item_img_video);
            tvDuration = itemView.findViewById(R.id.tv_duction);
            imgDuigou = itemView.findViewById(R.id.img_duigou);
            tvJiaoyiState = itemView.findViewById(R.id.tv_jiaoyi_state);
            jiaoyiLayout = itemView.findViewById(R.id.img_jiaoyi_layout);
        }
    }
}
