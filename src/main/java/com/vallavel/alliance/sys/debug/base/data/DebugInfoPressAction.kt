package com.vallavel.alliance.sys.debug.base.data

/** What pressing a debug row does. */
enum class DebugInfoPressAction {
    LAUNCH_SDK_DEBUG,
    /**
     * DebugListAdapter acts only on CLIPBOARD; a row with any other action stays unclickable.
     */
    CLIPBOARD
}
