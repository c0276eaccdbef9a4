/*
 * Reads a TxIn's sequence value from the native library as a plain Int. It returns the value
 * unconverted once the status check passes, so the caller handles any further conversion.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxInSequenceCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Int {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Int {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txin_sequence`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
