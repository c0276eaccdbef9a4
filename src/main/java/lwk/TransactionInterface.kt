package lwk

/**
 * The methods of [Transaction].
 */
public interface TransactionInterface {
    /**
     * The consensus-serialized bytes of the transaction.
     */
    fun `bytes`(): kotlin.ByteArray

    /**
     * The discounted virtual size, in vbytes.
     */
    fun `discountVsize`(): kotlin.UInt

    /**
     * The fee paid in `policyAsset`.
     */
    fun `fee`(`policyAsset`: kotlin.String): kotlin.ULong

    /**
     * The inputs of the transaction.
     */
    fun `inputs`(): List<TxIn>

    /**
     * The outputs of the transaction.
     */
    fun `outputs`(): List<TxOut>

    /**
     * The consensus-serialized bytes of the transaction.
     */
    fun `toBytes`(): kotlin.ByteArray

    /**
     * The transaction id.
     */
    fun `txid`(): Txid

    /**
     * Verifies the amount proofs of the outputs against the spent `utxos`.
     */
    @Throws(LwkException::class)
    fun `verifyTxAmtProofs`(`utxos`: List<TxOut>)

    /**
     * An empty companion lets extension members be attached to the interface.
     */
    companion object
}
