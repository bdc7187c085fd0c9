package com.elrivik.com.event;

/**
 * 通知"我的贴图"从存储重新加载；事件本身不带数据
 */
public class MessageEvent {
}
