/*
 * Passes a raw TxOut handle to the native free function, then checks the status, so a failure
 * reported there goes to the given error handler.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxOutDestroyCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Unit {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_free_txout`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
