package lwk

import com.sun.jna.Pointer

/**
 * Returns the asset as a RustBuffer that still needs lifting; the status check must run before the
 * buffer is trusted.
 */
internal class `TxOutAssetCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferByValue {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferByValue {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txout_asset`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
