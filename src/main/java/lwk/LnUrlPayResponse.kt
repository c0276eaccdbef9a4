package lwk

/**
 * The pay request an LNURL resolves to; sendable amounts are in millisatoshi.
 */
data class LnUrlPayResponse (
    var `callback`: kotlin.String,
    var `minSendable`: kotlin.ULong,
    var `maxSendable`: kotlin.ULong,
    var `metadata`: kotlin.String
) : Disposable {
    /**
     * Passes every field to Disposable.destroy. A field added to the class must be added here too.
     */
    override fun destroy() {
        Disposable.destroy(
            this.`callback`,
            this.`minSendable`,
            this.`maxSendable`,
            this.`metadata`
        )
    }

    companion object
}
