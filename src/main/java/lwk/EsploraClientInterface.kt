package lwk

/**
 * The methods of [EsploraClient].
 */
public interface EsploraClientInterface {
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
     * Whether the descriptor has any transaction within the gap limit.
     */
    @Throws(LwkException::class)
    fun `hasTxs`(`descriptor`: WolletDescriptor, `gapLimit`: kotlin.UInt?): kotlin.Boolean

    /**
     * The header of the chain tip.
     */
    @Throws(LwkException::class)
    fun `tip`(): BlockHeader

    /**
     * Empty companion so extension functions can be attached to EsploraClientInterface.Companion.
     */
    companion object
}
