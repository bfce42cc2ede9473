/*
 * Checks Redis pools by writing a probe key through a pool's RedisCacheProxy and reading it back,
 * reporting YES or NO in a CheckerVO. There are two entry points: one checks a single pool named
 * in a JSON parameter, and the other checks every pool listed as a JSON array stored under
 * "redisList" and read through DomainInfoMapper. Both entry points end in the private
 * check(filePath, poolName). It catches and logs any error, so a broken pool yields NO instead of
 * stopping the batch.
 */
package com.calvatro.checker.checker.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.cache.MemcacheExtend;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.mapper.misc.DomainInfoMapper;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.model.vo.RedisVO;
import com.calvatro.checker.checker.service.CheckerService;
import com.calvatro.common.ocache.constant.CacheType;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("redisCheckerStrategy")
public class RedisCheckerStrategy implements CheckerService {
    private static Logger logger = LoggerFactory.getLogger(RedisCheckerStrategy.class);

    private static final String REDIS_CHECK = "redis检测服务：";
    private static final String KEY_PRE = "env_checker_";
    private static final Integer VALUE = 1;
    private static final String REDIS_LIST = "redisList";

    @Resource
    private DomainInfoMapper domainInfoMapper;

    /**
     * 检测指定redis服务，结果通过list返回
     */
    @Override
    public List<CheckerVO> check(JSONObject param) {
        // Reads the "filePath" and "poolName" keys. Absent keys pass through as null, and the
        // exception they cause is caught below, so this always returns a one-element list.
        return Lists.newArrayList(check(param.getString("filePath"), param.getString("poolName")));
    }

    /**
     * 检测数据库中配置的redis服务
     */
    @Override
    public List<CheckerVO> check() {
        List<RedisVO> redisList = getRedisConfig();
        // getRedisConfig returns null for a blank config, and isEmpty treats that the same as
        // "[]". Either way the caller gets one NO entry explaining that nothing is configured.
        if (CollectionUtils.isEmpty(redisList)) {
            return Lists.newArrayList(new CheckerVO(REDIS_CHECK, CommonConstant.NO, new Date(), "数据库中没有redis检测配置"));
        }
        List<CheckerVO> result = Lists.newArrayListWithCapacity(redisList.size());
        // Adds one entry per configured pool, in config order. A failing pool still contributes a
        // NO entry, so the result size always equals redisList.size().
        redisList.forEach(item -> {
            result.add(check(item.getFilePath(), item.getPoolName()));
        });
        return result;
    }

    /**
     * 检测
     */
    private CheckerVO check(String filePath, String poolName) {
        // Stays NO unless both the write reports success and the read-back equals VALUE. Any
        // exception also leaves it NO.
        int status = CommonConstant.NO;
        try {
            RedisCacheProxy cacheProxy = (RedisCacheProxy)MemcacheExtend.getInstance(filePath).getProxy(poolName);
            if (CacheType.MASK.equals(cacheProxy.getCacheType())) {
                // This early return names the entry by poolName alone, without the REDIS_CHECK
                // prefix used on every other path.
                return new CheckerVO(poolName, CommonConstant.NO, new Date(), "初始化失败，请检查配置文件filePath，poolName是否正确");
            }
            // Each pool gets its own key; for example, pool "main" uses "env_checker_main".
            String key = KEY_PRE + poolName;
            boolean result = cacheProxy.putWithSecond(key, VALUE, 20L);
            // If the stored value comes back as something other than Integer, the cast throws
            // ClassCastException, which the catch turns into NO.
            Integer cacheValue = (Integer) cacheProxy.get(key);
            if (result && VALUE.equals(cacheValue)) {
                status = CommonConstant.YES;
            }
        } catch (Exception e) {
            logger.info("redis服务检测报错：", e);
        }

        // Detail text is null on this path; only the MASK branch supplies a message.
        return new CheckerVO(REDIS_CHECK + poolName, status, new Date(), null);
    }

    /**
     * 获取redis配置
     */
    private List<RedisVO> getRedisConfig() {
        // The row under "redisList" is parsed as a JSON array of RedisVO objects carrying filePath
        // and poolName. A blank value returns null, which check() handles.
        String redisConfig = domainInfoMapper.getPageInfo(REDIS_LIST);
        if (StringUtils.isBlank(redisConfig)) {
            return null;
        }
        return JSONArray.parseArray(redisConfig, RedisVO.class);
    }

}
