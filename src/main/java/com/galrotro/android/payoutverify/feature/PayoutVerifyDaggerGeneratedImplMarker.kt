/*
 * An empty subtype of PayoutVerifyDagger that adds no members of its own.
 */
package com.galrotro.android.payoutverify.feature

interface PayoutVerifyDaggerGeneratedImplMarker : PayoutVerifyDagger
