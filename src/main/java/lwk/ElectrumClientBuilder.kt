/*
 * Holds the options for an Electrum client; destroy hands every field to Disposable.destroy, which
 * releases only Disposable values or collections and ignores the string, numbers and flag.
 */
package lwk

/**
 * Options to build an [ElectrumClient] with [ElectrumClient.fromBuilder].
 */
data class ElectrumClientBuilder (
    var `url`: kotlin.String,
    var `timeout`: kotlin.UByte? = null,
    var `tokenProvider`: TokenProvider? = null,
    var `allowPlaintextWithToken`: kotlin.Boolean = false
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            this.`url`,
            this.`timeout`,
            this.`tokenProvider`,
            this.`allowPlaintextWithToken`
        )
    }

    companion object
}
