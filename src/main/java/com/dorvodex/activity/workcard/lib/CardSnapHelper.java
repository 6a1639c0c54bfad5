/*
 * Extends LinearSnapHelper so a horizontal card list settles on one card. It also adds a scroll
 * listener: when scrolling stops, it finds the snapped card and, if its position changed, reports
 * it to activity.updateButtonState. currentPosition remembers the last reported position and can
 * be set by the caller.
 */
package com.dorvodex.activity.workcard.lib;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvodex.activity.workcard.ActivityWorkCard;

/**
 * 横向卡片列表每次停在一张卡上，停下后按当前卡更新页面的领取按钮
 */
public class CardSnapHelper extends LinearSnapHelper {
    /**
     * Starts at 0, so settling on the first card triggers no update unless the caller has set
     * another position first.
     */
    private int currentPosition;

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public void attachToRecyclerView(final ActivityWorkCard activity, final RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only the idle state is handled, so an update happens once per settle rather than
                // on every scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getLayoutManager() == null) {
                    return;
                }
                View snapView = findSnapView(rv.getLayoutManager());
                if (snapView != null) {
                    int position = rv.getLayoutManager().getPosition(snapView);
                    // A settle on the same position is ignored, for example a short drag that
                    // snaps back to the same card.
                    if (position != currentPosition) {
                        currentPosition = position;
                        activity.updateButtonState(position);
                    }
                }
            }
        });
    }
}
