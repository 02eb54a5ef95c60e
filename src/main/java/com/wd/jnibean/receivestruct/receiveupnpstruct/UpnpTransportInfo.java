package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * Answer of task 2413; the app reads nothing from it.
 */
public class UpnpTransportInfo {
}
