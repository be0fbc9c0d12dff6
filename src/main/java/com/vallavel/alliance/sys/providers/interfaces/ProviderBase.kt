package com.vallavel.alliance.sys.providers.interfaces

/** A background provider, registered with ProviderManager.addProviderWithKey. */
interface ProviderBase
