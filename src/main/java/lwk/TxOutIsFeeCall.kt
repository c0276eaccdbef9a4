/*
 * Asks the native library whether a TxOut is a fee output. The answer arrives as a Byte rather
 * than a Boolean, so the caller converts it after the status check.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxOutIsFeeCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Byte {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Byte {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txout_is_fee`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
