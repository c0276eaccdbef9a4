/*
 * Declares the operations of a transaction builder. Methods that add recipients, burns, issuances,
 * OP_RETURN data or external UTXOs, or that set the fee rate, input order or wallet UTXOs, return
 * nothing. Only finish and finishForAmp0 return a value, and both take a Wollet. Every method is
 * declared to throw LwkException. Several Call classes in this package each wrap one of these
 * operations as a native invocation on a builder pointer.
 */
package lwk

/**
 * A transaction builder
 */

interface TxBuilderInterface {
    
    @Throws(
        LwkException::class,
    )
    fun `addBurn`(`satoshi`: kotlin.ULong, `asset`: kotlin.String)

    @Throws(
        LwkException::class,
    )
    fun `addExplicitRecipient`(`address`: Address, `satoshi`: kotlin.ULong, `asset`: kotlin.String)

    @Throws(
        LwkException::class,
    )
    fun `addExternalUtxos`(`utxos`: List<ExternalUtxo>)

    @Throws(
        LwkException::class,
    )
    fun `addInputRangeproofs`(`addRangeproofs`: kotlin.Boolean)

    @Throws(
        LwkException::class,
    )
    fun `addIssuance`(`request`: IssuanceRequest)

    @Throws(
        LwkException::class,
    )
    fun `addLbtcRecipient`(`address`: Address, `satoshi`: kotlin.ULong)

    @Throws(
        LwkException::class,
    )
    fun `addOpReturn`(`data`: kotlin.ByteArray)

    @Throws(
        LwkException::class,
    )
    fun `addRecipient`(`address`: Address, `satoshi`: kotlin.ULong, `asset`: kotlin.String)

    @Throws(
        LwkException::class,
    )
    fun `addReissuance`(`request`: ReissuanceRequest)

    @Throws(
        LwkException::class,
    )
    fun `drainLbtcTo`(`address`: Address)

    @Throws(
        LwkException::class,
    )
    fun `drainLbtcToExplicit`(`address`: Address)

    @Throws(
        LwkException::class,
    )
    fun `drainLbtcWallet`()

    @Throws(
        LwkException::class,
    )
    /**
     * The rate is nullable, so callers may pass null instead of a number.
     */
    fun `feeRate`(`rate`: kotlin.Float?)

    @Throws(
        LwkException::class,
    )
    /**
     * The wallet comes in as an argument at finish time, not when the builder is set up.
     */
    fun `finish`(`wollet`: Wollet): Pset

    @Throws(
        LwkException::class,
    )
    /**
     * Same input as finish, but the result type is Amp0Pset instead of Pset.
     */
    fun `finishForAmp0`(`wollet`: Wollet): Amp0Pset

    @Throws(
        LwkException::class,
    )
    /**
     * The asset and token amounts are unsigned satoshi counts; both receivers and the contract may
     * be null.
     */
    fun `issueAsset`(`assetSats`: kotlin.ULong, `assetReceiver`: Address?, `tokenSats`: kotlin.ULong, `tokenReceiver`: Address?, `contract`: Contract?)

    @Throws(
        LwkException::class,
    )
    fun `liquidexMake`(`utxo`: OutPoint, `address`: Address, `amount`: kotlin.ULong, `asset`: kotlin.String)

    @Throws(
        LwkException::class,
    )
    fun `liquidexTake`(`proposals`: List<ValidatedLiquidexProposal>)

    @Throws(
        LwkException::class,
    )
    /**
     * The receiver and the issuance transaction may be null, while the asset and amount are
     * required.
     */
    fun `reissueAsset`(`assetToReissue`: kotlin.String, `satoshiToReissue`: kotlin.ULong, `assetReceiver`: Address?, `issuanceTx`: Transaction?)

    @Throws(
        LwkException::class,
    )
    fun `setInputsOrder`(`inputsOrder`: List<OutPoint>)

    @Throws(
        LwkException::class,
    )
    fun `setWalletUtxos`(`utxos`: List<OutPoint>)

    
    /**
     * The empty companion object gives extension functions a receiver on the interface itself.
     */
    companion object
}
