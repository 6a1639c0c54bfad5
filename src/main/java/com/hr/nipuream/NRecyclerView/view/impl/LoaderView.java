/*
 * Load-more footer with a status text and a progress bar: setState stores the state in the base
 * class, then shows the matching string, with the progress bar visible only while loading more.
 * The views are built in init, which the base constructor calls, so setState works right after
 * construction, though construction itself sets no text.
 */
package com.hr.nipuream.NRecyclerView.view.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hr.nipuream.NRecyclerView.R;
import com.hr.nipuream.NRecyclerView.view.base.BaseLoaderView;

public class LoaderView extends BaseLoaderView {
    private View loaderView;
    private TextView stateTv;
    private ProgressBar progressBar;

    public LoaderView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // With no parent given, the layout root's own params are dropped, so the full-width,
        // content-height params built next decide its size.
        loaderView = LayoutInflater.from(context).inflate(R.layout.loader_layout, null);
        stateTv = (TextView) loaderView.findViewById(R.id.loader_state);
        progressBar = (ProgressBar) loaderView.findViewById(R.id.loader_progressbar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(loaderView, params);
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        // Any other code is still stored but leaves the text and bar unchanged.
        switch (state) {
            case STATE_PULL_TO_LOAD_MORE:
                stateTv.setText(context.getString(R.string.pull_load_more));
                progressBar.setVisibility(View.GONE);
                break;
            case STATE_RELEASE_TO_LOAD_MORE:
                stateTv.setText(context.getString(R.string.release_load_more));
                progressBar.setVisibility(View.GONE);
                break;
            case STATE_LOADING_MORE:
                stateTv.setText(context.getString(R.string.loading));
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE_DATA:
                stateTv.setText(context.getString(R.string.no_more));
                progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
