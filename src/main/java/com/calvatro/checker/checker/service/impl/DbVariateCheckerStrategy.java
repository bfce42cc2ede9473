/*
 * Checks three MySQL settings against fixed expected values and reports one CheckerVO per setting.
 * Each check reads one row through DomainInfoMapper, compares a single column, and records the
 * expected and actual values in extInfo using CHECK_EXT_INFO. The SQL text constants below serve
 * only as labels for the check item; the queries actually run are the ones on the mapper.
 */
package com.calvatro.checker.checker.service.impl;

import com.google.common.collect.Lists;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.mapper.misc.DomainInfoMapper;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.ICheckerStrategy;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @Description 数据库variate检测
 **/
@Service("dbVariateCheckerStrategy")
public class DbVariateCheckerStrategy implements ICheckerStrategy {
    private static final String SHOW_EXPLICIT_DEFAULTS_FOR_TIMESTAMP = "show variables like '%explicit_defaults_for_timestamp%'";
    private static final String SHOW_LOWER_CASE_TABLE_NAMES = "show variables like '%lower_case_table_names%'";
    private static final String SHOW_BLOCK_ENCRYPTION_MODE = "SELECT @@session.block_encryption_mode";

    private static final String BLOCK_ENCRYPTION_MODE = "block_encryption_mode";
    /**
     * Column that holds the setting's value in a SHOW VARIABLES row.
     */
    private static final String VALUE = "Value";
    private static final String OFF = "OFF";
    private static final String AES_128_ECB = "aes-128-ecb";

    @Resource
    private DomainInfoMapper domainInfoMapper;

    @Override
    public List<CheckerVO> check() {
        // The result order is fixed as timestamp defaults, table-name case, then encryption mode,
        // and the three queries run one after another in that order.
        return Lists.newArrayList(checkVariablesTimestamp(), checkLowerCase(), checkBlockEncryptionMode());
    }

    /**
     * Passes only when explicit_defaults_for_timestamp is OFF in any letter case. For example,
     * "off" gives YES, while "ON" gives NO with extInfo showing expected OFF and actual ON.
     */
    private CheckerVO checkVariablesTimestamp() {
        Map<String, String> map = domainInfoMapper.getVariablesTimestamp();
        String value = map.get(VALUE);
        return new CheckerVO(SHOW_EXPLICIT_DEFAULTS_FOR_TIMESTAMP,
                OFF.equalsIgnoreCase(value) ? CommonConstant.YES : CommonConstant.NO,
                new Date(),
                MessageFormat.format(CommonConstant.CHECK_EXT_INFO, OFF, value));
    }

    /**
     * Exact match on the string "0"; a value of "1" or "2" gives NO.
     */
    private CheckerVO checkLowerCase() {
        Map<String, String> map = domainInfoMapper.getLowerCase();
        String value = map.get(VALUE);
        return new CheckerVO(SHOW_LOWER_CASE_TABLE_NAMES,
                "0".equals(value) ? CommonConstant.YES : CommonConstant.NO,
                new Date(),
                MessageFormat.format(CommonConstant.CHECK_EXT_INFO, "0", value));
    }

    /**
     * Compared case-sensitively, unlike the timestamp check, so "AES-128-ECB" gives NO.
     */
    private CheckerVO checkBlockEncryptionMode() {
        Map<String, String> map = domainInfoMapper.getBlockEncryptionMode();
        String value = map.get(BLOCK_ENCRYPTION_MODE);
        return new CheckerVO(SHOW_BLOCK_ENCRYPTION_MODE,
                AES_128_ECB.equals(value) ? CommonConstant.YES : CommonConstant.NO,
                new Date(),
                MessageFormat.format(CommonConstant.CHECK_EXT_INFO, AES_128_ECB, value));
    }
}
