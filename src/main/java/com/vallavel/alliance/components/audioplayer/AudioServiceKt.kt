package com.vallavel.alliance.components.audioplayer

/**
 * This root id stands for an empty media tree.
 */
private const val MY_EMPTY_MEDIA_ROOT_ID = "empty_root_id"
