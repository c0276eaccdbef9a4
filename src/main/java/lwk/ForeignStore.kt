package lwk

/**
 * A key-value store written outside the library, where a wallet keeps its state.
 */
public interface ForeignStore {
    /**
     * A null result means no bytes are held for the key. Failures surface as LwkException.
     */
    @Throws(LwkException::class)
    fun `get`(`key`: kotlin.String): kotlin.ByteArray?

    @Throws(LwkException::class)
    fun `put`(`key`: kotlin.String, `value`: kotlin.ByteArray)

    @Throws(LwkException::class)
    fun `remove`(`key`: kotlin.String)

    companion object
}
