package com.calvatro.checker.checker.service;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.checker.checker.model.vo.CheckerVO;

import java.util.List;

/**
 * @Description 带参数的
 **/
public interface CheckerService extends ICheckerStrategy {
    /**
     * 检测
     * @param param 携带参数
     * @return List<CheckerVO>
     */
    List<CheckerVO> check(JSONObject param);
}
