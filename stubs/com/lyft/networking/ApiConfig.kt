// Stand-in of Lyft's networking library (not served): the client's id and token.
package com.lyft.networking

class ApiConfig private constructor(val clientId: String?, val clientToken: String?) {
    class Builder {
        private var clientId: String? = null
        private var clientToken: String? = null

        fun setClientId(clientId: String) = apply { this.clientId = clientId }
        fun setClientToken(clientToken: String) = apply { this.clientToken = clientToken }
        fun build() = ApiConfig(clientId, clientToken)
    }
}
