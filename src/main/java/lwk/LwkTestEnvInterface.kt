package lwk

/**
 * The methods of [LwkTestEnv].
 */
public interface LwkTestEnvInterface {
    /**
     * URL of the AMP2 server.
     */
    fun `amp2Url`(): kotlin.String

    /**
     * URL of the Electrum server.
     */
    fun `electrumUrl`(): kotlin.String

    /**
     * URL of the Esplora server.
     */
    fun `esploraUrl`(): kotlin.String

    /**
     * Mine the given number of blocks.
     */
    fun `generate`(`blocks`: kotlin.UInt)

    /**
     * Hash of the genesis block.
     */
    fun `genesisBlockHash`(): kotlin.String

    /**
     * A new address of the node's wallet.
     */
    fun `getNewAddress`(): Address

    /**
     * Current chain height.
     */
    fun `height`(): kotlin.ULong

    /**
     * Issue an asset to the node's wallet and return its asset id.
     */
    fun `issueAsset`(`satoshi`: kotlin.ULong): kotlin.String

    /**
     * The network of the chain.
     */
    fun `network`(): Network

    /**
     * Send satoshi of the asset (L-BTC when null) to the address and return the txid.
     */
    fun `sendToAddress`(`address`: Address, `satoshi`: kotlin.ULong, `asset`: AssetId?): Txid

    /**
     * URL of the Waterfalls server.
     */
    fun `waterfallsUrl`(): kotlin.String

    companion object
}
