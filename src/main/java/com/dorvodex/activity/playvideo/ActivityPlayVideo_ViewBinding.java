/*
 * Connects ActivityPlayVideo's ten view fields to views in its layout by id and clears them again
 * on unbind. Each lookup is required: findRequiredViewAsType fails with the quoted field
 * description if the id is missing or the view has another type.
 */
package com.dorvodex.activity.playvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

public class ActivityPlayVideo_ViewBinding implements Unbinder {
    private ActivityPlayVideo target;

    /**
     * The one-argument form searches the activity's whole window decor view.
     */
    @UiThread
    public ActivityPlayVideo_ViewBinding(ActivityPlayVideo target) { this(target, target.getWindow().getDecorView()); }

    @UiThread
    public ActivityPlayVideo_ViewBinding(ActivityPlayVideo target, View source) {
        // target is kept so that unbind can find the fields to clear.
        this.target = target;
        target.sfv = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'sfv'", SurfaceView.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.iv_pi_header, "field 'imgPhoto'", CircleImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNickName'", TextView.class);
        target.middleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleLayout'", RelativeLayout.class);
        target.tvBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_bottom_content, "field 'tvBottomContent'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'bottomLayout'", LinearLayout.class);
        target.imgJiaoyi = Utils.findRequiredViewAsType(source, R.id.img_deal, "field 'imgJiaoyi'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        ActivityPlayVideo target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding holds no reference to the activity
        // afterwards.
        this.target = null;
        target.sfv = null;
        target.backLayout = null;
        target.otherLayout = null;
        target.imgPhoto = null;
        target.tvContent = null;
        target.tvNickName = null;
        target.middleLayout = null;
        target.tvBottomContent = null;
        target.bottomLayout = null;
        target.imgJiaoyi = null;
    }
}
