package com.galrotro.android.support.api

/**
 * The support pages' API calls; the SDK's API answers them.
 */
interface SupportInfoApi
