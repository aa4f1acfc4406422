package com.taltalia.qvweb.device.bean.json.respond;

public class DeviceNightVisionContent {
}
