package com.tech.zkai.model;

/**
 * Parse target for the register / password / bind answers; their content is not read.
 */
public class RegistBean {
}
