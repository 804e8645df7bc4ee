package com.tech.zkai.model;

/**
 * Home banner slide, from data.viewpagerInfo; logo is the image URL.
 */
public class ViewpageInfoBean extends MenuBean {

}
