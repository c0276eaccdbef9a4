package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.nextIndexToUse; the status is checked after the call.
internal class BoltzSessionNextIndexToUseCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // This takes only the session pointer; the returned index is raw until the status check
        // below has passed.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_next_index_to_use(pointer, `status`)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
