CREATE TABLE IF NOT EXISTS domain_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    access_domain VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS page_info (
    `key` VARCHAR(64) NOT NULL,
    value TEXT,
    is_deleted TINYINT NOT NULL DEFAULT 0
);
