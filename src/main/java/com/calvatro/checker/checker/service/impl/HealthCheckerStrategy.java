/*
 * Requests a health page for each configured pool on one chosen domain, and marks a pool YES when
 * the page body contains "ok". The domain is picked from the stored domains, preferring one that
 * contains "admin". Pool names come from the page_info row keyed poolList, or otherwise from the
 * names list bound from the "pool" configuration properties. Each pool becomes one URL of the form
 * domain/pool/chk.html, and the URLs are requested one at a time.
 */
package com.calvatro.checker.checker.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.mapper.misc.DomainInfoMapper;
import com.calvatro.checker.checker.model.po.DomainInfoPO;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.ICheckerStrategy;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * @Description 健康检测
 **/
@Service("healthCheckerStrategy")
@ConfigurationProperties(prefix = "pool")
public class HealthCheckerStrategy implements ICheckerStrategy {
    private static Logger logger = LoggerFactory.getLogger(HealthCheckerStrategy.class);
    private static final String POOL_LIST = "poolList";
    private static final String OK = "ok";
    private List<String> names;

    @Resource
    private DomainInfoMapper domainInfoMapper;

    @Override
    public List<CheckerVO> check() {
        String accessDomain = getAccessDomain();
        // With no usable domain nothing is requested and the result is empty, even when pool names
        // exist.
        if (StringUtils.isBlank(accessDomain)) {
            return Collections.emptyList();
        }
        List<String> poolNames = getPoolNames();
        List<CheckerVO> result = Lists.newArrayListWithCapacity(poolNames.size());
        poolNames.forEach(item -> {
            String url = wrapCheckUrl(accessDomain, item);
            int status = request(url);
            CheckerVO vo = new CheckerVO();
            vo.setCheckItem(url);
            vo.setCheckTime(new Date());
            vo.setStatus(status);
            result.add(vo);
        });
        return result;
    }

    /**
     * 返回一个域名，优先含admin的域名，否则取第一个
     * @return 域名
     */
    private String getAccessDomain() {
        List<DomainInfoPO> list = domainInfoMapper.listAll();
        // Blank domains are skipped, as the domain checker skips them.
        list.removeIf(item -> StringUtils.isBlank(item.getAccessDomain()));
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        Optional<DomainInfoPO> optional = list.stream().filter(item -> item.getAccessDomain().contains("admin")).findAny();
        // When no domain contains "admin", the first remaining row in id order is used.
        return optional.isPresent() ? wrapDomain(optional.get().getAccessDomain()) : wrapDomain(list.get(0).getAccessDomain());
    }

    private String wrapDomain(String domainUrl) {
        return domainUrl.contains("http") ? domainUrl : "http://" + domainUrl;
    }

    private String wrapCheckUrl(String domainUrl, String poolName) {
        // Joins with a plain "/", so a domain that already ends in "/" yields a double slash.
        return domainUrl + "/" + poolName + "/chk.html";
    }

    private List<String> getPoolNames() {
        String poolNames = domainInfoMapper.getPageInfo(POOL_LIST);
        if (StringUtils.isNotBlank(poolNames)) {
            // The stored value must be a JSON array of strings, such as ["a","b"]; text that is
            // not valid JSON makes fastjson throw out of check.
            return JSONObject.parseArray(poolNames, String.class);
        }
        // Falls back to the configured names, or to an empty list, which produces an empty result.
        return null == getNames() ? Collections.emptyList() : getNames();
    }

    /**
     * rest请求
     * @param url url
     * @return 状态
     */
    private int request(String url) {
        // A new RestTemplate with default settings is created for each request.
        RestTemplate restTemplate = new RestTemplate();
        logger.info("请求URL：{}", url);
        try {
            String result = restTemplate.getForObject(url, String.class);
            // Substring match, so any body containing "ok" anywhere, such as "token", passes; an
            // empty body fails.
            if (StringUtils.isBlank(result) || !result.contains(OK)) {
                return CommonConstant.NO;
            }
            return CommonConstant.YES;
        } catch (Exception e) {
            logger.info("请求URL：{}报错",  url, e);
            return CommonConstant.NO;
        }
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
