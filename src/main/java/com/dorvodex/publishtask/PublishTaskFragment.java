/*
 * Provides the publish form: title, content, cover picker, unit price, count, a balance line and a
 * commit button. Taps go to the presenter that arrives through setPresenter. Views are looked up
 * in onActivityCreated, which then calls perform so the presenter can fill in the balance, so
 * every getter and show method needs that lookup done first. The price and count getters parse
 * their fields on demand and write the parsed value back. When parsing fails they show a toast and
 * return zero, so callers can treat zero as already reported.
 */
package com.dorvodex.publishtask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

public class PublishTaskFragment extends Fragment implements View.OnClickListener, PublishTaskContract.PublishTaskView {
    private View rootView;
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText priceEdit;
    private EditText countEdit;
    private ImageView addPictureView;
    private ImageView coverView;
    private TextView commitView;
    private TextView balanceView;

    private PublishTaskContract.PublishTaskPresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.publish_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleEdit = (EditText) rootView.findViewById(R.id.publish_task_et_title);
        contentEdit = (EditText) rootView.findViewById(R.id.publish_task_et_content);
        addPictureView = (ImageView) rootView.findViewById(R.id.publish_task_img_add_picture);
        coverView = (ImageView) rootView.findViewById(R.id.publish_task_img_show_cover);
        priceEdit = (EditText) rootView.findViewById(R.id.publish_task_et_money);
        countEdit = (EditText) rootView.findViewById(R.id.publish_task_et_money_count);
        commitView = (TextView) rootView.findViewById(R.id.publish_task_tv_commit);
        balanceView = (TextView) rootView.findViewById(R.id.publish_task_tv_money_balance);
        addPictureView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        initTitleBar();
        // Needs the presenter to be set already. The activity creates the presenter in onCreate
        // right after committing this fragment, which is before this callback runs.
        presenter.perform();
    }

    @Override
    public void onClick(View view) {
        if (view == addPictureView) {
            presenter.pickCover();
        } else if (view == commitView) {
            presenter.publish();
        }
    }

    @Override
    public void setPresenter(PublishTaskContract.PublishTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCover(String localPath) {
        if (StringUtils.isNotEmpty(localPath)) {
            // An empty path leaves the previous cover in place.
            Glide.with(getActivity()).load(localPath).into(coverView);
        }
    }

    @Override
    public void showBalance(double amount) {
        // amount is in hundredths, so 200 shows as 2.0. String.valueOf prints the raw double, with
        // no fixed number of decimals.
        balanceView.setText("当前余额："+ String.valueOf(0.01 * amount));
    }

    public void setPrice(String price) {
        priceEdit.setText(price);
        // Moves the cursor to the end of the replaced text, so the user keeps typing after it.
        priceEdit.setSelection(price.length());
    }

    public void setCount(int count) {
        countEdit.setText(String.valueOf(count));
        countEdit.setSelection(String.valueOf(count).length());
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public String getTitleText() {
        // Returns the field text, or an empty string when StringUtils.isNotEmpty rejects it, so
        // publish can test one value.
        return StringUtils.isNotEmpty(String.valueOf(titleEdit.getText())) ? String.valueOf(titleEdit.getText()) : "";
    }

    @Override
    public String getContentText() {
        return StringUtils.isNotEmpty(String.valueOf(contentEdit.getText())) ? String.valueOf(contentEdit.getText()) : "";
    }

    @Override
    public double getPrice() {
        double price = 0D;
        try {
            // The return value is the full parse, but the field is rewritten truncated toward zero
            // to one decimal. For example, 2.37 returns 2.37 and leaves 2.3 in the field, so the
            // next call returns 2.3.
            price = Double.parseDouble(String.valueOf(priceEdit.getText()));
            // 输入框中只保留一位小数
            setPrice(String.valueOf((int) (price * 10) / 10.0));
        } catch (Exception e) {
            // Empty or non-numeric text lands here after the toast, and price stays 0.
            ToastUtils.showToast(getActivity(),"请输入正确单价金额");
        }
        return price;
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            // Parsing and then rewriting normalises the field, so 007 becomes 7. Text outside the
            // int range fails to parse and takes the toast path.
            count = Integer.parseInt(String.valueOf(countEdit.getText()));
            setCount(count);
        } catch (Exception e) {
            ToastUtils.showToast(getActivity(),"请输入正确采购数量");
        }
        // Returns 0 after a failed parse, which publish treats as nothing to publish.
        return count;
    }

    private void initTitleBar() {
        ///////TITLE BAR
        LinearLayout backButtonLayout = (LinearLayout) rootView.findViewById(R.id.li_title_bar_back);
        TextView titleView = (TextView) rootView.findViewById(R.id.text_me_empty_titleBar);

        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        titleView.setText("发布话题");
    }
}
