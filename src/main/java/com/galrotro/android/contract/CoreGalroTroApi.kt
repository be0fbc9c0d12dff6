package com.galrotro.android.contract

/**
 * The GalroTro API as the shared screens call it; the SDK's [com.galrotro.android.sdk.network.SdkApi] is one.
 */
interface CoreGalroTroApi
