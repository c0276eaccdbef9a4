package lwk

import com.sun.jna.Pointer

// Frees the native BoltzSession behind the pointer; the status is checked after the call.
internal class BoltzSessionDestroyCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val ptr: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_free_boltzsession(ptr, `status`)
        // Freeing is checked too, so a native failure while freeing is passed to errorHandler
        // rather than ignored.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
