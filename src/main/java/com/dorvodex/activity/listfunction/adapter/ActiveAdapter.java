/*
 * Binds a list of AsopUserExt users to ListView rows inside a BaseListActivity. Each row shows the
 * avatar, name, sex, school and a VIP badge, plus either an action icon or an action text,
 * depending on the activity's current mode. Each recycled row keeps one ItemClickListener in its
 * ViewHolder, and getView rebinds that listener to the row's position, the mode and the activity's
 * RelationActionHelper, so a tap acts on the user the row currently shows. Row taps open the
 * personal center; action taps go to the helper, and updataAdapter drops a row by position and
 * redraws.
 */
package com.dorvodex.activity.listfunction.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.listfunction.BaseListActivity;
import com.dorvodex.activity.listfunction.relation.RelationActionHelper;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference rather than a copy, so later changes the owner makes to
     * that list appear on the next notifyDataSetChanged.
     */
    List<AsopUserExt> activeList = new ArrayList<>();

    /**
     * The hosting activity is the inflation context, gives the current mode through getMode and
     * the relation helper through its adapter field, and starts the personal center.
     */
    BaseListActivity activity;

    public ActiveAdapter(BaseListActivity act, List<AsopUserExt> mData) {
        this.activity = act;
        activeList = mData;
    }

    /**
     * Opens ActivityPersonalCenter with the user's id under "userId" and the nickname under
     * "otherName"; does nothing when no activity is attached.
     */
    private void toIntent(String id, String nickName) {
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityPersonalCenter.class);
            intent.putExtra("userId", id);
            intent.putExtra("otherName", nickName);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getCount() {
        activeList.size();
        return activeList.size();
    }

    @Override
    public Object getItem(int position) {
        return activeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after updataAdapter removes a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one, create its holder and
        // look up the child views once; otherwise reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.alter_listfunction_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.yellowVip);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sexText = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.schoolText = (TextView) convertView.findViewById(R.id.tv_school);
            holder.blacklistIcon = (ImageView) convertView.findViewById(R.id.img_fans_blacklist);
            holder.activeText = (TextView) convertView.findViewById(R.id.tv_active);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AsopUserExt user = activeList.get(position);
        Glide.with(activity).load(user.getAvatarSrc()).into(holder.avatar);
        holder.nameText.setText(user.getNickName());
        String school = user.getUniversity();
        if (school == null) {
            school = "";
        }
        holder.schoolText.setText(school);
        String sex = user.getSex();
        holder.sexText.setText(sex);
        String vip = user.getVip();
        String userType = user.getUserType();
        // The badge shows only when vip is "1" and userType is "1" or "3"; every other
        // combination, nulls included, hides it, and both branches set visibility because a
        // recycled row keeps its old state.
        if (("1".equals(vip) && "3".equals(userType)) || ("1".equals(vip) && "1".equals(userType))) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }

        // 0: 取消关注, 1: 拉黑, 2: 移出黑名单
        int mode = activity.getMode();
        // Modes 1 and 2 share the icon view with different drawables, and mode 0 shows the text
        // instead; any other mode leaves both views as the recycled row had them.
        if (mode == 1) {
            holder.blacklistIcon.setVisibility(View.VISIBLE);
            holder.activeText.setVisibility(View.GONE);
            holder.blacklistIcon.setImageResource(R.drawable.lahei);
        } else if (mode == 2) {
            holder.blacklistIcon.setVisibility(View.VISIBLE);
            holder.activeText.setVisibility(View.GONE);
            holder.blacklistIcon.setImageResource(R.drawable.shanchu1);
        } else if (mode == 0) {
            holder.blacklistIcon.setVisibility(View.GONE);
            holder.activeText.setVisibility(View.VISIBLE);
        }
        // The listener is rebound on every call because its holder may last have served another
        // position; one instance handles all three views and tells them apart in onClick.
        holder.clickListener.bindHolder(holder);
        holder.clickListener.position = position;
        holder.clickListener.listMode = mode;
        holder.clickListener.relationHelper = activity.adapter;
        holder.itemLayout.setOnClickListener(holder.clickListener);
        holder.blacklistIcon.setOnClickListener(holder.clickListener);
        holder.activeText.setOnClickListener(holder.clickListener);
        return convertView;
    }

    /**
     * A null list is ignored and the current one kept; this method does not call
     * notifyDataSetChanged itself.
     */
    public void setAdapterData(List<AsopUserExt> mData) {
        if (mData == null) {
            return;
        }
        this.activeList = mData;
    }

    /**
     * Removes the row at position from the shared list and redraws; an empty list returns
     * unchanged. position must be a valid index into the list.
     */
    public void updataAdapter(int position) {

        if (this.activeList.size() == 0) {
            return;
        }
        this.activeList.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Cached child views of one inflated row, stored in the row's tag; its listener lives as long
     * as the holder does.
     */
    class ViewHolder {
        CircleImageView avatar;
        ImageView vipBadge;
        TextView nameText;
        TextView sexText;
        TextView schoolText;
        LinearLayout itemLayout;
        ImageView blacklistIcon;
        TextView activeText;

        final ItemClickListener clickListener = new ItemClickListener();
    }

    class ItemClickListener implements View.OnClickListener {
        /**
         * A WeakReference does not by itself keep the holder reachable, even though the holder
         * owns this listener.
         */
        WeakReference<ViewHolder> holderRef;
        int position;
        int listMode;
        RelationActionHelper relationHelper;

        public void bindHolder(ViewHolder holder) {
            holderRef = new WeakReference<ViewHolder>(holder);
        }

        @Override
        public void onClick(View v) {
            if (holderRef.get() != null) {
                ViewHolder holder = holderRef.get();
                // The mode is read from the activity at click time rather than from listMode, so a
                // mode change since binding takes effect without rebinding.
                int mode = activity.getMode();
                // Views are matched by identity against this holder's own views. Icon taps in mode
                // 0 and text taps in modes 1 and 2 do nothing.
                if (v == holder.itemLayout) {
                    AsopUserExt user = activeList.get(position);
                    toIntent(user.getId(), user.getNickName());
                } else if (v == holder.blacklistIcon) {
                    // Mode 1 passes true to add the user to the blacklist and mode 2 passes false
                    // to remove them; the position travels with the request so the result can find
                    // its row.
                    if (mode == 1) {
                        if (relationHelper != null) {
                            relationHelper.toggleBlacklist(activeList.get(position).getId(), true, position);
                        }
                    } else if (mode == 2) {
                        if (relationHelper != null) {
                            relationHelper.toggleBlacklist(activeList.get(position).getId(), false, position);
                        }
                    }
                } else if (v == holder.activeText) {
                    if (mode == 0) {
                        if (relationHelper != null) {
                            relationHelper.unfollowUser(activeList.get(position).getId(), position);
                        }
                    }
                }
            }

        }
    }
}
