package lwk

/**
 * The methods of [ElectrumClient].
 */
public interface ElectrumClientInterface {
    /**
     * Broadcast a transaction and return its txid.
     */
    @Throws(LwkException::class)
    fun `broadcast`(`tx`: Transaction): Txid

    /**
     * Scan the wallet's history; null when nothing changed.
     */
    @Throws(LwkException::class)
    fun `fullScan`(`wollet`: Wollet): Update?

    /**
     * Scan the wallet's history up to the given derivation index; null when nothing changed.
     */
    @Throws(LwkException::class)
    fun `fullScanToIndex`(`wollet`: Wollet, `index`: kotlin.UInt): Update?

    /**
     * Fetch a transaction by txid.
     */
    @Throws(LwkException::class)
    fun `getTx`(`txid`: Txid): Transaction

    /**
     * Whether the descriptor has any transaction within the gap limit.
     */
    @Throws(LwkException::class)
    fun `hasTxs`(`descriptor`: WolletDescriptor, `gapLimit`: kotlin.UInt?): kotlin.Boolean

    /**
     * Ping the server.
     */
    @Throws(LwkException::class)
    fun `ping`()

    /**
     * The header of the chain tip.
     */
    @Throws(LwkException::class)
    fun `tip`(): BlockHeader

    /**
     * Empty companion so extension functions can be attached to ElectrumClientInterface.Companion.
     */
    companion object
}
