/*
 * Mutable holder for the withdrawal header's mode, amount and a ready flag; WithDrawJiluAdapter
 * reads the mode and amount to choose which balance to show and validate.
 */
package com.dorvodex.activity.withdraw.state;

public class WithdrawState{
    public static final int TYPE_INIT = 0;
    public static final int TYPE_BONUS = 1;

    /**
     * New instances start in TYPE_INIT; setType accepts any int.
     */
    private int type = TYPE_INIT;

    private double amount;
    private boolean ready;

    public int getType(){
        return type;
    }

    public void setAmount(double v){
        this.amount = v;
    }

    public void setType(int t){
        this.type = t;
    }

    public void setReady(boolean b) {
        this.ready = b;
    }

    public double getAmount(){
        return amount;
    }

    public boolean isReady(){
        return ready;
    }
}
