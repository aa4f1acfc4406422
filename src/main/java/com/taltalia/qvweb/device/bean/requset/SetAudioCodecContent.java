package com.taltalia.qvweb.device.bean.requset;

public class SetAudioCodecContent {
}
