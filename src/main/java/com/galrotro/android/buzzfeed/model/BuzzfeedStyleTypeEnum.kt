package com.galrotro.android.buzzfeed.model

/**
 * Implemented by a feed's enum of content style types.
 */
interface BuzzfeedStyleTypeEnum
