package lwk

import kotlinx.serialization.Serializable

/**
 * Configuration for the token strategy.
 */
@Serializable
sealed class TokenProvider {
    /**
     * No token is used.
     */
    @Serializable
    data object None : TokenProvider()

    /**
     * Tokens are obtained from Blockstream's OAuth2 endpoint.
     *
     * @param url Token endpoint URL.
     * @param clientId OAuth2 client ID.
     * @param clientSecret OAuth2 client secret.
     */
    @Serializable
    data class Blockstream(
        val url: String,
        val clientId: String,
        val clientSecret: String,
    ) : TokenProvider()

    /**
     * The caller supplies a static bearer token string.
     *
     * @param token Bearer token string.
     */
    @Serializable
    data class Static(val token: String) : TokenProvider()
}
