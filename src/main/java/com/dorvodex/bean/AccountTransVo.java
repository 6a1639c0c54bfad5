/*
 * Carries one account transaction as a serializable value object. It holds the account and owner
 * ids, status and type, amount and fee, a payment reference and timestamps. Fields are set and
 * read only through the plain accessors below. Nothing is validated, derived or defaulted, so an
 * unset field reads as null.
 */
package com.dorvodex.bean;

import java.io.Serializable;

public class AccountTransVo implements Serializable {
    /**
     * Fixed so that instances serialized before a compatible field change still deserialize;
     * changing it makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 4735981670329331845L;
    /**
     * Record id, kept in this class itself, since this class extends nothing and only implements
     * Serializable.
     */
    private String id;
    /** Account ID */
    private String accountId;
    /** Trading status */
    private String transStatus;
    /** Transaction Type */
    private String transType;
    /** Transaction amount */
    private Double amount;
    /** The transaction time */
    private String transTime;
    /** Payment number */
    private String paymentId;
    /** Trading account */
    private String payAcount;
    /** Transaction account type */
    private String accountType;
    private String projectId;
    /** Owner user id */
    private String userId;
    /** Operating user id */
    private String opUserId;
    /** Reason */
    private String reason;
    /**
     * Creation and modification times, like transTime, are plain strings; no format is enforced
     * here.
     */
    private String createTime;
    private String modifyTime;
    /** The handling fee */
    private Double counterFee;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Returns the boxed Double, which stays null until set; unboxing that null into a double
     * throws NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * The same null rule as getAmount applies to the fee.
     */
    public Double getCounterFee() {
        return counterFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public String getPayAcount() {
        return payAcount;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getReason() {
        return reason;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getTransType() {
        return transType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the argument as given, null included, with no checks.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCounterFee(Double counterFee) {
        this.counterFee = counterFee;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public void setPayAcount(String payAcount) {
        this.payAcount = payAcount;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
