/*
 * Holds mutable options for making a Waterfalls client; only baseUrl and network are required.
 */
package lwk

/**
 * Options to build a [WaterfallsClient] with [WaterfallsClient.fromBuilder].
 */
data class WaterfallsClientBuilder (
    var `baseUrl`: kotlin.String,
    var `network`: Network,
    var `concurrency`: kotlin.UInt? = null,
    var `timeout`: kotlin.UByte? = null,
    var `utxoOnly`: kotlin.Boolean = false,
    var `headers`: Map<kotlin.String, kotlin.String>? = null,
    var `tokenProvider`: TokenProvider? = null
) : Disposable {
    /**
     * Passes all seven fields, nulls included, to Disposable.destroy in one call.
     */
    override fun destroy() {
        Disposable.destroy(
            this.`baseUrl`,
            this.`network`,
            this.`concurrency`,
            this.`timeout`,
            this.`utxoOnly`,
            this.`headers`,
            this.`tokenProvider`
        )
    }

    /**
     * An empty companion, a place to hang extension functions.
     */
    companion object
}
