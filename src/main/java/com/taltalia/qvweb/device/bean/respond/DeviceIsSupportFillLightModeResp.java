package com.taltalia.qvweb.device.bean.respond;

public class DeviceIsSupportFillLightModeResp {
}
