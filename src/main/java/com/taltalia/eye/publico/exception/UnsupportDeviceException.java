package com.taltalia.eye.publico.exception;

/**
 * Raised when an added device is of a kind this app does not support.
 */
public class UnsupportDeviceException extends RuntimeException {
}
