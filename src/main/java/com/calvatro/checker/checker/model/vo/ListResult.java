/*
 * Response wrapper that pairs a numeric code with a list of items. ok and the one-argument
 * constructor both set code 0.
 */
package com.calvatro.checker.checker.model.vo;

import java.util.List;

public class ListResult<T> {
    /**
     * 返回代码
     */
    private Integer code;
    /**
     * 返回数据内容
     */
    private List<T> data;

    public static <T> ListResult<T> ok(List<T> data) {
        return new ListResult<>(data);
    }

    public ListResult(List<T> data) {
        this(0, data);
    }

    /**
     * Accepts any code; the list reference is stored as passed.
     */
    public ListResult(int code, List<T> data) {
        this.code = code;
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }
}
