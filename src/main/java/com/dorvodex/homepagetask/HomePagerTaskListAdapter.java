/*
 * Feeds task rows into a vlayout DelegateAdapter section, using the layout helper it was built
 * with. It keeps its own growing list: setItems appends a page or, on refresh, replaces the
 * contents. getItems exposes that same list, so callers can edit rows in place and then redraw.
 * Binding fills title, publisher, avatar, an optional cover image sized to the screen width, the
 * reward amount and the apply background, and wires two click targets that report a converted
 * detail object and the tapped view id to the listener.
 */
package com.dorvodex.homepagetask;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.ImageLoader2;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.UserConverter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerTaskListAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {
    /**
     * Never reassigned, only cleared and appended to, so the list returned by getItems stays the
     * live backing list.
     */
    private List<HomePageInfo> items = new ArrayList<>();

    private Context context;
    private ItemClickListener listener;
    private com.alibaba.android.vlayout.LayoutHelper layoutHelper;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public HomePagerTaskListAdapter(Context context, ItemClickListener listener, com.alibaba.android.vlayout.LayoutHelper layoutHelper) {
        this.context = context;
        this.listener = listener;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Returns the last row's order time as text, or an empty string when the list is empty; rows
     * keep arrival order, so this is the last row of the newest page.
     */
    public String getLastOrderTime() {
        String result = "";
        int size = items.size();
        if (AppUtils.isNotNull(items) && size != 0) {
            result = String.valueOf(items.get(size - 1).getOrderTime());
        }
        return result;
    }

    public void setItems(List<HomePageInfo> items, boolean isFromRefresh) {
        // An empty page leaves the list untouched even on refresh, so the previous rows stay
        // shown.
        if (AppUtils.isListNotEmpty(items)) {
            if (isFromRefresh) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
    }

    public List<HomePageInfo> getItems() {
        return items;
    }

    @Override public int getItemViewType(int position) {
        // Every row shares view type 0, the type whose pool size the fragment sets.
        return 0;
    }

    @Override public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_task_home_fragment_recycler_item, parent, false));
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        // Each field is written in both branches so a recycled holder never keeps text or images
        // from the row it showed before.
        final HomePageInfo info = items.get(position);

        if (StringUtils.isNotEmpty(info.getTitle())) {
            holder.titleText.setText(info.getTitle());
        } else {
            holder.titleText.setText("");
        }
        if (StringUtils.isNotEmpty(info.getPublisher())) {
            holder.publisherName.setText(info.getPublisher());
        } else {
            holder.publisherName.setText("");
        }
        if (StringUtils.isNotEmpty(info.getPublisherAvatar())) {
            ImageLoader2.loadRoundedImageWithPlaceholder(context, info.getPublisherAvatar(), holder.publisherAvatar);
        } else {
            // Cancels any pending Glide load on the recycled view before clearing it, so a late
            // image cannot appear on this row.
            Glide.with(context).clear(holder.publisherAvatar);
            holder.publisherAvatar.setImageDrawable(null);
        }
        if (AppUtils.isListNotEmpty(info.getTitleImgUrls())) {
            holder.moviePic.setVisibility(View.VISIBLE);
            loadTitleImage(holder, info);
        } else {
            holder.moviePic.setVisibility(View.GONE);
        }
        // Listeners are recreated on each bind and capture this row's info; each click converts it
        // to a detail object and passes the id of the tapped view.
        holder.applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onItemClick(UserConverter.toHomePageDetail(info), R.id.home_page_item_li_apply_layout);
            }
        });
        holder.layoutLi.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onItemClick(UserConverter.toHomePageDetail(info), R.id.home_page_item_li_layout);
            }
        });
        // The share base number is read as hundredths and truncated to a whole amount, e.g. 1999
        // gives 19.99 and shows ￥19.
        double reward = info.getShareBaseNumber() * 0.01;
        int rewardYuan = (int) reward;
        String money = String.valueOf(rewardYuan);
        holder.moneyText.setText("￥"+money);
        // Only the string "1" counts as submitted; markSubmitted in the fragment sets exactly that
        // value.
        if("1".equals(info.getIsSubmit())){
            holder.applyLayout.setBackgroundResource(R.drawable.home_pager_task_img_ying_bg_press);
        }else{
            holder.applyLayout.setBackgroundResource(R.drawable.home_pager_task_img_ying_bg);
        }
    }

    @Override public int getItemCount() {
        return items == null ? 0 : (items.size() == 0 ? 0 : items.size());
    }

    /**
     * Looks up each row view once, when the holder is created.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutLi;
        ImageView moviePic;
        TextView titleText;
        ImageView publisherAvatar;
        TextView publisherName;
        LinearLayout applyLayout;
        TextView moneyText;
        TextView applyText;

        public ItemHolder(View itemView) {
            super(itemView);
            layoutLi = (LinearLayout) itemView.findViewById(R.id.home_page_item_li_layout);
            moviePic = (ImageView) itemView.findViewById(R.id.home_page_item_img_movie_pic);
            titleText = (TextView) itemView.findViewById(R.id.home_page_item_title);
            publisherAvatar = (ImageView) itemView.findViewById(R.id.home_page_item_img_photo);
            publisherName = (TextView) itemView.findViewById(R.id.home_page_item_tv_name);
            applyLayout = (LinearLayout) itemView.findViewById(R.id.home_page_item_li_apply_layout);
            moneyText = (TextView) itemView.findViewById(R.id.home_page_item_tv_money);
            applyText = (TextView) itemView.findViewById(R.id.home_page_item_tv_apply);
        }
    }

    // ------------------------ Private methods -------------------------

    private void loadTitleImage(ItemHolder holder, HomePageInfo info) {
        //先要保证高宽不变,显示图片时也需要自己调整
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.moviePic.getLayoutParams();
        // Width fills the parent and height is the screen width times the ratio, e.g. a
        // 1080-pixel-wide screen and ratio 0.44 give a height of 475.
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        double ratio = computeImageRatio(info);
        // The adapter's context must be an Activity, as the fragment passes, or this cast fails.
        params.height = (int) (AppUtils.getScreenWidth((Activity) context) * ratio);
        holder.moviePic.setLayoutParams(params);
        // Only the first URL is shown; on API 19 and below it goes through the top-rounded loader,
        // and newer systems load a bitmap with a one-tenth-size thumbnail first.
        if (Build.VERSION.SDK_INT <= 19) {
            ImageLoader2.loadTopRoundedImage(context, info.getTitleImgUrls().get(0), holder.moviePic);
        } else {
            Glide.with(context).asBitmap().load(info.getTitleImgUrls().get(0)).thumbnail(0.1f).into(holder.moviePic);
        }
    }

    //图片高宽比：description / rule，结果为0时取默认值
    private double computeImageRatio(HomePageInfo info) {
        // Default ratio, used when description divided by rule comes out as zero or a field is
        // not a valid integer.
        double resultRatio = 0.44;
        // Description and rule are parsed as integers, e.g. "44" and "100" give 0.44; a value that
        // is not an integer throws and the default is returned.
        int heightPart = 0;
        double ratio;
        try {
            heightPart = Integer.parseInt(info.getDescription());
            ratio = heightPart * 1.0 / Integer.parseInt(info.getRule());
            // A zero description gives a ratio of 0, which would make the image zero pixels high,
            // so the default is used instead.
            if (ratio == 0) {
                return resultRatio;
            }
        } catch (Exception e) {
            return resultRatio;
        }
        return ratio;
    }


    /**
     * Implemented by the fragment, which tells the two click targets apart by viewId.
     */
    public interface ItemClickListener {
        void onItemClick(HomePageNeedToDetailInfo info, int viewId);
    }
}
