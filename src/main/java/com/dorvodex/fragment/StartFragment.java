/*
 * Shows a splash image for SHOW_TIME, then hands control to the host activity, which must be a
 * MainActivity. A Handler posts finishStart from onCreateView, and onDestroyView removes it so it
 * cannot run once the view is gone. When the isFirstIn preference is unset or true, the guide
 * activity is started before the home fragment is shown.
 */
package com.dorvodex.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvodex.R;
import com.dorvodex.activity.GuideActivity;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.PrefsUtils;

/**
 * 启动页：显示缓存的启动广告图（没有时显示默认图），停留一会儿后切换到主界面；
 * 第一次打开应用时同时打开引导页
 */
public class StartFragment extends Fragment {
    /**
     * 启动页停留时间（毫秒）
     */
    private static final long SHOW_TIME = 2000;

    private View rootView;
    private ImageView startImage;
    private final Handler handler = new Handler();

    public static StartFragment newInstance() {
        StartFragment fragment = new StartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_start, container, false);
        startImage = (ImageView) rootView.findViewById(R.id.iv_start);
        // 引导页下载的启动广告图
        Bitmap splash = CacheManager.getInstance(getActivity()).getAsBitmap("splash_image_cache");
        // With no cached image, the image set in the layout stays.
        if (splash != null) {
            startImage.setImageBitmap(splash);
        }
        // Runs finishStart after SHOW_TIME, on the thread that created the Handler.
        handler.postDelayed(finishStart, SHOW_TIME);
        return rootView;
    }

    private final Runnable finishStart = new Runnable() {
        @Override
        public void run() {
            // Skips the switch when the fragment is detached or the activity is finishing, because
            // the cast and startActivity below need a live activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // 第一次打开时显示引导页，引导页关闭后回到主界面
            if (PrefsUtils.getBoolean(getActivity(), "isFirstIn", true)) {
                startActivity(new Intent(getActivity(), GuideActivity.class));
            }
            ((MainActivity) getActivity()).showHomeFragment();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(finishStart);
    }
}
