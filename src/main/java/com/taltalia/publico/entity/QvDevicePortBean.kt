/*
 * Port plus TLS flag; a PortInfo tls of 1 means TLS, and a bare port means none.
 */
package com.taltalia.publico.entity

data class QvDevicePortBean constructor(val port: Int, val tls: Boolean)  {
    constructor(portInfo: PortInfo): this(portInfo.port, portInfo.tls == 1)
    constructor(port: Int): this(port, false)
}
