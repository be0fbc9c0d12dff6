/*
 * Three device kinds: phone, tablet, or UNKNOWN.
 */
package com.vallavel.alliance.constants

enum class DeviceType {
    PHONE, TABLET, UNKNOWN
}
