package lwk

import com.sun.jna.Pointer

/**
 * Asks the native library to clone the handle held by a TxOut, then checks the call status before
 * returning the new pointer.
 */
internal class `TxOutClonePointerCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `txOut`: TxOut,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_clone_txout`(
                `txOut`.`pointer`!!,
                uniffiRustCallStatus,
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        // A null result with no error status throws NullPointerException here.
        return returnValue!!
    }
}
