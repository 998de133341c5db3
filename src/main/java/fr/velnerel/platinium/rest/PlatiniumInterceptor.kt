/*
 * Signs outgoing requests and rewrites the status of replies that carry no zero Platinium status
 * code. When the signature flag is set and both client id and private key are stored, intercept
 * reads the request body and adds a signature header built by getServerHeader. getServerHeader
 * wraps the hash from getSignatureForParams with the id and timestamp. After the call proceeds, an
 * HTTP 200 whose status header is missing or not 0 is turned into a 400.
 */
package fr.velnerel.platinium.rest

import fr.velnerel.platinium.crypt.SHA
import fr.velnerel.platinium.pref.PreferenceHolder
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class PlatiniumInterceptor(
    val signature: Boolean,
) : Interceptor {

    companion object {
        const val HTTP_HEADER_PLATINIUM_STATUS_CODE = "x-platinium-status-code"
        const val HTTP_HEADER_SIGNATURE = "x-ws-signature"

        /**
         * Example: id "abc" and timestamp 1000 give WS-Signature UUID="abc", Signature="<hash>",
         * Created="1000"; the same timestamp is both hashed and sent as Created.
         */
        fun getServerHeader(
            verb: String,
            id: String,
            key: String,
            url: String,
            params: String,
            timestamp: Long = System.currentTimeMillis(),
        ): String {
            return "WS-Signature UUID=\"$id\", Signature=\"" + getSignatureForParams(
                timestamp = timestamp,
                verb = verb,
                key = key,
                url = url,
                params = params,
            ) + "\", Created=\"$timestamp\""
        }

        fun getSignatureForParams(
            timestamp: Long,
            verb: String,
            key: String,
            url: String,
            params: String?
        ): String {
            // Newline-joined verb, url, params, timestamp and key, so POST, /register.json, blank
            // params, 1000 and k give "POST\n/register.json\n\n1000\nk"; null and blank params
            // both become an empty line.
            val signatureSB = StringBuilder().apply {
                append(verb).append("\n")
                append(url).append("\n")
                if (params.isNullOrBlank()) {
                    append("\n")
                } else {
                    append(params).append("\n")
                }
                append(timestamp.toString()).append("\n")
                append(key)
            }

            // The !! throws NullPointerException if SHA.sha1 returns null.
            return SHA.sha1(signatureSB.toString())!!
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var updatedRequest = chain.request()

        if (signature) {
            val id = PreferenceHolder.clientId
            val key = PreferenceHolder.privateKey
            if (id != null && key != null) {
                // With no body the buffer stays empty, so params is "" and hashed as an empty
                // line.
                val bodyToString = Buffer().also { updatedRequest.body()?.writeTo(it) }.readUtf8()
                // Only the encoded path is signed, not host or query.
                updatedRequest = updatedRequest.newBuilder()
                    .addHeader(
                        HTTP_HEADER_SIGNATURE, getServerHeader(
                            verb = updatedRequest.method(),
                            id = id,
                            key = key,
                            url = updatedRequest.url().encodedPath(),
                            params = bodyToString
                        )
                    )
                    .build()
            }
        }

        val response = chain.proceed(updatedRequest)
        // Non-200 replies pass unchanged; a 200 with a missing, non-numeric or non-zero status
        // header becomes 400 and keeps its headers and body.
        return if (response.code() == 200) {
            val code = response.header(HTTP_HEADER_PLATINIUM_STATUS_CODE)?.toIntOrNull()
            if (code != null && code == 0) {
                response
            } else {
                response.newBuilder().code(400).build()
            }
        } else {
            response
        }
    }
}
