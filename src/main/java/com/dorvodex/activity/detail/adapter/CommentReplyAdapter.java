/*
 * Feeds a ListView with the replies under one comment. Each row shows avatar, nickname, text and
 * time. Tapping a row hands that reply's user id, nickname and reply id to
 * ActivityReplyComment.setReplyTarget, so the next reply is addressed to that user. Rows are
 * recycled through convertView, and every getView call rebinds all fields and the click listener,
 * so a reused row never keeps the previous reply.
 */
package com.dorvodex.activity.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityReplyComment;
import com.dorvodex.bean.TaskPaidInteractReplyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论的回复列表：头像、昵称、“回复@某某：内容”、时间；点一条回复即回复该用户
 */
public class CommentReplyAdapter extends BaseAdapter {
    /**
     * Serves as the inflation context, as the Glide scope and as the receiver of reply-target
     * taps.
     */
    private final ActivityReplyComment activity;
    private List<TaskPaidInteractReplyVo> replies = new ArrayList<>();

    public CommentReplyAdapter(ActivityReplyComment activity, List<TaskPaidInteractReplyVo> replies) {
        this.activity = activity;
        setAdapterData(replies);
    }

    public void setAdapterData(List<TaskPaidInteractReplyVo> replies) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. The given
        // list is kept as it is and the method does not notify, so callers must refresh the
        // ListView after calling it.
        this.replies = replies == null ? new ArrayList<TaskPaidInteractReplyVo>() : replies;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no view to recycle. The child views are looked up
        // again on every call rather than cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment_reply, parent, false);
        }
        final TaskPaidInteractReplyVo reply = replies.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_reply_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_reply_name);
        TextView content = (TextView) convertView.findViewById(R.id.tv_reply_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_reply_time);
        Glide.with(activity).load(reply.getUserAvatar()).into(avatar);
        name.setText(reply.getUserNickname());
        String text = reply.getReplyContent();
        // The prefix is added only when a replied-to nickname exists. For example, nickname A and
        // content hi become 回复@A：hi, while a null or empty nickname leaves the content unchanged.
        if (reply.getBeReplyUserNickname() != null && !reply.getBeReplyUserNickname().isEmpty()) {
            text = "回复@" + reply.getBeReplyUserNickname() + "：" + text;
        }
        content.setText(text);
        time.setText(reply.getCreateTime());
        // Set on every bind so the captured reply always matches the row currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setReplyTarget(reply.getUserId(), reply.getUserNickname(), reply.getId());
            }
        });
        return convertView;
    }
}
