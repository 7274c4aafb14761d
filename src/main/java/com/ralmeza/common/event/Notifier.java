package com.ralmeza.common.event;

/** 事件通知接口
* */
public interface Notifier {
	/** 重置
	 */
	public abstract void onReset();
	/** 事件通知
	 * @param event 事件标识
	 * @param args 事件参数
	 */
	public abstract void onEvent(String event, Object args);
	
}
