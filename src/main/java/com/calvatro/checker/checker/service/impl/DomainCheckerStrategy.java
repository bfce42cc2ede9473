/*
 * Tries to open a network connection to each stored domain and reports one row per domain, with
 * YES when the connection was made. Domains come from DomainInfoMapper in id order, and blank ones
 * are skipped, so the result can be shorter than the stored list. The check does not read a
 * response or its status code.
 */
package com.calvatro.checker.checker.service.impl;

import com.google.common.collect.Lists;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.mapper.misc.DomainInfoMapper;
import com.calvatro.checker.checker.model.po.DomainInfoPO;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.ICheckerStrategy;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description 域名检测
 **/
@Service("domainCheckerStrategy")
public class DomainCheckerStrategy implements ICheckerStrategy {
    private static Logger logger = LoggerFactory.getLogger(DomainCheckerStrategy.class);

    @Resource
    private DomainInfoMapper domainInfoMapper;

    @Override
    public List<CheckerVO> check() {
        List<DomainInfoPO> list = domainInfoMapper.listAll();
        // With no rows it returns an empty list and makes no network calls.
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        List<CheckerVO> result = Lists.newArrayListWithCapacity(list.size());
        // Domains are checked one after another, and each connect may wait up to the 2-second
        // connect timeout, so total time grows with the number of domains.
        list.stream().filter(item -> StringUtils.isNotBlank(item.getAccessDomain())).forEach(item -> {
            int status = connectionCheck(item.getAccessDomain());
            CheckerVO vo = new CheckerVO();
            vo.setCheckItem(item.getAccessDomain());
            vo.setCheckTime(new Date());
            vo.setStatus(status);
            result.add(vo);
        });
        return result;
    }

    /**
     * 连接checker
     * @param accessDomain 域名
     * @return 状态码
     */
    private int connectionCheck(String accessDomain) {
        String domainUrl = accessDomain.contains("http") ? accessDomain : "http://" + accessDomain;
        int isOk;
        try {
            URL url = new URL(domainUrl.trim());
            URLConnection connection = url.openConnection();
            // Milliseconds; no read timeout is set because no response is read.
            connection.setConnectTimeout(2000);
            // An unresolved, refused or timed-out host throws here, and the result is NO.
            connection.connect();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            isOk = CommonConstant.YES;
        } catch (Exception e) {
            isOk = CommonConstant.NO;
            logger.info("检查域名{}连接报错：{}", domainUrl, e);
        }
        return isOk;
    }
}
