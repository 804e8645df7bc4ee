package com.tech.zkai.model;

/**
 * Row of the mine tab; for the hotline row (flag mine_kefurexian) url holds the phone number.
 */
public class MineItemInfoBean extends MenuBean {

}
