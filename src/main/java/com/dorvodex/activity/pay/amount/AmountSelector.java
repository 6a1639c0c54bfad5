/*
 * Drives a grid of nine fixed price options on the pay screen. The constructor looks up each
 * option's layout and its two text views, stores them in lists indexed 0 to 8 next to a price
 * list, and registers itself as every option's click listener. A click toggles the tapped option
 * against selectedIndex. selectIndex then repaints all nine items, passes the chosen price (or 0)
 * to the activity as selectedAmount, and asks it to refresh its money text. findViews must run
 * before initData and bindListeners, because both read the fields it fills.
 */
package com.dorvodex.activity.pay.amount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.pay.ActivityPay;

import java.util.ArrayList;
import java.util.List;

public class AmountSelector implements View.OnClickListener {

    /**
     * Supplies the views and colour resources, and receives the selected amount and the refresh
     * calls.
     */
    private ActivityPay activity;

    private LinearLayout optionLayout1,optionLayout2,optionLayout3,optionLayout4,optionLayout5,
            optionLayout6,optionLayout7,optionLayout8,optionLayout9;
    private TextView uMoneyText1,uMoneyText2,uMoneyText3,uMoneyText4,uMoneyText5,
            uMoneyText6,uMoneyText7,uMoneyText8,uMoneyText9;
    private TextView moneyText1,moneyText2,moneyText3,moneyText4,moneyText5,
            moneyText6,moneyText7,moneyText8,moneyText9;

    /**
     * These four lists run in parallel: position i in each describes the same option, and that
     * option's layout carries the tag i.
     */
    private List<LinearLayout> optionLayouts;
    private List<TextView> uMoneyTexts;
    private List<TextView> moneyTexts;
    private List<Double> prices;

    /**
     * -1 means no option is chosen; otherwise it is the 0 to 8 position of the highlighted option.
     */
    private int selectedIndex;

    public AmountSelector(ActivityPay activity) {
        optionLayouts = new ArrayList<>();
        uMoneyTexts = new ArrayList<>();
        moneyTexts = new ArrayList<>();
        prices = new ArrayList<>();
        // Nothing is highlighted or sent to the activity until a click or a selectIndex call
        // happens.
        selectedIndex = -1;

        this.activity = activity;

        findViews();
        initData();
        bindListeners();
    }

    /**
     * Each cast trusts the layout's id and view type. An id missing from the layout gives null,
     * and the setTag calls in initData would then throw.
     */
    private void findViews() {
        optionLayout1 = (LinearLayout) activity.findViewById(R.id.layout1);
        optionLayout2 = (LinearLayout) activity.findViewById(R.id.layout2);
        optionLayout3 = (LinearLayout) activity.findViewById(R.id.layout3);
        optionLayout4 = (LinearLayout) activity.findViewById(R.id.layout4);
        optionLayout5 = (LinearLayout) activity.findViewById(R.id.layout5);
        optionLayout6 = (LinearLayout) activity.findViewById(R.id.layout6);
        optionLayout7 = (LinearLayout) activity.findViewById(R.id.layout7);
        optionLayout8 = (LinearLayout) activity.findViewById(R.id.layout8);
        optionLayout9 = (LinearLayout) activity.findViewById(R.id.layout9);
        uMoneyText1 = (TextView) activity.findViewById(R.id.tv_u_money1);
        uMoneyText2 = (TextView) activity.findViewById(R.id.tv_u_money2);
        uMoneyText3 = (TextView) activity.findViewById(R.id.tv_u_money3);
        uMoneyText4 = (TextView) activity.findViewById(R.id.tv_u_money4);
        uMoneyText5 = (TextView) activity.findViewById(R.id.tv_u_money5);
        uMoneyText6 = (TextView) activity.findViewById(R.id.tv_u_money6);
        uMoneyText7 = (TextView) activity.findViewById(R.id.tv_u_money7);
        uMoneyText8 = (TextView) activity.findViewById(R.id.tv_u_money8);
        uMoneyText9 = (TextView) activity.findViewById(R.id.tv_u_money9);
        moneyText1 = (TextView) activity.findViewById(R.id.tv_money1);
        moneyText2 = (TextView) activity.findViewById(R.id.tv_money2);
        moneyText3 = (TextView) activity.findViewById(R.id.tv_money3);
        moneyText4 = (TextView) activity.findViewById(R.id.tv_money4);
        moneyText5 = (TextView) activity.findViewById(R.id.tv_money5);
        moneyText6 = (TextView) activity.findViewById(R.id.tv_money6);
        moneyText7 = (TextView) activity.findViewById(R.id.tv_money7);
        moneyText8 = (TextView) activity.findViewById(R.id.tv_money8);
        moneyText9 = (TextView) activity.findViewById(R.id.tv_money9);
    }

