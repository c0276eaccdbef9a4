package lwk

/**
 * The methods of [Amp0Pset].
 */
public interface Amp0PsetInterface {
    /**
     * The blinding nonces of the PSET.
     */
    @Throws(LwkException::class)
    fun `blindingNonces`(): List<kotlin.String>

    /**
     * The PSET.
     */
    @Throws(LwkException::class)
    fun `pset`(): Pset

    /**
     * The empty companion exists so extension functions can be declared on it.
     */
    companion object
}
