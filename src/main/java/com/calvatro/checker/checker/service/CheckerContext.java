/*
 * Resolves a CheckerEnum to its strategy by asking the Spring application context for the bean
 * whose name the enum carries, typed as ICheckerStrategy.
 */
package com.calvatro.checker.checker.service;

import com.calvatro.checker.checker.enums.CheckerEnum;

import javax.annotation.Resource;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * @Description context
 **/
@Component
public class CheckerContext {
    @Resource
    private ApplicationContext applicationContext;

    /**
     * Does a fresh lookup on each call; getBean throws when no bean has that name or when the bean
     * is not an ICheckerStrategy.
     */
    public ICheckerStrategy getCheckerStrategy(CheckerEnum checkerEnum) {
        return applicationContext.getBean(checkerEnum.getBean(), ICheckerStrategy.class);
    }
}
