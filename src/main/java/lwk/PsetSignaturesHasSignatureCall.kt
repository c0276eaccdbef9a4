/*
 * Wraps the native has_signature call on a PsetSignatures pointer as a callable that takes a call
 * status and checks it before returning the result.
 */
package lwk

import com.sun.jna.Pointer

class PsetSignaturesHasSignatureCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_psetsignatures_has_signature(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
