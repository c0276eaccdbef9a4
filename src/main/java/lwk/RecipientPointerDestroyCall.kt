/*
 * Frees the recipient handle ptr through the library, then checks the filled call status with the
 * error handler.
 */
package lwk

import com.sun.jna.Pointer

internal class RecipientPointerDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_free_recipient(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
