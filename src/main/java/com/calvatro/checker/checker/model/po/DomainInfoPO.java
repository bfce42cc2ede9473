/*
 * Plain data holder for one domain record: a nullable id, access domain and company id, each
 * reached through a getter and setter that store and return the value without checks.
 */
package com.calvatro.checker.checker.model.po;

/**
 * @Description 域名信息
 **/
public class DomainInfoPO {
    private Long id;

    /**
     * 访问域名
     */
    private String accessDomain;

    /**
     * 公司id
     */
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessDomain() {
        return accessDomain;
    }

    public void setAccessDomain(String accessDomain) {
        this.accessDomain = accessDomain;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
