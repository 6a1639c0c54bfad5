/*
 * Renders TaskPaidInteractVo entries with two row layouts: a text-only row, and a row with a grid
 * of thumbnails. getView picks the layout through getItemViewType. Both paths fill the shared
 * fields through initDakaData and attach the holder's own ItemClickListener to the avatar, the
 * reply area and the whole row. Clicks open other screens with extras taken from the entry: the
 * reply-comment screen, a personal center, the task detail or a large-photo viewer. The owning
 * activity fills the list directly through getListData and then refreshes the list view itself.
 */
package com.dorvodex.activity.mineinvolved.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.detail.ActivityReplyComment;
import com.dorvodex.activity.detail.ActivityShowBigPhoto;
import com.dorvodex.activity.detail.adapter.GradeViewAdapter;
import com.dorvodex.activity.mineinvolved.ActivityInvolved;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.view.CircleImageView;
import com.dorvodex.view.MyGradeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InvolvedAdapter extends BaseAdapter {
    ActivityInvolved activity;
    /**
     * Backing list returned by getListData. The activity clears it and appends to it directly, so
     * changes appear only after notifyDataSetChanged or setAdapter.
     */
    private ArrayList<TaskPaidInteractVo> dakaList = new ArrayList<>();

    public InvolvedAdapter(ActivityInvolved activityInvolved) {
        this.activity = activityInvolved;
    }

    @Override
    public int getCount() {
        return dakaList.size();
    }

    @Override
    public Object getItem(int position) {
        return dakaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are cleared or inserted
        // before a row.
        return position;
    }

    public ArrayList<TaskPaidInteractVo> getListData() {
        return dakaList;
    }

    /**
     * View types must run from 0 to TYPE_COUNT - 1, as BaseAdapter requires. Here that gives 0 and
     * 1, with TYPE_COUNT = 2.
     */
    public static final int DAKA_WHILE_WORE = 0;   //只打卡及文字
    public static final int DAKA_PIC = DAKA_WHILE_WORE + 1;   //打卡有图
    public static final int TYPE_COUNT = DAKA_PIC + 1;

    @Override
    public int getItemViewType(int position) {
        TaskPaidInteractVo dakaVo = dakaList.get(position);
        ArrayList<String> picList = dakaVo.getSmallImgSrcs();
        // A null or empty thumbnail list selects the text row. Any thumbnail selects the picture
        // row: an entry with 3 small images gives DAKA_PIC, which is 1.
        if (picList != null && picList.size() != 0) {
            return DAKA_PIC;
        } else {
            return DAKA_WHILE_WORE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView of the same view type, so the holder cast in each
        // branch always matches that branch's layout.
        if (getItemViewType(position) == DAKA_WHILE_WORE) {
            return getDakaWorldView(position, convertView, parent);
        } else
            return getDakaPicView(position, convertView, parent);
    }

    public View getDakaWorldView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.alter_personal_center_daka_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.yellowVip);
            holder.tvName = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.tvTime = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.tvContent = ((TextView) convertView.findViewById(R.id.tv_content));
            holder.tvReplyContent = ((TextView) convertView.findViewById(R.id.reply_content));
            holder.replyLayout = ((LinearLayout) convertView.findViewById(R.id.reply_layout));
            holder.allLayout = (LinearLayout) convertView.findViewById(R.id.all_layout);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskPaidInteractVo dakaVo = dakaList.get(position);
        initDakaData(dakaVo, holder);
        // The listener belongs to the holder, so it is rebound on every call. A row recycled from
        // position 2 to position 14 now reports 14 when clicked.
        holder.clickListener.position = position;
        holder.clickListener.setHolder(holder);
        // One listener serves all three views. onClick tells them apart by comparing the clicked
        // view with the holder's fields.
        holder.replyLayout.setOnClickListener(holder.clickListener);
        holder.avatar.setOnClickListener(holder.clickListener);
        holder.allLayout.setOnClickListener(holder.clickListener);
        return convertView;
    }

    public View getDakaPicView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.alter_center_daka_item_has_pic, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.yellowVip);
            holder.tvName = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.tvTime = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.tvContent = ((TextView) convertView.findViewById(R.id.tv_content));
            holder.tvReplyContent = ((TextView) convertView.findViewById(R.id.reply_content));
            holder.replyLayout = ((LinearLayout) convertView.findViewById(R.id.reply_layout));
            holder.allLayout = (LinearLayout) convertView.findViewById(R.id.all_layout);
            // Only the picture layout has the grid, so holders of text rows keep gradeView null.
            // addDakaPic is called only on this path.
            holder.gradeView = (MyGradeView) convertView.findViewById(R.id.center_gradeview);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskPaidInteractVo dakaVo = dakaList.get(position);
        initDakaData(dakaVo, holder);
        addDakaPic(dakaVo, holder);
        holder.clickListener.position = position;
        holder.clickListener.setHolder(holder);
        holder.replyLayout.setOnClickListener(holder.clickListener);
        holder.avatar.setOnClickListener(holder.clickListener);
        holder.allLayout.setOnClickListener(holder.clickListener);
        return convertView;
    }

    /***
     * 打卡列表图片添加
     **/
    private void addDakaPic(final TaskPaidInteractVo dakaVo, final ViewHolder holder) {
        // 九宫格的图片路径
        List<String> smallUrl = dakaVo.getSmallImgSrcs();
        final ArrayList<String> bigTitleList = dakaVo.getImgSrcs();
        // Guards a direct call with no thumbnails. getItemViewType already routes such entries to
        // the text row.
        if (smallUrl == null || smallUrl.size() == 0) {
            return;
        }
        // A new grid adapter is built on each bind. A tap on a picture passes its index to
        // showBigPhot.
        GradeViewAdapter adapter = new GradeViewAdapter(activity, smallUrl, dakaVo);
        adapter.setClickPicCallBack(new GradeViewAdapter.PicClickCallBack() {
            @Override
            public void onPicClick(int position, TaskPaidInteractVo dakaVo) {
                showBigPhot(position, dakaVo);
            }
        });
        // A touch on an empty part of the grid opens the same reply-comment screen as a tap on the
        // whole row.
        holder.gradeView.setOnTouchBlankPositionListener(new MyGradeView.OnTouchBlankPositionListener() {
            @Override
            public void onTouchBlankPosition(MotionEvent motionEvent) {
                intentDetail(dakaVo);
            }
        });
        adapter.setModelBean(dakaVo);
        holder.gradeView.setAdapter(adapter);
    }

    /**
     * 数据初始化
     **/
    private void initDakaData(final TaskPaidInteractVo dakaVo, ViewHolder holder) {
        Glide.with(activity)
                .load(dakaVo.getInteracterAvatar())
                .into(holder.avatar);
        //昵称
        holder.tvName.setText(dakaVo.getInteracterName());
        //时间
        String time = dakaVo.getCreateTime();
        // The formatted time loses its first five characters when it is longer than five, so a
        // 16-character string shows its last 11. A string of five characters or fewer is shown
        // whole.
        time = DateUtils.formatTime(time);
        // A null or empty formatted time shows as blank text.
        if (TextUtils.isEmpty(time)) {
            time = "";
        } else if (time.length() > 5) {
            time = time.substring(5);
        }
        holder.tvTime.setText(time);
        //评论
        String content = dakaVo.getInteractContent();
        holder.tvContent.setText(content);

        String isVIP = dakaVo.getIsVip();
        String userType = dakaVo.getUserType();
        if ("1".equals(isVIP) && "3".equals(userType)) {
            holder.vipIcon.setVisibility(View.GONE);
        }else if("1".equals(isVIP) && "1".equals(userType)){
            holder.vipIcon.setVisibility(View.GONE);
        }else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The entry's title fills the reply area, with null shown as empty text.
        String replyContent = dakaVo.getTitle();
        if (replyContent == null) {
            replyContent = "";
        }
        holder.tvReplyContent.setText(replyContent);
    }

    /**
     * Holds the row's current position and a weak reference to its holder. A click is ignored once
     * the holder has been collected, and the entry is read from the list at click time.
     */
    class ItemClickListener implements View.OnClickListener {
        int position;
        WeakReference<ViewHolder> holderRef;

        public void setHolder(ViewHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onClick(View v) {
            final ViewHolder currentHolder = holderRef.get();
            if (currentHolder != null) {
                TaskPaidInteractVo dakaVo = dakaList.get(position);
                if (v == currentHolder.allLayout) {
                    intentDetail(dakaVo);
                } else if (v == currentHolder.avatar) {
                    intentPersonalCenter(dakaVo);
                } else if (v == currentHolder.replyLayout) {
                    intentToDetail(dakaVo.getPaidInteractTaskId());
                }
            }
        }
    }

    class ViewHolder {
        CircleImageView avatar;
        TextView tvName, tvTime, tvContent, tvReplyContent;
        ImageView vipIcon;
        LinearLayout replyLayout, allLayout;
        MyGradeView gradeView;
        final ItemClickListener clickListener = new ItemClickListener();
    }


    /**
     * Opens the task detail screen for the given task id, with the fromSearch flag set to true.
     */
    private void intentToDetail(String taskId) {
        Intent intent = new Intent(activity, ActivityDetail.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("fromSearch", true);
        activity.startActivity(intent);
    }

    private void intentPersonalCenter(TaskPaidInteractVo dakaVo) {
        Intent intent = new Intent(activity, ActivityPersonalCenter.class);
        intent.putExtra("userId", dakaVo.getInteracterId());
        intent.putExtra("otherName", dakaVo.getInteracterName());
        activity.startActivity(intent);

    }

    /**
     * 查看详细活动界面
     */
    private void intentDetail(TaskPaidInteractVo daka) {
        // Passes the entry's content, raw creation time, author name, avatar, ids and full-size
        // image list. isRealName is always false here.
        Intent ir = new Intent(activity, ActivityReplyComment.class);
        ir.putExtra("content", daka.getInteractContent());
        ir.putExtra("time", daka.getCreateTime());
        ir.putExtra("name", daka.getInteracterName());
        ir.putExtra("photoUrl", daka.getInteracterAvatar());
        ir.putExtra("isRealName", false);
        ir.putExtra("interactId", daka.getId());
        ir.putExtra("taskId", daka.getPaidInteractTaskId());
        ir.putExtra("imgsList", daka.getImgSrcs());
        activity.startActivity(ir);
    }

    /**
     * 查看大图,传入全部图片及被点击图片的序号
     */
    private void showBigPhot(int postion, TaskPaidInteractVo daka) {
        ArrayList<String> bigTitleList = daka.getImgSrcs();
        // No full-size images, or an index beyond them, shows a toast and opens nothing. For
        // example, 3 thumbnails but 2 full images means tapping index 2 only shows the toast.
        if (bigTitleList == null || bigTitleList.size() == 0 || postion >= bigTitleList.size()) {
            Toast.makeText(activity, "当前图片暂无高清图", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, ActivityShowBigPhoto.class);
        String bigTitle = bigTitleList.get(postion);
        intent.putExtra("bigTitleList", bigTitleList);
        // The viewer receives a 1-based number, so index 0 is sent as 1.
        intent.putExtra("number", postion + 1);
        activity.startActivity(intent);
    }
}
