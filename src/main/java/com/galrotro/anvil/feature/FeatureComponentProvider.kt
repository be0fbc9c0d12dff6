package com.galrotro.anvil.feature

/** The host's graph ([com.galrotro.anvil.host.FeatureHostScope]) that makes the features' components. */
interface FeatureComponentProvider
