/*
 * Parses the user JSON into AsopUserExt and turns its cardCounts into at most one WorkCard. It
 * then always passes the resulting list to activity.setCards.
 */
package com.dorvodex.activity.workcard.helper;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.workcard.ActivityWorkCard;
import com.dorvodex.activity.workcard.model.WorkCard;
import com.dorvodex.bean.AsopUserExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析工资卡：页面请求的是 loadUserInfo，返回（已解密）的是用户；用户的 cardCounts（领工资时以同名参数
 * cardCounts 提交）就是可领取的数量，作为一张卡交给页面显示，数量大于 0 时可领取
 */
public class WorkCardHelper {
    private final ActivityWorkCard activity;

    public WorkCardHelper(ActivityWorkCard activity) {
        this.activity = activity;
    }

    public void parseCards(String userJson) {
        List<WorkCard> cards = new ArrayList<WorkCard>();
        AsopUserExt user = JSON.parseObject(userJson, AsopUserExt.class);
        // No user, or no cardCounts, gives an empty list, which still goes to setCards.
        if (user != null && user.getCardCounts() != null) {
            WorkCard card = new WorkCard();
            card.setAmount(user.getCardCounts());
            try {
                // For example, "3" or "0.5" is available and "0" or "-1" is not. A non-numeric
                // value such as "abc" falls into the catch and is not available; the amount text
                // is shown as given either way.
                card.setAvailable(Double.parseDouble(user.getCardCounts()) > 0);
            } catch (NumberFormatException e) {
                card.setAvailable(false);
            }
            cards.add(card);
        }
        activity.setCards(cards);
    }
}
