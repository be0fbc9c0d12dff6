package com.galrotro.android.sdk.user

/** A user call made while no user is signed in. */
class UserNotAuthenticatedException : IllegalStateException("No user is signed in")
