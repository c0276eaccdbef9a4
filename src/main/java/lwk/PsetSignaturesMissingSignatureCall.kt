package lwk

import com.sun.jna.Pointer

class PsetSignaturesMissingSignatureCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_psetsignatures_missing_signature(pointer, status)
        // As with has_signature, status is checked before the buffer result is handed back.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
