package com.elnoza.kechengbiao.finals;

/**
 * 友盟统计的事件id
 */

public class UmengEventId {
    /**
     * 首页右侧菜单
     */
    public static final String CLICK_INDEX_HEAD_MENU = "click_index_head_menu";

}
