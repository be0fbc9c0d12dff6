package com.galrotro.android.utilities

import android.content.Context
import com.galrotro.domain.common.model.user.AuthUser
import com.galrotro.domain.common.model.user.SgUser

object UserUtils {
    /** The user as the SDK hands it to the host. */
    fun toSgUser(@Suppress("UNUSED_PARAMETER") context: Context, authUser: AuthUser): SgUser = SgUser(authUser)
}
