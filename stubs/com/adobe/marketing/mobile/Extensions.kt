// Stand-in for the Adobe extensions (not served): registering one just notes it.
package com.adobe.marketing.mobile

internal val registeredExtensions = linkedSetOf<String>()

object Analytics { @JvmStatic fun registerExtension() { registeredExtensions.add("Analytics") } }

object UserProfile { @JvmStatic fun registerExtension() { registeredExtensions.add("UserProfile") } }

object Lifecycle { @JvmStatic fun registerExtension() { registeredExtensions.add("Lifecycle") } }

object Signal { @JvmStatic fun registerExtension() { registeredExtensions.add("Signal") } }

object Audience { @JvmStatic fun registerExtension() { registeredExtensions.add("Audience") } }

object Assurance { @JvmStatic fun registerExtension() { registeredExtensions.add("Assurance") } }

object MobileServices { @JvmStatic fun registerExtension() { registeredExtensions.add("MobileServices") } }
