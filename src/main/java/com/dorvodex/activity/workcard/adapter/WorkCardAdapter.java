/*
 * Binds WorkCard objects into item_work_card rows for a RecyclerView, showing each card's amount
 * and dimming cards that are not available. The list is kept as given rather than copied, and a
 * null list shows no rows.
 */
package com.dorvodex.activity.workcard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.workcard.ActivityWorkCard;
import com.dorvodex.activity.workcard.model.WorkCard;

import java.util.List;

/**
 * 工资卡列表：每张卡显示金额，不可领取的卡变灰
 */
public class WorkCardAdapter extends RecyclerView.Adapter<WorkCardAdapter.CardHolder> {
    private final ActivityWorkCard activity;
    private final List<WorkCard> cards;

    public WorkCardAdapter(ActivityWorkCard activity, List<WorkCard> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity as context and attachToRoot false, because RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_work_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        WorkCard card = cards.get(position);
        holder.amount.setText(card.getAmount());
        // Alpha is set on every bind, in both cases, so a recycled view from an unavailable card
        // is not left at half opacity.
        holder.itemView.setAlpha(card.isAvailable() ? 1f : 0.5f);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        TextView amount;

        CardHolder(View view) {
            super(view);
            amount = (TextView) view.findViewById(R.id.tv_card_amount);
        }
    }
}
