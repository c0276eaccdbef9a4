/*
 * Frees the quote builder handle ptr through the library, then checks the filled call status with
 * the given error handler; nothing is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class QuoteBuilderPointerDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_free_quotebuilder(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
