/*
 * Integration test that calls each /public/check/{item} endpoint through a Spring Boot context on
 * a random port. A JDK HttpServer answers requests from the static pages map, so each test decides
 * which paths return 200 with a body and which return 404. Before each test the map and the
 * domain_info and page_info tables are emptied. A test then inserts rows and pages and calls
 * check, which requires code 0 and returns the data array. assertItem then compares checkItem and
 * status item by item.
 */
package com.calvatro.checker.it;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.checker.checker.enums.CheckerEnum;
import com.calvatro.checker.checker.service.CheckerContext;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Every endpoint through the host application's wiring: MariaDB and Redis real, pages served here
 * on port 18081 (the xxl-job admin address of the test config-centre file).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CheckerEndpointsTest {
    /**
     * Serves both as a domain row and as the host of expected URLs, so it must match the address
     * bound in servePages.
     */
    private static final String PAGES = "127.0.0.1:18081";
    /**
     * Concurrent because the server's handler reads it on the server's own thread while the tests
     * write to it.
     */
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    private static HttpServer server;

    @Resource
    private TestRestTemplate rest;
    @Resource
    private CheckerContext checkerContext;
    @Resource
    private DataSource miscReadDataSource;
    private JdbcTemplate jdbc;

    @BeforeAll
    static void servePages() throws Exception {
        // Binding fails if the port is already taken, and then every test in the class fails.
        // Backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18081), 0);
        server.createContext("/", exchange -> {
            // Only the path is looked up, so query strings are ignored. A path with no entry gets
            // a 404.
            String body = pages.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            // A length of -1 tells HttpExchange there is no body, which is how a 404 is sent with
            // no content.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stopPages() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    @BeforeEach
    void emptyTables() {
        // Without this, a page put by an earlier test would still answer and could turn a failing
        // item into a passing one.
        pages.clear();
        jdbc = new JdbcTemplate(miscReadDataSource);
        jdbc.update("DELETE FROM domain_info");
        jdbc.update("DELETE FROM page_info");
    }

    private void domains(String... domains) {
        for (String domain : domains) {
            // Every inserted row gets company id 1. Only the domain varies between tests.
            jdbc.update("INSERT INTO domain_info(access_domain, company_id) VALUES (?, 1)", domain);
        }
    }

    private void pageInfo(String key, String value) {
        // key is a reserved word in MySQL and MariaDB, so it has to be quoted with backticks.
        jdbc.update("INSERT INTO page_info(`key`, value) VALUES (?, ?)", key, value);
    }

    private JSONArray check(String path) {
        // TestRestTemplate resolves the relative path against the random port the context started
        // on.
        JSONObject body = JSONObject.parseObject(rest.getForObject("/public/check/" + path, String.class));
        // Code 0 is expected even when items fail. A failure shows only in an item's status.
        assertEquals(0, body.getIntValue("code"));
        return body.getJSONArray("data");
    }

    /**
     * Status 1 means the item passed and 0 means it failed; the domain test shows the label 正常 for
     * 1.
     */
    private static void assertItem(JSONArray data, int index, String checkItem, int status) {
        assertEquals(checkItem, data.getJSONObject(index).getString("checkItem"));
        assertEquals(status, data.getJSONObject(index).getIntValue("status"));
    }

    @Test
    void enableBuildsTheDataSourceFromTheConfigCentreAndEveryStrategy() {
        // The cast holds only while the data source is a commons-dbcp2 BasicDataSource.
        assertEquals("jdbc:mariadb://127.0.0.1:3306/misc", ((BasicDataSource) miscReadDataSource).getUrl());
        for (CheckerEnum checker : CheckerEnum.values()) {
            assertNotNull(checkerContext.getCheckerStrategy(checker));
        }
    }

    @Test
    void domainSkipsBlankRowsAndReportsUnreachableOnes() {
        // With no rows, the result is an empty array rather than an error.
        assertEquals(0, check("domain").size());
        pages.put("/", "home");
        // Three rows go in and two items come out. The blank row is dropped; port 1 has no
        // listener, so it is reported with status 0. The items keep insertion order.
        domains(PAGES, " ", "127.0.0.1:1");
        JSONArray data = check("domain");
        assertEquals(2, data.size());
        assertItem(data, 0, PAGES, 1);
        assertItem(data, 1, "127.0.0.1:1", 0);
        assertEquals("正常", data.getJSONObject(0).getString("statusStr"));
    }

    @Test
    void xxlJobNeedsTheFlagOnTheAdminPage() {
        String url = "http://" + PAGES + "/xxl-job-admin/";
        pages.put("/xxl-job-admin/", "<title>任务调度中心</title>");
        assertItem(check("xxlJob"), 0, url, 1);
        // The same URL still answers 200 but without the expected title, and the status drops to
        // 0. Reachability alone is not enough.
        pages.put("/xxl-job-admin/", "<title>login</title>");
        assertItem(check("xxlJob"), 0, url, 0);
    }

    @Test
    void timeComparesTheDatabaseClock() {
        assertItem(check("time"), 0, "数据库和服务器时间检查", 1);
    }

    @Test
    void healthChecksEachPoolOfPoolNames() {
        // No poolList row is inserted, yet the item names pool1, so here the pool names come from
        // configuration outside page_info.
        pages.put("/pool1/chk.html", "ok");
        domains(PAGES);
        assertItem(check("health"), 0, "http://" + PAGES + "/pool1/chk.html", 1);
    }

    @Test
    void healthPrefersTheAdminDomainAndThePoolListOfPageInfo() {
        // With no domain rows, the check returns no items at all.
        assertEquals(0, check("health").size());
        // The first row is unreachable, yet the expected URLs use the second row with its /admin
        // path. That row is the one chosen.
        domains("127.0.0.1:1", PAGES + "/admin");
        pageInfo("poolList", "[\"p1\",\"p2\"]");
        pages.put("/admin/p1/chk.html", "ok");
        // Both pages answer 200, but p1 passes with ok while p2 fails with down, so the body
        // decides the status.
        pages.put("/admin/p2/chk.html", "down");
        JSONArray data = check("health");
        assertEquals(2, data.size());
        assertItem(data, 0, "http://" + PAGES + "/admin/p1/chk.html", 1);
        assertItem(data, 1, "http://" + PAGES + "/admin/p2/chk.html", 0);
    }

    @Test
    void mqReceivesWhatItSent() {
        JSONObject item = check("mq").getJSONObject(0);
        assertEquals(1, item.getIntValue("status"));
        assertTrue(item.getString("extInfo").contains("收到消息, 内容: {\"content\":\"check mq\""));
    }

    @Test
    void redisPutsAndReadsBackThroughThePool() {
        // The query parameters name a properties file and a pool, so no redisList row is needed.
        assertItem(check("redis?filePath=redis-pools.properties&poolName=pool1"), 0, "redis检测服务：pool1", 1);
    }

    @Test
    void redisChecksEachPoolOfRedisList() {
        JSONArray none = check("redis");
        // With neither parameters nor a redisList row, the result is one failed item whose pool
        // name is empty.
        assertItem(none, 0, "redis检测服务：", 0);
        assertEquals("数据库中没有redis检测配置", none.getJSONObject(0).getString("extInfo"));
        pageInfo("redisList", "[{\"filePath\":\"redis-pools.properties\",\"poolName\":\"pool1\"},"
                + "{\"filePath\":\"redis-pools.properties\",\"poolName\":\"nopool\"}]");
        JSONArray data = check("redis");
        assertItem(data, 0, "redis检测服务：pool1", 1);
        // A pool missing from the file yields an item named only by its pool, with status 0.
        assertItem(data, 1, "nopool", 0);
        assertTrue(data.getJSONObject(1).getString("extInfo").startsWith("初始化失败"));
    }

    @Test
    void mongodbReportsAServerItCannotReach() {
        String query = "mongodb?ip=127.0.0.1&port=27017&username=u&password=p&dbname=";
        // Both queries expect status 0, with a database name and with an empty one.
        assertItem(check(query + "orders"), 0, "Mongodb连接127.0.0.1:27017", 0);
        assertItem(check(query), 0, "Mongodb连接127.0.0.1:27017", 0);
    }
}
