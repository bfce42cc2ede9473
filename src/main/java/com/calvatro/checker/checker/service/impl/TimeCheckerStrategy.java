/*
 * Compares the database clock, read through DomainInfoMapper, with the application server clock.
 * The check passes when the two are less than MAX_SECONDS apart. It returns one CheckerVO holding
 * both times and the gap in seconds.
 */
package com.calvatro.checker.checker.service.impl;

import com.google.common.collect.Lists;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.mapper.misc.DomainInfoMapper;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.ICheckerStrategy;
import com.calvatro.common.utils.date.DateUtils;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @description: 时间检测
 */
@Service("timeCheckerStrategy")
public class TimeCheckerStrategy implements ICheckerStrategy {
    // 最大间隔时间秒
    private static final int MAX_SECONDS = 60;
    private static final String MAX_SECONDS_TIPS = "间隔小于" + MAX_SECONDS + "s";
    private static final String DB_TIPS = "数据库时间：{0}，应用服务器时间：{1}, 间隔{2}s";

    @Resource
    private DomainInfoMapper domainInfoMapper;

    @Override
    public List<CheckerVO> check() {
        Date dbTime = domainInfoMapper.getDbTime();
        Date serverTime = new Date();
        // The division truncates before abs. For example, a gap of -61500 ms becomes -61, then 61,
        // which is NO; 59999 ms becomes 59, which is YES. An exact 60 s gap fails because the
        // comparison below is strict.
        Long result = Math.abs((dbTime.getTime() - serverTime.getTime()) / 1000L);

        // MessageFormat renders the Long gap with locale number grouping, so a gap of 1234 s may
        // appear as "1,234".
        CheckerVO vo = new CheckerVO("数据库和服务器时间检查", result < MAX_SECONDS ? CommonConstant.YES : CommonConstant.NO, new Date(),
        MessageFormat.format(CommonConstant.CHECK_EXT_INFO, MAX_SECONDS_TIPS,
        MessageFormat.format(DB_TIPS, DateUtils.convertDate2String(dbTime), DateUtils.convertDate2String(serverTime), result)));
        return Lists.newArrayList(vo);
    }


}
