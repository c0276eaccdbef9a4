package lwk

/**
 * The methods of [LightningPayment].
 */
public interface LightningPaymentInterface {
    /**
     * Return the contained `Bolt11Invoice`, if any
     */
    @Throws(LwkException::class)
    fun `bolt11Invoice`(): Bolt11Invoice?

    /**
     * Return the amount contained in the contained `Bolt12Invoice`, if any
     */
    @Throws(LwkException::class)
    fun `bolt12InvoiceAmount`(): kotlin.ULong?

    /**
     * Hint for builders: if False it can safely set the amount in sats
     */
    @Throws(LwkException::class)
    fun `bolt12OfferHasAmount`(): kotlin.Boolean

    /**
     * Return the description if any
     */
    @Throws(LwkException::class)
    fun `description`(): kotlin.String?

    /**
     * Return true is this is a BOLT12 invoice request, false otherwise
     */
    @Throws(LwkException::class)
    fun `isBolt12`(): kotlin.Boolean

    /**
     * In case of a BOLT12 offer that hasn't an amount set the amount
     */
    @Throws(LwkException::class)
    fun `setBolt12InvoiceAmount`(`amountSats`: kotlin.ULong)

    /**
     * In case of a BOLT12 offer that use `items` to multiply for the amount, set the `items` number
     */
    @Throws(LwkException::class)
    fun `setBolt12InvoiceAmountViaItems`(`items`: kotlin.ULong)

    companion object
}
