/*
 * Asks the native library whether a TxOut is partially blinded. The answer arrives as a Byte
 * rather than a Boolean, so the caller must convert it once the status check passes.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxOutIsPartiallyBlindedCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Byte {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Byte {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txout_is_partially_blinded`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
