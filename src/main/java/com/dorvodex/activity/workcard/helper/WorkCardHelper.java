package com.dorvodex.activity.workcard.helper;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.workcard.ActivityWorkCard;
import com.dorvodex.activity.workcard.model.WorkCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析工资卡列表（已解密的 JSON 数组）并交给页面显示
 */
public class WorkCardHelper {
    private final ActivityWorkCard activity;

    public WorkCardHelper(ActivityWorkCard activity) {
        this.activity = activity;
    }

    public void parseCards(String cardJson) {
        List<WorkCard> cards = JSON.parseArray(cardJson, WorkCard.class);
        activity.setCards(cards == null ? new ArrayList<WorkCard>() : cards);
    }
}
