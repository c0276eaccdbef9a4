package lwk

/**
 * The methods of [Amp2].
 */
public interface Amp2Interface {
    /**
     * Ask the AMP2 server to cosign the PSET.
     */
    @Throws(LwkException::class)
    fun `cosign`(`pset`: Pset): Pset

    /**
     * Build an AMP2 descriptor from a key-origin xpub and a descriptor blinding key.
     */
    @Throws(LwkException::class)
    fun `descriptorFromStr`(`keyoriginXpub`: kotlin.String, `descriptorBlindingKey`: kotlin.String): Amp2Descriptor

    /**
     * Build an ELIP-153 AMP2 descriptor from the user and view keys of an external signer.
     */
    @Throws(LwkException::class)
    fun `elip153FromExternalSigner`(`accountNum`: kotlin.UInt, `userKey`: DescriptorPublicKey, `viewKey`: DescriptorPublicKey): Amp2Descriptor

    /**
     * Build an ELIP-153 AMP2 descriptor from a signer.
     */
    @Throws(LwkException::class)
    fun `elip153FromSigner`(`signer`: Signer, `accountNum`: kotlin.UInt): Amp2Descriptor

    /**
     * The ELIP-153 derivation path of the user key.
     */
    @Throws(LwkException::class)
    fun `elip153UserPath`(`accountNum`: kotlin.UInt): DerivationPath

    /**
     * The ELIP-153 derivation path of the view key.
     */
    @Throws(LwkException::class)
    fun `elip153ViewPath`(`accountNum`: kotlin.UInt): DerivationPath

    /**
     * Register the wallet with the AMP2 server.
     */
    @Throws(LwkException::class)
    fun `registerWallet`(`desc`: Amp2Descriptor): kotlin.String

    /**
     * The empty companion lets callers declare extension functions on Amp2Interface.Companion.
     */
    companion object
}
