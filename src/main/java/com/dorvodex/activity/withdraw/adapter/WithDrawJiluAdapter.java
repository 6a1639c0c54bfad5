/*
 * Drives the withdrawal screen's list, where position 0 is a header built from a WithdrawState and
 * every later position is an AsopTaskExt record row. The header shows either the card balance from
 * the activity's userInfo or the state's own amount, depending on the state's type. Its button
 * opens an input dialog through DensityUtils. The typed amount is rounded, checked against the
 * matching balance and a minimum of 10, and only then passed to the activity's setAmount. The
 * shared data list is rebuilt in the same shape by the constructor and by setAdapterData, and
 * every view and click handler reads the state from index 0.
 */
package com.dorvodex.activity.withdraw.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvodex.R;
import com.dorvodex.activity.withdraw.YingbiWithDraw;
import com.dorvodex.activity.withdraw.state.WithdrawState;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WithDrawJiluAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType. They must stay within 0..COUNT-1 because the list
     * view uses them to index its pools of recycled views.
     */
    final int HEAD_ITEM = 0;
    final int NORMAL_ITEM = 1;
    final int COUNT = 2;

    /**
     * Mixed list: index 0 holds the WithdrawState for the header and indexes 1..n hold the
     * records, so getItem returns either type depending on position.
     */
    List<Object> data = new ArrayList<>();

    /**
     * Supplies the context for inflating views, toasts and dialogs, the userInfo balances read by
     * the header and the dialogs, and setAmount, which receives a validated amount.
     */
    YingbiWithDraw activity;

    /**
     * Records are added first and the state is then inserted at index 0, shifting the records to
     * 1..n; for example, two records give data [state, r1, r2] and a count of 3.
     */
    public WithDrawJiluAdapter(YingbiWithDraw activity,List<AsopTaskExt> list,WithdrawState state){
        this.activity = activity;

        if (data != null) {
            data.clear();
            data.addAll(list);
            data.add(0,state);
        }
    }

    @Override
    public int getCount() {
        // Only a null list falls back to 1. With just the state present the size is already 1, so
        // the list then shows the header alone.
        if(data == null || data.size() == 1) {
            return 1;
        }
        return data.size();

    }

    /**
     * Fills the header row from the WithdrawState at index 0, reusing the holder stored as the
     * view's tag when the list passes back a recycled header view.
     */
    public View getHeadView(int position,View view,ViewGroup parent){
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.withdraw_head_tiem, parent, false);
            holder = new ViewHolder();
            view.setTag(holder);

            holder.countMoney = (TextView) view.findViewById(R.id.count_money);
            holder.withdrawButton = (TextView) view.findViewById(R.id.withdraw);
            holder.tvLimit = (TextView) view.findViewById(R.id.tv_limit);
            holder.tipText = (TextView) view.findViewById(R.id.tv_showtishi);

        }else{
            holder = (ViewHolder) view.getTag();
        }
        // A null state leaves the texts as inflated or recycled and attaches no click listener.
        WithdrawState withdrawState = (WithdrawState) data.get(0);
        if (withdrawState != null) {
            if (withdrawState.getType() == WithdrawState.TYPE_INIT) {

                // The balance arrives as a string, with null read as "0", and is shown with two
                // decimals; for example, "12.5" becomes "12.50".
                double amout = Double.parseDouble(activity.userInfo.getCardCounts() == null ? "0" : activity.userInfo.getCardCounts());
                holder.countMoney.setText(String.format("%.2f",amout));
                holder.tipText.setText("剩余余额（元）");
                holder.withdrawButton.setText("提现");
            }else if(withdrawState.getType() == WithdrawState.TYPE_BONUS){
                // Bonus mode shows the state's own amount unformatted, so 3.0 renders as ￥3.0.
                holder.countMoney.setText("￥" + withdrawState.getAmount());
                holder.tipText.setText("剩余金额");
                holder.withdrawButton.setText("提现");
            }
            // Each holder keeps one listener for its lifetime; every bind refreshes the listener's
            // fields and holder reference instead of creating a new listener.
            holder.clickListener.position = position;
            holder.clickListener.amount = withdrawState.getAmount();
            holder.clickListener.bindHolder(holder);
            holder.withdrawButton.setOnClickListener(holder.clickListener);

        }
        return view;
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
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_ITEM;
        }
        return NORMAL_ITEM;
    }

    public View getNormalView(int position,View view,ViewGroup parent){
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.withdraw_jilu_item, parent, false);
            holder = new ViewHolder();
            view.setTag(holder);

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.money = (TextView) view.findViewById(R.id.tv_money);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Positions 1..n map directly to records because the state occupies index 0.
        AsopTaskExt record = (AsopTaskExt) data.get(position);

        String time = record.getCreateTime();
        // createTime needs at least 12 characters laid out as year(4) month(2) day(2) hour(2)
        // minute(2). These are rearranged into yyyy-MM-dd HH:mm, and a shorter non-empty value
        // throws StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(time)) {
            String time2 = time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                    + time.substring(6, 8) + " " + time.substring(8, 10) + ":"
                    + time.substring(10, 12);
            holder.time.setText(time2);
        }
        String titleStr = record.getTitle();
        holder.title.setText(titleStr);

        String subAdd = record.getSubOrAdd();
        String prefx = "";
        // Only "0" marks a deduction; any other value, null included, gets a plus sign.
        if("0".equals(subAdd)){//消费记录
            prefx = "- ";
        }else{
            prefx = "+ ";
        }

        Double money = record.getPrice();
        // The default rendering uses two decimals; for example, a price of 5.0 with subOrAdd "0"
        // shows "- 5.00".
        holder.money.setText(prefx + String.format("%.2f",money));

        // In bonus mode the text just set is overwritten with a currency sign and the raw double,
        // so the same record shows "- ￥5.0".
        if (data.get(0) != null && (data.get(0) instanceof WithdrawState)) {
            int type = ((WithdrawState) data.get(0)).getType();
            if (type == WithdrawState.TYPE_BONUS) {
                holder.money.setText(prefx + "￥" + money);
            }
        }


        return view;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i) ;
        if (type == HEAD_ITEM) {
            return getHeadView(i, view, viewGroup);
        }else {
            return getNormalView(i, view, viewGroup);
        }
    }

    @Override
    public int getViewTypeCount() {
        return COUNT;
    }

    /**
     * Rebuilds data in the same shape as the constructor, then notifies the list so that getCount
     * and getView run again.
     */
    public void setAdapterData(List<AsopTaskExt> list, WithdrawState state) {
        if (data != null) {
            data.clear();
            data.addAll(list);
            data.add(0,state);
            notifyDataSetChanged();
        }
    }

    /**
     * One holder type serves both layouts. Header views fill countMoney, withdrawButton, tvLimit
     * and tipText, record rows fill title, time and money, and the remaining fields stay null.
     */
    class ViewHolder{
        TextView title;
        TextView time;
        TextView money;
        TextView countMoney;
        TextView withdrawButton;
        TextView tvLimit;
        TextView tipText;
        final WithdrawClickListener clickListener = new WithdrawClickListener();
    }

    class WithdrawClickListener implements View.OnClickListener {

        boolean enabled = false;
        double amount;
        int position;
        /**
         * Held weakly, so the listener does not by itself keep the holder reachable. getHeadView
         * calls bindHolder before setting the listener, so holderRef is set before any click
         * arrives.
         */
        WeakReference<ViewHolder> holderRef;
        public void bindHolder(ViewHolder holder) {
            this.holderRef = new WeakReference<ViewHolder>(holder);
        }

        @Override
            public void onClick(View v){
            // Returns quietly if the holder has already been collected.
            if (holderRef.get() == null){
                return;
            }
            final ViewHolder holder = holderRef.get();

            // The state is read at click time rather than at bind time, so a later setAdapterData
            // that switches the type changes which balance the dialog checks against.
            final WithdrawState withdrawState = (WithdrawState) data.get(0);
            if (v == holder.withdrawButton) {
                if (withdrawState != null && withdrawState.getType() == WithdrawState.TYPE_BONUS) {

                    // Bonus mode: the typed text is parsed, then rounded to one decimal with the
                    // "0.0" pattern ("12.34" becomes 12.3, "15" becomes 15.0). It is then checked
                    // against the reward balance and a minimum of 10 before reaching
                    // activity.setAmount. Non-numeric input lands in the catch and shows the
                    // format toast.
                    DensityUtils.getInstance().showInputDialog(activity,
                            "请输入提现金额", "金额将提现至已绑定的微信账户上",
                            "确定", "返回", new DensityUtils.InputCallback() {
                                @Override
                                public void onInput(String moneyAmoutStr) {
                                    try {
                                        double amountStr = Double.parseDouble(moneyAmoutStr);
                                        DecimalFormat df = new DecimalFormat("0.0");
                                        double roundedAmount = Double.parseDouble(df.format(amountStr));
                                        if (roundedAmount <= activity.userInfo.getRewardBalance()) {//余额充足
                                            if(roundedAmount >= 10) {//提现范围
                                                activity.setAmount(roundedAmount);
                                            }else{
                                                Toast.makeText(activity, "提现金额不能小于1元", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {//余额不足
                                            Toast.makeText(activity, "当前余额不足", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(activity, "请输入正确格式，整数或者一位小数", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    // Default mode runs the same parse, rounding and minimum check, but compares
                    // against the card balance string, with null read as 0.
                    DensityUtils.getInstance().showInputDialog(activity,
                            "请输入提现金额", "金额将提现至已绑定的微信账户上",
                            "确定", "返回", new DensityUtils.InputCallback() {
                                @Override
                                public void onInput(String s) {
                                    try {
                                        double amountStr = Double.parseDouble(s);
                                        DecimalFormat df = new DecimalFormat("0.0");
                                        double roundedAmount = Double.parseDouble(df.format(amountStr));
                                        if (roundedAmount <= Double.parseDouble(activity.userInfo.getCardCounts() == null ? "0" : activity.userInfo.getCardCounts())) {//余额充足
                                            if (roundedAmount >= 10) {
                                                activity.setAmount(roundedAmount);
                                            } else {
                                                Toast.makeText(activity, "提现金额不能小于10元", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {//余额不足
                                            Toast.makeText(activity, "当前余额不足", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(activity, "请输入正确格式，整数或者一位小数", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        }
    }
}
