/*
 * One row of a check report: what was checked, pass/fail status, when it was checked, and extra
 * text. The display forms of status and time are recomputed inside their getters whenever status
 * or checkTime is set, so anything reading the getters sees labels that match the raw values.
 */
package com.calvatro.checker.checker.model.vo;

import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.common.utils.date.DateUtils;

import java.util.Date;

public class CheckerVO {
    /**
     * 检测项
     */
    private String checkItem;

    /**
     * 状态
     */
    private Integer status;

    /**
     * Derived label that getStatusStr overwrites whenever status is non-null.
     */
    private String statusStr;

    /**
     * 检测时间
     */
    private Date checkTime;

    /**
     * 检测时间string
     */
    private String checkTimeStr;

    /**
     * 其他信息
     */
    private String extInfo;

    public CheckerVO() {
    }

    /**
     * statusStr and checkTimeStr are left unset here; the getters fill them when first read.
     */
    public CheckerVO(String checkItem, Integer status, Date checkTime, String extInfo) {
        this.checkItem = checkItem;
        this.status = status;
        this.checkTime = checkTime;
        this.extInfo = extInfo;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Looks the label up in STATUS_MAP, so 1 gives "正常" and 0 gives "有问题". A status other than 0
     * or 1 yields null, and a label stored through the setter is returned only while status is
     * null.
     */
    public String getStatusStr() {
        if (null != status) {
            statusStr = CommonConstant.STATUS_MAP.get(status);
        }
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * Formats checkTime through DateUtils on every call; a string given to setCheckTimeStr is
     * returned only while checkTime is null.
     */
    public String getCheckTimeStr() {
        if (null != checkTime) {
            checkTimeStr = DateUtils.convertDate2String(checkTime);
        }
        return checkTimeStr;
    }

    public void setCheckTimeStr(String checkTimeStr) {
        this.checkTimeStr = checkTimeStr;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
