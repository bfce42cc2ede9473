/*
 * Status codes used in every checker result: YES (1) marks a passed check and NO (0) a failed one.
 * STATUS_MAP gives each code its display label.
 */
package com.calvatro.checker.checker.constant;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * @Description 常量
 **/
public class CommonConstant {
    public static final int YES = 1;
    public static final int NO = 0;

    public static final Map<Integer, String> STATUS_MAP = ImmutableMap.of(YES, "正常", NO, "有问题");

    /**
     * Template filled by MessageFormat with the expected value, then the actual one; for example,
     * expected OFF and actual ON.
     */
    public static final String CHECK_EXT_INFO = "预期结果:{0}, 实际结果:{1}";
}
