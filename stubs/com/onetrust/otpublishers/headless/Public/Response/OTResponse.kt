// Stand-in for the OneTrust headless SDK (not served): the result of a start.
package com.onetrust.otpublishers.headless.Public.Response

class OTResponse(val responseMessage: String)
