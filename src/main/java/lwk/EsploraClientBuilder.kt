/*
 * Holds mutable options for an Esplora client, all but baseUrl and network defaulted. destroy
 * passes each field to Disposable.destroy, which releases values that are Disposable and looks
 * into headers as a map, ignoring plain strings, numbers and flags.
 */
package lwk

/**
 * Options to build an [EsploraClient] with [EsploraClient.fromBuilder]; `waterfalls` selects the
 * Waterfalls protocol, as [EsploraClient.newWaterfalls] does.
 */
data class EsploraClientBuilder (
    var `baseUrl`: kotlin.String,
    var `network`: Network,
    var `waterfalls`: kotlin.Boolean = false,
    var `concurrency`: kotlin.UInt? = null,
    var `timeout`: kotlin.UByte? = null,
    var `utxoOnly`: kotlin.Boolean = false,
    var `headers`: Map<kotlin.String, kotlin.String>? = null,
    var `tokenProvider`: TokenProvider? = null
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            this.`baseUrl`,
            this.`network`,
            this.`waterfalls`,
            this.`concurrency`,
            this.`timeout`,
            this.`utxoOnly`,
            this.`headers`,
            this.`tokenProvider`
        )
    }

    companion object
}
