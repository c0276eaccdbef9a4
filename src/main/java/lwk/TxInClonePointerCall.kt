/*
 * Asks the native library to clone the handle held by a TxIn, then checks the call status before
 * returning the new pointer.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxInClonePointerCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `txIn`: TxIn,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_clone_txin`(
                `txIn`.`pointer`!!,
                uniffiRustCallStatus,
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        // The !! runs only after the status check, so a null result with no error status throws
        // NullPointerException.
        return returnValue!!
    }
}
