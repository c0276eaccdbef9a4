package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.fetchSwapsInfo; the status is checked after the call.
internal class BoltzSessionFetchSwapsInfoCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_fetch_swaps_info(pointer, `status`)
        // Status is checked before returning, so errors reported by the native side go through
        // errorHandler first.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