    private void initData() {
        // onClick reads this tag back as the list position, so each tag must equal the order in
        // which its layout is added.
        optionLayout1.setTag(0);optionLayouts.add(optionLayout1);
        optionLayout2.setTag(1);optionLayouts.add(optionLayout2);
        optionLayout3.setTag(2);optionLayouts.add(optionLayout3);
        optionLayout4.setTag(3);optionLayouts.add(optionLayout4);
        optionLayout5.setTag(4);optionLayouts.add(optionLayout5);
        optionLayout6.setTag(5);optionLayouts.add(optionLayout6);
        optionLayout7.setTag(6);optionLayouts.add(optionLayout7);
        optionLayout8.setTag(7);optionLayouts.add(optionLayout8);
        optionLayout9.setTag(8);optionLayouts.add(optionLayout9);
        uMoneyTexts.add(uMoneyText1);
        uMoneyTexts.add(uMoneyText2);
        uMoneyTexts.add(uMoneyText3);
        uMoneyTexts.add(uMoneyText4);
        uMoneyTexts.add(uMoneyText5);
        uMoneyTexts.add(uMoneyText6);
        uMoneyTexts.add(uMoneyText7);
        uMoneyTexts.add(uMoneyText8);
        uMoneyTexts.add(uMoneyText9);
        moneyTexts.add(moneyText1);
        moneyTexts.add(moneyText2);
        moneyTexts.add(moneyText3);
        moneyTexts.add(moneyText4);
        moneyTexts.add(moneyText5);
        moneyTexts.add(moneyText6);
        moneyTexts.add(moneyText7);
        moneyTexts.add(moneyText8);
        moneyTexts.add(moneyText9);
        // Prices are added in layout order, so index 4 (layout5) costs 25 and index 8 (layout9)
        // costs 998.
        prices.add(1d);
        prices.add(3d);
        prices.add(6d);
        prices.add(8d);
        prices.add(25d);
        prices.add(50d);
        prices.add(98d);
        prices.add(518d);
        prices.add(998d);
    }

    /**
     * Applies the unselected background and text colour to one option.
     */
    private void resetItem(int index) {
        optionLayouts.get(index).setBackgroundResource(R.drawable.bg_pay_noclick);
        moneyTexts.get(index).setTextColor(activity.getResources().getColor(R.color.home_inform_font));
        uMoneyTexts.get(index).setTextColor(activity.getResources().getColor(R.color.home_inform_font));
    }

    private void bindListeners() {
        optionLayout1.setOnClickListener(this);
        optionLayout2.setOnClickListener(this);
        optionLayout3.setOnClickListener(this);
        optionLayout4.setOnClickListener(this);
        optionLayout5.setOnClickListener(this);
        optionLayout6.setOnClickListener(this);
        optionLayout7.setOnClickListener(this);
        optionLayout8.setOnClickListener(this);
        optionLayout9.setOnClickListener(this);
    }

    /**
     * Applies the selected background and the highlight text colour to one option.
     */
    private void highlightItem(int index) {
        optionLayouts.get(index).setBackgroundResource(R.drawable.bg_pay_click);
        moneyTexts.get(index).setTextColor(activity.getResources().getColor(R.color.task_money_color));
        uMoneyTexts.get(index).setTextColor(activity.getResources().getColor(R.color.task_money_color));
    }

    /**
     * The loop bound 9 must match the size of the lists. Only the position equal to index is
     * highlighted and sends its price; every other position is reset. For -1 no position matches,
     * so all nine are reset and the block below sends 0.
     */
    public void selectIndex(int index) {
        selectedIndex = index;

        for(int i = 0; i < 9; i++) {
            if(i == index) {
                highlightItem(index);
                double price = prices.get(i);
                // The int cast drops any fraction. The listed prices are whole numbers, so 518d
                // becomes 518.
                activity.setSelectedAmount((int)price);
                activity.resetMoneyText();
            }else {
                resetItem(i);
            }
        }

        // Deselection: with nothing highlighted, the activity's amount is cleared to 0 and its
        // text refreshed.
        if(index == -1) {
            activity.setSelectedAmount(0);
            activity.resetMoneyText();
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag that initData set on the tapped layout.
        int index = (int) v.getTag();
        // The activity's input is cleared on every tap, before the selection changes.
        activity.clearInput();

        // Tapping the option that is already selected turns it off. Example: with selectedIndex 2,
        // tapping index 2 sets -1, so everything resets and the amount becomes 0.
        if(index == selectedIndex) {
            // deselect
            selectedIndex = -1;
        } else {
            selectedIndex = index;
        }

        // selectIndex stores the value again and repaints the whole grid from it.
        selectIndex(selectedIndex);
    }

}
