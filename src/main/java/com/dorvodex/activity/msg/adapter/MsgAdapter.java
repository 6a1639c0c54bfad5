/*
 * Binds inbox entries to list rows showing avatar, nickname and content, and sends taps on a row
 * to other screens. Each recycled row's ViewHolder owns one ItemClickListener whose position is
 * rewritten on every getView, so a tap reads the entry currently bound there. An avatar tap starts
 * ActivityPersonalCenter for the publisher; a tap on the header area starts InboxActivity with a
 * UserInfo carrying the publisher id. The list is filled through setList, which does not notify
 * observers itself.
 */
package com.dorvodex.activity.msg.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopInbox;
import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.msg.InboxActivity;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.view.CircleImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {

    Activity activity;

    public MsgAdapter(Activity act) {
        this.activity = act;
    }

    List<AsopInbox> data = new ArrayList<AsopInbox>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder ho = null;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_msg_item, viewGroup, false);
            ho = new ViewHolder();
            view.setTag(ho);
            ho.photoView = (CircleImageView) view.findViewById(R.id.img_photo);
            ho.nameText = (TextView) view.findViewById(R.id.tv_name);
            ho.contentText = (TextView) view.findViewById(R.id.tv_content);
            ho.headerLayout = (RelativeLayout) view.findViewById(R.id.heaper_layoyut);

        } else {
            ho = (ViewHolder) view.getTag();
        }

        // Glide loads the avatar URL into the row's image view, replacing any load still pending
        // for that recycled view.
        AsopInbox obj = data.get(position);
        String name = obj.getUserNickName();
        String content = obj.getContent();
        String photo = obj.getUserAvatar();

        Glide.with(activity).load(photo).into(ho.photoView);
        ho.nameText.setText(name);
        ho.contentText.setText(content);
        // Position and holder are refreshed before the listeners are set because the same listener
        // object survives row recycling. With stale values, a tap on row 5 could open the entry
        // for row 0.
        ho.clickListener.position = position;
        ho.clickListener.bind(ho);
        ho.headerLayout.setOnClickListener(ho.clickListener);
        ho.photoView.setOnClickListener(ho.clickListener);

        return view;
    }


    class ItemClickListener implements View.OnClickListener {

        WeakReference<ViewHolder> holderRef;
        int position;

        public void bind(ViewHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onClick(View v) {
            // Identity comparison with the holder's views picks the target, and clicks from any
            // other view do nothing.
            ViewHolder holder = holderRef.get();
            AsopInbox obj = data.get(position);
            if (v == holder.photoView) {
                // The publisher id goes into the userId extra and the receiver id into the
                // otherName extra.
                intentToCenter(obj.getPublisherId(), obj.getReceiverId());

            } else if (v == holder.headerLayout) {
                // Only the id is set on this UserInfo; it is passed on as a Serializable extra.
                UserInfo info = new UserInfo();
                info.setId(obj.getPublisherId());
                jump2Page(InboxActivity.class, info);

            }
        }
    }

    private void intentToCenter(String userId, String friendId) {
        Intent intent = new Intent(activity,
                ActivityPersonalCenter.class);
        intent.putExtra("userId", userId);
        intent.putExtra("otherName", friendId);
        activity.startActivity(intent);
    }

    /**
     * Any Serializable payload is attached under the extra key intentTranslateObject before the
     * activity starts.
     */
    public void jump2Page(Class<?> cls, Serializable obj) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("intentTranslateObject", obj);
        activity.startActivity(intent);
    }


    /**
     * Replaces the contents instead of the list object, so the adapter keeps its own list, and a
     * null argument just empties it. Rows update only after notifyDataSetChanged.
     */
    public void setList(List<AsopInbox> list) {
        if (data != null && data.size() != 0) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
    }

    class ViewHolder {
        CircleImageView photoView;
        TextView nameText;
        TextView contentText;
        RelativeLayout headerLayout;
        ItemClickListener clickListener = new ItemClickListener();
    }
}
