package com.cynetor.vnwebsdk.util

import android.content.Context
import android.util.Base64
import android.util.Log
import com.cynetor.vnwebsdk.TAG
import com.cynetor.vnwebsdk.CyneTorWeb
import com.cynetor.vnwebsdk.models.User
import io.jsonwebtoken.Jwts
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Util class to handle reading and extracting the private key and generating a signed JWT
 */
internal object PrivateKeyUtil {
    /**
     * Fetches the private key from the `.pem` file format from project assets and generates
     * a JWT signed with the private key and a Payload with User information.
     *
     * @param fileName The file name of the .pem file from the project assets
     * @param context The Android SDK Context
     */
    fun getSignedJWTFromAssets(fileName: String, context: Context): String? {
        val privateKey: String
        try {
            // Only a missing asset returns null. Other read errors, Base64 errors and key parsing
            // errors propagate as exceptions.
            privateKey = Utils.loadPEM(fileName, context)
        } catch (e: FileNotFoundException) {
            Log.e(
                TAG,
                "Cannot find Private Key file in assets. Please visit https://sdk-docs.example/quick-start-guide/ for more information."
            )
            return null
        }

        val splitKey: ByteArray =
            Base64.decode(privateKey, Base64.NO_WRAP)
        // PKCS8EncodedKeySpec takes a PKCS#8 body, which is the "BEGIN PRIVATE KEY" form. A SEC1
        // "BEGIN EC PRIVATE KEY" body fails in generatePrivate.
        val privateKeySpec: PKCS8EncodedKeySpec = PKCS8EncodedKeySpec(splitKey)
        // The key must be an EC key. signWith lets jjwt choose the algorithm from the key, for
        // example ES256 for a P-256 key.
        val keyFactory: KeyFactory = KeyFactory.getInstance("EC")
        val keyPrivate: PrivateKey = keyFactory.generatePrivate(privateKeySpec)

        // Headers for JWT are hard coded as the format should always be the same
        val h: String = "{\"alg\":\"ES256\",\"typ\":\"JWT\"}"
        // JWT segments are Base64url with no padding and no line breaks.
        val headerEncode: String =
            Base64.encodeToString(h.toByteArray(charset("UTF-8")), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // Grabs current User and encodes them in the payload
        val p = Json.encodeToString<User?>(CyneTorWeb.currentUser)
        // Encoded the same way; "{}" gives "e30". With no current user, the payload is the JSON
        // literal null.
        val payloadEncode =
            Base64.encodeToString(p.toByteArray(charset("UTF-8")), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // Generates a JWT and signs it with the private key
        val s: String =
            Jwts.builder().setPayload(p).signWith(keyPrivate).compact()

        // Compact form: header, payload and signature as dot-separated Base64url parts, with the
        // header built by jjwt.
        return s
    }

    /**
     * Extracts the private key from the `.pem` format from a String and generates
     * a JWT signed with the private key and a Payload with User information.
     *
     * @param keyString The String value holding the .pem key
     * @param context The Android SDK Context
     */
    fun getSignedJWTFromString(keyString: String, context: Context): String? {
        // Same flow as getSignedJWTFromAssets, but the PEM text comes from the caller. Text
        // without BEGIN/END markers is decoded as is, and failures throw instead of returning
        // null.
        val privateKey = Utils.extractPEM(keyString, context);

        val splitKey: ByteArray =
            Base64.decode(privateKey, Base64.NO_WRAP)
        val privateKeySpec: PKCS8EncodedKeySpec = PKCS8EncodedKeySpec(splitKey)
        val keyFactory: KeyFactory = KeyFactory.getInstance("EC")
        val keyPrivate: PrivateKey = keyFactory.generatePrivate(privateKeySpec)

        // Headers for JWT are hard coded as the format should always be the same
        val h: String = "{\"alg\":\"ES256\",\"typ\":\"JWT\"}"
        val headerEncode: String =
            Base64.encodeToString(h.toByteArray(charset("UTF-8")), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // Grabs current User and encodes them in the payload
        val p = Json.encodeToString<User?>(CyneTorWeb.currentUser)
        val payloadEncode =
            Base64.encodeToString(p.toByteArray(charset("UTF-8")), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        //generates a JWT and signs it with the private key
        val s: String =
            Jwts.builder().setPayload(p).signWith(keyPrivate).compact()

        return s
    }
}
