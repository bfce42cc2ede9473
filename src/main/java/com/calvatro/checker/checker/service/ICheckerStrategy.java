package com.calvatro.checker.checker.service;

import com.calvatro.checker.checker.model.vo.CheckerVO;

import java.util.List;

/**
 * @Description 检测器
 **/
public interface ICheckerStrategy {
    /**
     * 检测
     * @return List<CheckerVO>
     */
    List<CheckerVO> check();
}
