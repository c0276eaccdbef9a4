package lwk

/**
 * The methods of [Payment].
 */
public interface PaymentInterface {
    /**
     * The BIP21 URI, if the payment is one.
     */
    fun `bip21`(): Bip21?

    /**
     * The BIP321 URI, if the payment is one.
     */
    fun `bip321`(): Bip321?

    /**
     * The BIP353 name, if the payment is one.
     */
    fun `bip353`(): kotlin.String?

    /**
     * The Bitcoin address, if the payment is one.
     */
    fun `bitcoinAddress`(): BitcoinAddress?

    /**
     * Fetch an invoice for the given amount from a resolved LNURL.
     */
    @Throws(LwkException::class)
    fun `fetchLnurlInvoice`(`info`: LnUrlPayResponse, `amountSats`: kotlin.ULong): Payment

    /**
     * What kind of payment this is.
     */
    fun `kind`(): PaymentKind

    /**
     * The BOLT11 invoice, if the payment is one.
     */
    fun `lightningInvoice`(): Bolt11Invoice?

    /**
     * The BOLT12 offer, if the payment is one.
     */
    fun `lightningOffer`(): kotlin.String?

    /**
     * The lightning payment, if the payment is one.
     */
    fun `lightningPayment`(): LightningPayment?

    /**
     * The Liquid address, if the payment is one.
     */
    fun `liquidAddress`(): Address?

    /**
     * The Liquid BIP21 URI, if the payment is one.
     */
    fun `liquidBip21`(): LiquidBip21?

    /**
     * The LNURL, if the payment is one.
     */
    fun `lnurl`(): kotlin.String?

    /**
     * Resolve the BIP353 name to the payment it names.
     */
    @Throws(LwkException::class)
    fun `resolveBip353`(): Payment

    /**
     * Resolve the LNURL to its pay request.
     */
    @Throws(LwkException::class)
    fun `resolveLnurlInfo`(): LnUrlPayResponse

    /**
     * Empty, so that extension functions can be declared on PaymentInterface.Companion.
     */
    companion object
}
