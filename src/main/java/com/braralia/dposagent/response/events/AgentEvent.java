package com.braralia.dposagent.response.events;

/**
 * 代理商接口返回数据交互事件
 */

public class AgentEvent {
}
