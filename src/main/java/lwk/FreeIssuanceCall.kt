package lwk

import com.sun.jna.Pointer

// Frees the native Issuance handle, then checks the call status.
internal class FreeIssuanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * The free call has no result, so callers get Unit once the status check passes.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        UniffiLib.uniffi_lwk_fn_free_issuance(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
