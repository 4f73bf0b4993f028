/*
 * Holds one reply of amount limits and timing settings: four money figures as doubles,
 * DailyMaxPays, Day, Hour and DayState as ints, and status and msg as text. Every setter stores
 * its argument unchanged and no field is checked against another, for example MinBuyAmount is
 * never compared with MaxPayAmount.
 */
package com.calnenex.syb.model;

public class DayBean {


    /**
     * MinPlanMoney : 0.00
     * MaxPayAmount : 50000.00
     * ServerMoney : 35.00
     * MinBuyAmount : 50.00
     * Day : 2
     * Hour : 1
     * DayState : 0
     * status : 0
     * msg :
     */

    private double MinPlanMoney;
    private double MaxPayAmount;
    private double ServerMoney;
    private double MinBuyAmount;

    /**
     * DailyMaxPays is absent from the sample above, so it reads 0 whenever it was not set.
     */
    private int DailyMaxPays;
    private int Day;
    private int Hour;
    private int DayState;
    /**
     * status is a String; the sample value 0 has to be compared as text with equals.
     */
    private String status;
    private String msg;

    public double getMinPlanMoney() {
        return MinPlanMoney;
    }

    /**
     * Setter parameters start lowercase so the bare name MinPlanMoney refers to the field; the
     * same holds for each capitalized field here.
     */
    public void setMinPlanMoney(double minPlanMoney) {
        MinPlanMoney = minPlanMoney;
    }

    public double getMaxPayAmount() {
        return MaxPayAmount;
    }

    public void setMaxPayAmount(double maxPayAmount) {
        MaxPayAmount = maxPayAmount;
    }

    public double getServerMoney() {
        return ServerMoney;
    }

    public void setServerMoney(double serverMoney) {
        ServerMoney = serverMoney;
    }

    public double getMinBuyAmount() {
        return MinBuyAmount;
    }

    public void setMinBuyAmount(double minBuyAmount) {
        MinBuyAmount = minBuyAmount;
    }

    public int getDailyMaxPays() {
        return DailyMaxPays;
    }

    public void setDailyMaxPays(int dailyMaxPays) {
        DailyMaxPays = dailyMaxPays;
    }

    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    public int getHour() {
        return Hour;
    }

    public void setHour(int hour) {
        Hour = hour;
    }

    public int getDayState() {
        return DayState;
    }

    public void setDayState(int dayState) {
        DayState = dayState;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
