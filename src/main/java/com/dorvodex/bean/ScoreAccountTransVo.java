/*
 * Plain Serializable record of text fields, an int score and a time string, read and written only
 * through its getters and setters.
 */
package com.dorvodex.bean;

import java.io.Serializable;

/**
 * 积分流水（积分账户的一条变动记录）
 */
public class ScoreAccountTransVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String actionMsg;
    private String titleMsg;
    /**
     * Text kept beside the numeric score; the two are set separately and nothing keeps them in
     * step.
     */
    private String scoreMsg;
    /** 变动的积分 */
    private int score;
    /** yyyyMMddHHmmss */
    private String modifyTime;

    public String getActionMsg() {
        return actionMsg;
    }

    public void setActionMsg(String actionMsg) {
        this.actionMsg = actionMsg;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    public String getScoreMsg() {
        return scoreMsg;
    }

    public void setScoreMsg(String scoreMsg) {
        this.scoreMsg = scoreMsg;
    }

    /**
     * Returns 0 when never set, since score is a primitive int.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
