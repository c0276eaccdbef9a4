/*
 * Reads a TxOut's value through the native library. The result comes back as a RustBuffer, which
 * is returned still serialized once the status check passes, so the caller must lift it.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxOutValueCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txout_value`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
