package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.completedSwapIds; the status is checked after the call.
internal class BoltzSessionCompletedSwapIdsCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_completed_swap_ids(pointer, `status`)
        // This must come before the return, so a failure in status goes through errorHandler
        // before the raw value reaches the caller.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
