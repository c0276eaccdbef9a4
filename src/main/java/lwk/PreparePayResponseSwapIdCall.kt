/*
 * Fetches the swap id from the native object as a raw buffer for the caller to lift, and throws
 * through the error handler on a failing status.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseSwapIdCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_swap_id(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
