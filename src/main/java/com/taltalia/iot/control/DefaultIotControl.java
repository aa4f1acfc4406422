package com.taltalia.iot.control;

/**
 * The IoT control in use when the app sets none.
 */
public class DefaultIotControl implements IIotControl {
}
