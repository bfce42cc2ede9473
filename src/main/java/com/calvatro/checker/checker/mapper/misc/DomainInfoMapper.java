/*
 * MyBatis mapper whose annotated queries read domain rows and page settings, and probe MySQL
 * server variables and the database clock. Each query that reads a server variable returns a
 * single row as a column-to-value map.
 */
package com.calvatro.checker.checker.mapper.misc;

import com.calvatro.checker.checker.model.po.DomainInfoPO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface DomainInfoMapper {
    /**
     * 查询所有域名
     * @return List<DomainInfoPO>
     */
    @Select("SELECT id,access_domain accessDomain,company_id companyId FROM `domain_info` WHERE is_deleted = 0 order by id ASC")
    List<DomainInfoPO> listAll();

    /**
     * 查询页面配置
     * @param key key
     * @return value
     */
    @Select("SELECT value FROM page_info WHERE `key` = #{key} AND is_deleted = 0 LIMIT 1")
    String getPageInfo(@Param("key") String key);

    /**
     * SHOW VARIABLES returns the columns Variable_name and Value, so callers read the value under
     * the key "Value".
     */
    @Select("show variables like '%explicit_defaults_for_timestamp%'")
    Map<String, String> getVariablesTimestamp();

    @Select("show variables like '%lower_case_table_names%'")
    Map<String, String> getLowerCase();

    /**
     * The alias makes the map key block_encryption_mode, which DbVariateCheckerStrategy reads.
     */
    @Select("SELECT @@session.block_encryption_mode block_encryption_mode")
    Map<String, String> getBlockEncryptionMode();

    /**
     * Returns the database server's current time, not the application host's.
     */
    @Select("select CURRENT_TIMESTAMP()")
    Date getDbTime();

}
