package com.galrotro.android.buzzfeed.model

/**
 * Implemented by a feed's enum of content data types.
 */
interface BuzzfeedDataTypeEnum
