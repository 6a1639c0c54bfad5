/*
 * Shows a list of AsopTaskExt tasks as rows with a text header, a publisher name, a condition line
 * and three counters, and opens ActivityDetail when a row's container is tapped. getView reuses a
 * recycled row when there is one, keeps its views in a HuHolder stored as the row's tag, fills the
 * head and then the bottom, and rebinds that holder's own click listener to the current position.
 * setData replaces the backing list in place without notifying the list view. Clicks look up the
 * task in listData by position at the moment of the tap.
 */
package com.dorvodex.activity.minepage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.bean.AsopTaskExt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragmentMineHuAdapter extends BaseAdapter {
    /**
     * Backing list with one row per entry and the row position as index; setData refills it, and
     * getView and click handling read it.
     */
    List<AsopTaskExt> listData = new ArrayList<AsopTaskExt>();
    Activity activity;

    public FragmentMineHuAdapter(Activity activity) {
        this.activity = activity;
    }

    private void initBottom(AsopTaskExt data, HuHolder holder) {
        // The double cast truncates the share count to a whole number, so a count of 3.7 shows as
        // "呼 3".
        holder.huCount.setText("呼 " + (int) (double) data.getShareCounts());
        holder.payCount.setText("已支付 " + data.getBuys());
        holder.yingCount.setText("映 " + data.getSubmittedNum());
    }

    private void initHead(AsopTaskExt data, HuHolder holder) {
        String title = "";
        // The detail text is preferred, and the title is shown only when the detail is null or
        // empty; if both are missing the row shows empty text.
        if (data.getTitle() != null && !data.getTitle().isEmpty()) {
            title = data.getTitle();
        }
        String content = "";
        if (data.getDetail() != null && !data.getDetail().isEmpty()) {
            content = data.getDetail();
        }
        if (TextUtils.isEmpty(content)) {
            content = title;
        }
        holder.title.setText(content);
        // Appending "" turns a null publisher into the text "null" rather than failing.
        holder.publisher.setText(data.getPublisher() + "");

        // Condition parts are appended in a fixed order: taskType "1" adds the private label,
        // rewardType "1" or "2" adds a gender label, and any address other than empty or "全国" is
        // added last. For example, type "1", reward "2" and address "上海" give "私密呼映 女生 上海".
        String condition = "";
        String rewardType = data.getRewardType();
        String address = data.getAddress();
        if("1".equals(data.getTaskType())){
            condition = "私密呼映 ";
        }
        if ("1".equals(rewardType)) {
            condition += "男生 ";
        } else if ("2".equals(rewardType)) {
            condition += "女生 ";
        }
        if (address != null && !address.isEmpty() && !address.equals("全国")) {
            condition += address;
        }
        // Text is always set here, so a recycled row never keeps the condition of the task it
        // showed before.
        if (!condition.isEmpty()) {
            holder.condition.setText(condition);
        } else {
            holder.condition.setText("");
        }
    }

    /**
     * Per-row view cache kept as the row view's tag; each holder owns one listener that is reused
     * for every position the row shows.
     */
    class HuHolder {
        TextView title, publisher, condition, huCount, payCount, yingCount;
        LinearLayout container;
        ItemClickListener listener = new ItemClickListener();
    }

    private void intentToDetail(String taskId) {
        Intent intent = new Intent(activity, ActivityDetail.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("fromSearch", true);
        activity.startActivity(intent);
    }

    /**
     * Its position is rewritten on every bind, and it holds the holder only through a weak
     * reference.
     */
    class ItemClickListener implements View.OnClickListener {
        int position;
        WeakReference<HuHolder> holderRef;

        public void bindHolder(HuHolder holder) {
            holderRef = new WeakReference<HuHolder>(holder);
        }

        public void onClick(View v) {
            // A tap is ignored if the holder has been collected; otherwise only taps on the
            // container open the detail screen.
            if (holderRef.get() != null) {
                HuHolder holder = holderRef.get();
                // The task is read at tap time, so if setData has replaced the list since the
                // bind, the stored position indexes the new contents.
                AsopTaskExt task = listData.get(position);
                if (v == holder.container) {
                    intentToDetail(task.getId());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HuHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mine_hu_item, parent, false);
            holder = new HuHolder();
            convertView.setTag(holder);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.publisher = (TextView) convertView.findViewById(R.id.mine_hu_item_name);
            holder.condition = (TextView) convertView.findViewById(R.id.mine_hu_item_condition);
            holder.huCount = (TextView) convertView.findViewById(R.id.my_hu_count);
            holder.payCount = (TextView) convertView.findViewById(R.id.my_pay_count);
            holder.yingCount = (TextView) convertView.findViewById(R.id.my_ying_count);
            holder.container = (LinearLayout) convertView.findViewById(R.id.all_layout);
        } else {
            holder = (HuHolder) convertView.getTag();
        }
        AsopTaskExt data = listData.get(position);
        initHead(data, holder);
        initBottom(data, holder);
        // Both steps run on every bind because the holder and its listener move between positions
        // as rows are recycled.
        holder.listener.position = position;
        holder.listener.bindHolder(holder);
        holder.container.setOnClickListener(holder.listener);
        return convertView;

    }

    /**
     * A null list leaves the current data unchanged, while an empty list clears all rows.
     */
    public void setData(List<AsopTaskExt> task) {
        if (task != null) {
            if (listData.size() != 0) {
                listData.clear();
            }
            listData.addAll(task);
        }
    }
}
