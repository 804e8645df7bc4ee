package com.tech.zkai.base.bean;

/**
 * Parse target for answers whose content is not read (door open result).
 */
public class DataBean {
}
