package com.braralia.dposagent.response.events;

/**
 * 我的界面接口返回数据交互事件
 */

public class MineEvent {
}
