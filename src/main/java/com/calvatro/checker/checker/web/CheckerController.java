/*
 * Exposes health-check endpoints under /public/check, one GET per check. Most endpoints resolve an
 * ICheckerStrategy from CheckerContext by a CheckerEnum value, run its no-argument check(), and
 * wrap the list in ListResult.ok. The Redis and MongoDB endpoints instead call CheckerService
 * beans injected by bean name, passing request parameters packed into a JSONObject. The controller
 * adds no error handling of its own, so any exception a strategy lets escape propagates out of the
 * request.
 */
package com.calvatro.checker.checker.web;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.checker.checker.enums.CheckerEnum;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.model.vo.ListResult;
import com.calvatro.checker.checker.service.CheckerContext;
import com.calvatro.checker.checker.service.CheckerService;
import com.calvatro.checker.checker.service.ICheckerStrategy;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/public/check")
public class CheckerController {
    @Resource
    private CheckerContext checkerContext;
    @Resource(name = "redisCheckerStrategy")
    private CheckerService redisService;
    @Resource(name = "mongodbCheckerStrategy")
    private CheckerService mongodbService;



    @GetMapping("/domain")
    public ListResult<CheckerVO> checkDomain() {
        // Each parameterless endpoint differs only in the CheckerEnum value it passes to the
        // context.
        ICheckerStrategy checkerStrategy = checkerContext.getCheckerStrategy(CheckerEnum.DOMAIN_CHECKER);
        List<CheckerVO> result = checkerStrategy.check();
        return ListResult.ok(result);
    }

    @GetMapping("/xxlJob")
    public ListResult<CheckerVO> checkXxljob() {
        ICheckerStrategy checkerStrategy = checkerContext.getCheckerStrategy(CheckerEnum.XXLJOB_CHECKER);
        List<CheckerVO> result = checkerStrategy.check();
        return ListResult.ok(result);
    }

    @GetMapping("/dbVariate")
    public ListResult<CheckerVO> checkDbVariate() {
        ICheckerStrategy checkerStrategy = checkerContext.getCheckerStrategy(CheckerEnum.DB_VARIATE_CHECKER);
        List<CheckerVO> result = checkerStrategy.check();
        return ListResult.ok(result);
    }

    @GetMapping("/time")
    public ListResult<CheckerVO> checkTime() {
        ICheckerStrategy checkerStrategy = checkerContext.getCheckerStrategy(CheckerEnum.TIME_CHECKER);
        List<CheckerVO> result = checkerStrategy.check();
        return ListResult.ok(result);
    }

    @GetMapping("/health")
    public ListResult<CheckerVO> checkHealth() {
        ICheckerStrategy checkerStrategy = checkerContext.getCheckerStrategy(CheckerEnum.HEALTH_CHECKER);
        List<CheckerVO> result = checkerStrategy.check();
        return ListResult.ok(result);
    }

    @GetMapping("/mq")
    public ListResult<CheckerVO> checkMq() {
        ICheckerStrategy checkerStrategy = checkerContext.getCheckerStrategy(CheckerEnum.MQ_CHECKER);
        List<CheckerVO> result = checkerStrategy.check();
        return ListResult.ok(result);
    }


    @GetMapping("/redis")
    public ListResult<CheckerVO> checkRedis(@RequestParam(required = false) String filePath, @RequestParam(required = false) String poolName) {
        // Both values must be non-blank to check one pool. If only one is given, for example
        // filePath alone, the request falls through and checks every configured pool, ignoring the
        // value supplied.
        if (StringUtils.isNotBlank(filePath) && StringUtils.isNotBlank(poolName)) {
            JSONObject param = new JSONObject();
            param.put("filePath", filePath);
            param.put("poolName", poolName);

            // For RedisCheckerStrategy, this returns exactly one entry for the requested pool.
            List<CheckerVO> result = redisService.check(param);
            return ListResult.ok(result);
        }
        // For RedisCheckerStrategy, this returns one entry per pool in the "redisList" config, or
        // a single NO entry when that config is blank or empty.
        List<CheckerVO> result = redisService.check();
        return ListResult.ok(result);
    }

    @GetMapping("/mongodb")
    public ListResult<CheckerVO> checkMongodb(@RequestParam String ip, @RequestParam int port, @RequestParam String username, @RequestParam String password, @RequestParam String dbname) {
        // The key names put here are the ones the MongoDB service reads from the param object.
        JSONObject param = new JSONObject();
        param.put("ip", ip);
        param.put("port", port);
        param.put("username", username);
        param.put("password", password);
        param.put("dbname", dbname);

        List<CheckerVO> result = mongodbService.check(param);
        return ListResult.ok(result);
    }

}
