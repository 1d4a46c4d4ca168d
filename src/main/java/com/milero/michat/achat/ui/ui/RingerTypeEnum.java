package com.milero.michat.achat.ui.ui;

/**
 * 铃声类型
 */
public enum RingerTypeEnum {
    /**
     * 去电
     */
    CONNECTING,
    /**
     * 对方无人接听
     */
    NO_RESPONSE,
    /**
     * 对方占线
     */
    PEER_BUSY,
    /**
     * 对方拒绝
     */
    PEER_REJECT,
    /**
     * 来电
     */
    RING
}
