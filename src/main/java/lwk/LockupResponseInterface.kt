package lwk

/**
 * The methods of [LockupResponse].
 */
public interface LockupResponseInterface {
    /**
     * Advance the swap by one step and return its state.
     */
    @Throws(LwkException::class)
    fun `advance`(): PaymentState

    /**
     * The fee of the swap service, if known.
     */
    @Throws(LwkException::class)
    fun `boltzFee`(): kotlin.ULong?

    /**
     * The chain the funds are locked up on.
     */
    @Throws(LwkException::class)
    fun `chainFrom`(): kotlin.String

    /**
     * The chain the funds are claimed on.
     */
    @Throws(LwkException::class)
    fun `chainTo`(): kotlin.String

    /**
     * The address the funds are claimed to.
     */
    @Throws(LwkException::class)
    fun `claimAddress`(): kotlin.String

    /**
     * The txid of the claim transaction, once made.
     */
    @Throws(LwkException::class)
    fun `claimTxid`(): kotlin.String?

    /**
     * Complete the swap, returning whether it succeeded.
     */
    @Throws(LwkException::class)
    fun `complete`(): kotlin.Boolean

    /**
     * The amount expected in the lockup.
     */
    @Throws(LwkException::class)
    fun `expectedAmount`(): kotlin.ULong

    /**
     * The total fee of the swap, if known.
     */
    @Throws(LwkException::class)
    fun `fee`(): kotlin.ULong?

    /**
     * Whether the lockup output is still unspent.
     */
    @Throws(LwkException::class)
    fun `isLockupUnspent`(): kotlin.Boolean

    /**
     * The address the funds must be sent to.
     */
    @Throws(LwkException::class)
    fun `lockupAddress`(): kotlin.String

    /**
     * The txid of the lockup transaction, once known.
     */
    @Throws(LwkException::class)
    fun `lockupTxid`(): kotlin.String?

    /**
     * The txid of the refund transaction, if any.
     */
    @Throws(LwkException::class)
    fun `refundTxid`(): kotlin.String?

    /**
     * Serialize the swap data, for a later restore.
     */
    @Throws(LwkException::class)
    fun `serialize`(): kotlin.String

    /**
     * Record the txid of the lockup transaction.
     */
    @Throws(LwkException::class)
    fun `setLockupTxid`(`txid`: kotlin.String)

    /**
     * The id of the swap.
     */
    @Throws(LwkException::class)
    fun `swapId`(): kotlin.String

    /**
     * The payment URI for the lockup, if any.
     */
    @Throws(LwkException::class)
    fun `uri`(): kotlin.String?

    companion object
}
