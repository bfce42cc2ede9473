/*
 * Tests a MongoDB login using connection details taken from a JSON parameter, and reports one row
 * whose status shows whether the server answered a ping as that user. A new client is built for
 * each check and is closed afterwards whether the check succeeds or fails.
 */
package com.calvatro.checker.checker.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoDatabase;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.CheckerService;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description mongodb 检测
 **/
@Service("mongodbCheckerStrategy")
public class MongodbCheckerStrategy implements CheckerService {
    private static Logger logger = LoggerFactory.getLogger(MongodbCheckerStrategy.class);

    @Override
    public List<CheckerVO> check() {
        return null;
    }

    @Override
    public List<CheckerVO> check(JSONObject param) {
        // Expects the keys ip, port, dbname, username and password; getIntValue gives 0 when port
        // is absent.
        String ip = param.getString("ip");
        int port = param.getIntValue("port");
        int status = request(ip, port, param.getString("dbname"), param.getString("username"), param.getString("password"));
        return Lists.newArrayList(new CheckerVO("Mongodb连接" + ip + ":" + port, status, new Date(), null));
    }

    private int request(String ip, int port, String dbname, String username, String password) {
        // Starts as NO so that every exception path returns NO.
        int status = CommonConstant.NO;
        MongoClient mongoClient = null;
        try {
            // Authenticates the user against dbname as its source database; a missing password
            // throws here and is reported as NO.
            MongoCredential credential = MongoCredential.createCredential(username, dbname, password.toCharArray());
            mongoClient = new MongoClient(new ServerAddress(ip, port), credential, MongoClientOptions.builder().build());
            MongoDatabase db = mongoClient.getDatabase(dbname);
            // getDatabase makes no network call; ping reaches the server and logs in, and throws
            // when either fails.
            db.runCommand(new Document("ping", 1));
            // Case-insensitive name match; since getDatabase returns a handle with the requested
            // name, this passes once the ping succeeds.
            if (null != db && dbname.equalsIgnoreCase(db.getName())) {
                status = CommonConstant.YES;
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown.
            logger.info("mongo连接失败", e);
        } finally {
            // Closing releases the client's connections.
            if (null != mongoClient) {
                mongoClient.close();
            }
        }
        return status;
    }
}
