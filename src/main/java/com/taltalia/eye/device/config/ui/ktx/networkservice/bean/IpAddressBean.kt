package com.taltalia.eye.device.config.ui.ktx.networkservice.bean

/** One address of the IP filter list and its number in the list ("1", "2" ...). */
data class IpAddressBean(val index: String, val address: String)
