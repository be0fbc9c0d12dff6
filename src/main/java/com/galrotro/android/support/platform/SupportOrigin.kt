package com.galrotro.android.support.platform

/** Where the user opened support from. */
enum class SupportOrigin {
    EVENT_TICKETS,
    EVENT_TICKETS_HELP_PILL,
}
