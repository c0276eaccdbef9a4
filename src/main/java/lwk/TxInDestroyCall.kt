/*
 * Passes a raw TxIn handle to the native free function, then checks the status, so a failure
 * reported there goes to the given error handler.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxInDestroyCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Unit {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_free_txin`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
