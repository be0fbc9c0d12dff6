package com.galrotro.android.sdk

import com.galrotro.android.sdk.auth.OAuthClient
import javax.inject.Inject

/**
 * The SDK as the host holds it, made by [com.galrotro.android.sdk.api.GalroTroBuilder.build].
 */
class GalroTro @Inject constructor(val oAuthClient: OAuthClient)
