package lwk

/**
 * The methods of [Script].
 */
public interface ScriptInterface {
    /**
     * Get the bytes of the script.
     */
    fun `bytes`(): kotlin.ByteArray

    /**
     * Returns whether this script is provably unspendable.
     */
    fun `isProvablyUnspendable`(): kotlin.Boolean

    /**
     * Sha256 of the script.
     */
    fun `jetSha256Hex`(): kotlin.String

    /**
     * Get the script as assembly string
     */
    fun `toAsm`(): kotlin.String

    /**
     * Get the script as bytes.
     */
    fun `toBytes`(): kotlin.ByteArray

    companion object
}
