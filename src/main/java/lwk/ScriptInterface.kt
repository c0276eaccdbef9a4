/*
 * Declares the operations a Script offers. The empty companion object lets extensions attach
 * static-style members.
 */
package lwk

/**
 * The methods of [Script].
 */
public interface ScriptInterface {
    fun `bytes`(): kotlin.ByteArray

    fun `isProvablyUnspendable`(): kotlin.Boolean

    fun `jetSha256Hex`(): kotlin.String

    fun `toAsm`(): kotlin.String

    fun `toBytes`(): kotlin.ByteArray

    companion object
}
