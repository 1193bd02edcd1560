/*
 * Dialog model for daylight saving settings. Setters store pending values in fields, while getters
 * read the values now held in the element's system date, so the dialog shows the current state and
 * edits separately. performEdit sends every pending value in one doUpdateDLS call. The default
 * getters give values for fields with nothing set.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.DSTDay;
import com.taldaTia.mlenum.DSTMonth;
import com.taldaTia.mlenum.DSTSeq;
import com.taldaTia.pcgui.model.DialogModel;

public class DSTConfigDialogModel extends DialogModel {
    /**
     * Pending enable value; the other fields are pending start and end rules. Any of them left
     * unset is passed to doUpdateDLS as null.
     */
    private BoolYN isEnabled;
    private DSTSeq startSeq;
    private DSTDay startDay;
    private DSTMonth startMonth;
    private Integer startTime;
    private DSTSeq endSeq;
    private DSTDay endDay;
    private DSTMonth endMonth;
    private Integer endTime;

    public DSTConfigDialogModel() {
    }

    public void setDSTEnabled(BoolYN isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        // An enable value that is missing on the element counts as disabled.
        return ne.getSystemDate().getDSTEnable() !=null ? ne.getSystemDate().getDSTEnable().booleanValue() : false;
    }

    public void setStartSeq(DSTSeq startSeq){
        this.startSeq = startSeq;
    }

    public DSTSeq getStartSeq() {
        return ne.getSystemDate().getDSTStartSeq();
    }

    public void setStartDay(DSTDay startDay){
        this.startDay = startDay;
    }

    public DSTDay getStartDay() {
        return ne.getSystemDate().getDSTStartDay();
    }

    public void setStartMonth(DSTMonth startMonth){
        this.startMonth = startMonth;
    }

    public DSTMonth getStartMonth() {
        return ne.getSystemDate().getDSTStartMonth();
    }

    public void setStartTime(Integer  startTime){
        this.startTime = startTime;
    }

    public Integer getStartTime() {
        return ne.getSystemDate().getDSTStartTime();
    }

    public void setEndSeq(DSTSeq endSeq){
        this.endSeq = endSeq;
    }

    public DSTSeq getEndSeq() {
        return ne.getSystemDate().getDSTEndSeq();
    }

    public void setEndDay(DSTDay endDay){
        this.endDay = endDay;
    }

    public DSTDay getEndDay() {
        return ne.getSystemDate().getDSTEndDay();
    }

    public void setEndMonth(DSTMonth endMonth){
        this.endMonth = endMonth;
    }

    public DSTMonth getEndMonth() {
        return ne.getSystemDate().getDSTEndMonth();
    }

    public void setEndTime(Integer endTime){
        this.endTime = endTime;
    }

    public Integer getEndTime() {
        return ne.getSystemDate().getDSTEndTime();
    }

    /**
     * Default start and end rule: first Sunday of January at time 0.
     */
    public DSTSeq getDefaultSeq() {
        return DSTSeq.FIRST;
    }

    public DSTDay getDefaultDay() {
        return DSTDay.SUN;
    }

    public DSTMonth getDefaultMonth() {
        return DSTMonth.JAN;
    }

    public Integer getDefaultTime() {
        return new Integer(0);
    }

    public boolean performEdit() {
        // Sends the pending values, not the element's current ones.
        ne.getSystemDate().doUpdateDLS(isEnabled,
                                       startSeq, startDay, startMonth, startTime,
                                       endSeq, endDay, endMonth, endTime);

        return true;
    }

    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(),
                    ne.getTID()};
    }

}
