package lwk

/**
 * The methods of [Amp0].
 */
public interface Amp0Interface {
    /**
     * The address at the given index, or the next unused one when index is null.
     */
    @Throws(LwkException::class)
    fun `address`(`index`: kotlin.UInt?): AddressResult

    /**
     * The AMP ID of the account.
     */
    @Throws(LwkException::class)
    fun `ampId`(): kotlin.String

    /**
     * The last address index returned.
     */
    @Throws(LwkException::class)
    fun `lastIndex`(): kotlin.UInt

    /**
     * Ask the AMP0 server to cosign the PSET and return the finished transaction.
     */
    @Throws(LwkException::class)
    fun `sign`(`pset`: Amp0Pset): Transaction

    /**
     * The wallet descriptor of the account.
     */
    @Throws(LwkException::class)
    fun `wolletDescriptor`(): WolletDescriptor

    /**
     * The empty companion lets callers declare extension functions on Amp0Interface.Companion.
     */
    companion object
}
