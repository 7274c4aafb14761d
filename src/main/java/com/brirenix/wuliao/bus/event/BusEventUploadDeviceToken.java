/*
 * Event posted on the default EventBus to report a device-token upload outcome through its result
 * field.
 */
package com.brirenix.wuliao.bus.event;

public class BusEventUploadDeviceToken {
	// 1 success, 0 fail
	public int result;
	public BusEventUploadDeviceToken() {
	}
	public BusEventUploadDeviceToken(int result) {
		this.result=result;
	}

}
