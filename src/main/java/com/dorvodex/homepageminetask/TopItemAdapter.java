/*
 * Renders the single header row of the mine screen from the global user info each time the row is
 * bound. The fragment supplies a linear layout helper and one click listener, which is attached to
 * the settings, message, back, avatar and earnings views. Because the data is read at bind time,
 * notifyDataSetChanged is enough to show updated user info.
 */
package com.dorvodex.homepageminetask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.model.bean.UserImportantInfo;
import com.dorvodex.util.StringUtils;
import com.dorvodex.weight.CircleImageView;

public class TopItemAdapter extends DelegateAdapter.Adapter {

    private LayoutHelper layoutHelper;
    private Context context;
    private View.OnClickListener clickListener;

    public TopItemAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TopItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void bindViewHolder(final TopItemViewHolder holder, int position) {

        // Listeners are attached again on every bind; if setClickListener was not called first,
        // they are set to null.
        holder.settingLayout.setOnClickListener(clickListener);
        holder.messageLayout.setOnClickListener(clickListener);
        holder.backLayout.setOnClickListener(clickListener);
        holder.avatarImage.setOnClickListener(clickListener);
        holder.earningLayout.setOnClickListener(clickListener);

        UserImportantInfo info = MyApplication.userInfo;

        // Each field is written only when its value is non-empty, so an empty value leaves what
        // the view already shows.
        if (StringUtils.isNotEmpty(info.getNickName())) {
            holder.nameText.setText(info.getNickName());
        }

        if (StringUtils.isNotEmpty(info.getAvatarSrc())) {
            Glide.with(context).load(info.getAvatarSrc())
                    .into(holder.avatarImage);
        }

        if (StringUtils.isNotEmpty(info.getSex())) {
            // Only the exact string compared here selects the boy icon; any other non-empty value
            // selects the girl icon, and an empty value changes neither.
            if ("男".equals(info.getSex())) {
                holder.sexImage.setImageResource(R.drawable.home_page_mine_fragment_boy_icon);
            } else {
                holder.sexImage.setImageResource(R.drawable.home_page_mine_fragment_girl_icon);
            }
        }

        String cardCounts = "";

        // A zero count shows "0"; any other count is shown with two decimals, so 15 becomes
        // "15.00".
        if (info.getCardCounts() != 0) {
            cardCounts = String.valueOf(info.getCardCounts());
        }

        if (StringUtils.isNotEmpty(cardCounts)) {
            holder.earningText.setText(String.format("%.2f", Float.parseFloat(cardCounts)));
        } else {
            holder.earningText.setText("0");
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Holds the header views, looked up once per inflated row; the avatar view's id is the one the
     * fragment's click switch uses to open personal info.
     */
    class TopItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout settingLayout;
        LinearLayout messageLayout;
        TextView nameText;
        CircleImageView avatarImage;
        ImageView sexImage;
        TextView earningText;
        LinearLayout backLayout;
        LinearLayout earningLayout;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            settingLayout = itemView.findViewById(R.id.home_page_mine_setting_layout);
            messageLayout = itemView.findViewById(R.id.home_page_mine_mes_layout);
            backLayout = itemView.findViewById(R.id.li_title_bar_back);
            nameText = itemView.findViewById(R.id.home_page_mine__tv_name);
            avatarImage = itemView.findViewById(R.id.home_page_mine_user_phone);
            sexImage = itemView.findViewById(R.id.main_head_img_sex);
            earningText = itemView.findViewById(R.id.home_page_mine_earning_money);
            earningLayout = itemView.findViewById(R.id.homepage_mine_task_top_item_earning_layout);
        }
    }

    public TopItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, since the RecyclerView attaches it.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pager_mine_task_fragment_top_item, parent, false);
        return new TopItemViewHolder(contentView);
    }
}
