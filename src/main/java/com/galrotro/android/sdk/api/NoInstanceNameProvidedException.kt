package com.galrotro.android.sdk.api

/** [GalroTroBuilder.build] was called before [GalroTroBuilder.setInstanceName]. */
class NoInstanceNameProvidedException : IllegalStateException("GalroTroBuilder needs an instance name: call setInstanceName")

/** [GalroTroBuilder.build] was called before [GalroTroBuilder.setClientId]. */
class NoClientIdProvidedException : IllegalStateException("GalroTroBuilder needs a client id: call setClientId")
