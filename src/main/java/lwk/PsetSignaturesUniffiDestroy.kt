/*
 * Frees the native PsetSignatures object behind ptr, then checks the call status through the error
 * handler; nothing is returned.
 */
package lwk

import com.sun.jna.Pointer

class PsetSignaturesUniffiDestroy(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_free_psetsignatures(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
