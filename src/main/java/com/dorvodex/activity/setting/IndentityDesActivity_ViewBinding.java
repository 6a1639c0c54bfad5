package com.dorvodex.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvodex.R;

/**
 * Binds the views and both click handlers of IndentityDesActivity; unbind undoes all of it.
 */
public class IndentityDesActivity_ViewBinding implements Unbinder {
    private IndentityDesActivity target;
    private View viewIvBaseLeft;
    private View viewTvBaseRight;

    @UiThread
    public IndentityDesActivity_ViewBinding(IndentityDesActivity target) {
        // With one argument the window decor view is the lookup root, so ids are searched in the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndentityDesActivity_ViewBinding(final IndentityDesActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls fail at bind time if an id is absent from the layout.
        target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvMiddle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onClick'");
        target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
        viewTvBaseRight = view;
        // Both buttons route to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
        viewIvBaseLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndentityDesActivity target = this.target;
        // Only one unbind is allowed; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMiddle = null;
        target.tvBaseRight = null;
        target.mEtContent = null;

        // Clearing the listeners drops their references to the activity.
        viewTvBaseRight.setOnClickListener(null);
        viewTvBaseRight = null;
        viewIvBaseLeft.setOnClickListener(null);
        viewIvBaseLeft = null;
    }
}
