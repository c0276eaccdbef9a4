package lwk

import com.sun.jna.Pointer

/**
 * Wraps one native pending-swap-ids call as a function of the call status, so the caller supplies
 * the status struct and receives the raw return value.
 */
internal class BoltzSessionPendingSwapIds(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_pending_swap_ids(
            pointer,
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // The value is still in native form, and it is returned only after the status check
        // passes.
        return returnValue
    }
}
