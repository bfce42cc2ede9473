/*
 * Probes the task scheduling center's admin address, which is read once from a properties file
 * when the class is initialized. It sends a GET to that address and passes only when the response
 * body contains the FLAG text. It returns one CheckerVO named by the URL.
 */
package com.calvatro.checker.checker.service.impl;

import com.google.common.collect.Lists;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.ICheckerStrategy;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * @description: 任务调度中心
 */
@Service("xxljobCheckerStrategy")
public class XxljobCheckerStrategy implements ICheckerStrategy {
    private static Logger logger = LoggerFactory.getLogger(XxljobCheckerStrategy.class);

    private static final String FLAG = "任务调度中心";
    /**
     * Assigned only in the static block, so later changes to the properties file are not seen by
     * this class.
     */
    private static String xxlJobUrl;

    static {
        Properties properties = OccPropertiesLoaderUtils
            .getProFileByOcc("common/common/xxl-job.properties");
        xxlJobUrl = properties.getProperty("xxl.job.adminAddresses");
    }
    @Override
    public List<CheckerVO> check() {
        if (StringUtils.isBlank(xxlJobUrl)) {
            // A blank address gives NO with no request made; the entry name is that same blank or
            // null value.
            return Lists.newArrayList(new CheckerVO(xxlJobUrl, CommonConstant.NO, new Date(), null));
        }
        int status = request(xxlJobUrl);
        return Lists.newArrayList(new CheckerVO(xxlJobUrl, status, new Date(), null));
    }

    /**
     * Each call builds a new RestTemplate with default settings. The method returns YES only for a
     * non-blank body containing FLAG. Connection failures and the exceptions RestTemplate throws
     * by default for 4xx and 5xx statuses are caught and give NO.
     */
    private int request(String url) {
        RestTemplate restTemplate = new RestTemplate();
        logger.info("请求URL：{}", url);
        try {
            String result = restTemplate.getForObject(url, String.class);
            if (StringUtils.isBlank(result)) {
                return CommonConstant.NO;
            }
            if (result.contains(FLAG)) {
                return CommonConstant.YES;
            }
        } catch (Exception e) {
            logger.info("请求URL：{}报错", url, e);
            return CommonConstant.NO;
        }

        // Reached when the body is non-blank but lacks FLAG.
        return CommonConstant.NO;
    }

}
