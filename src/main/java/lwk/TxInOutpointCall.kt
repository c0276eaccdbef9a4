package lwk

import com.sun.jna.Pointer

/**
 * Reads the outpoint; the result comes back as a native handle the caller must lift, not a Kotlin
 * value.
 */
internal class `TxInOutpointCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txin_outpoint`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
