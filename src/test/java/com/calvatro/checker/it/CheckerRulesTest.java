/*
 * Tests two database checks without Spring. A Mockito mock of DomainInfoMapper is put into each
 * strategy's private domainInfoMapper field by reflection, then check() runs and the statuses are
 * read.
 */
package com.calvatro.checker.it;

import com.calvatro.checker.checker.mapper.misc.DomainInfoMapper;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.impl.DbVariateCheckerStrategy;
import com.calvatro.checker.checker.service.impl.TimeCheckerStrategy;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The rules of the checks that read the database, on a mapper that answers as MySQL would
 * (MariaDB has no block_encryption_mode).
 */
class CheckerRulesTest {
    private final DomainInfoMapper mapper = Mockito.mock(DomainInfoMapper.class);

    /**
     * Each mapper query is stubbed with a one-entry map under the key the strategy reads. The
     * returned statuses follow the order the strategy checks in.
     */
    private List<Integer> dbVariate(String timestamp, String lowerCase, String encryption) {
        Mockito.when(mapper.getVariablesTimestamp()).thenReturn(Collections.singletonMap("Value", timestamp));
        Mockito.when(mapper.getLowerCase()).thenReturn(Collections.singletonMap("Value", lowerCase));
        Mockito.when(mapper.getBlockEncryptionMode()).thenReturn(Collections.singletonMap("block_encryption_mode", encryption));
        DbVariateCheckerStrategy strategy = new DbVariateCheckerStrategy();
        // The strategy is built with new, so nothing injects the mapper unless this field is set.
        ReflectionTestUtils.setField(strategy, "domainInfoMapper", mapper);
        return strategy.check().stream().map(CheckerVO::getStatus).collect(Collectors.toList());
    }

    @Test
    void dbVariateWantsOffInAnyCaseExactlyZeroAndExactlyAes128Ecb() {
        assertEquals(List.of(1, 1, 1), dbVariate("off", "0", "aes-128-ecb"));
        // ON fails, so the timestamp value is off in either case. 00 fails though numerically
        // zero, and upper-case AES fails, so those two must match exactly.
        assertEquals(List.of(0, 0, 0), dbVariate("ON", "00", "AES-128-ECB"));
    }

    @Test
    void timeFailsAMinuteApart() {
        // The database clock is set 61 seconds behind, and this must fail. The allowed gap is
        // therefore under 61 seconds.
        Mockito.when(mapper.getDbTime()).thenReturn(new Date(System.currentTimeMillis() - 61_000L));
        TimeCheckerStrategy strategy = new TimeCheckerStrategy();
        ReflectionTestUtils.setField(strategy, "domainInfoMapper", mapper);
        assertEquals(0, strategy.check().get(0).getStatus());
    }
}
