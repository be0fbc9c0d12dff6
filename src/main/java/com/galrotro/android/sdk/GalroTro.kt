package com.galrotro.android.sdk

import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.sale.SaleClient
import com.galrotro.android.sdk.user.UserClient
import javax.inject.Inject

/**
 * The SDK as the host holds it, made by [com.galrotro.android.sdk.api.GalroTroBuilder.build]: its
 * sign-in, and the blocking user and sale calls.
 */
class GalroTro @Inject constructor(val oAuthClient: OAuthClient, val userClient: UserClient, val saleClient: SaleClient)
