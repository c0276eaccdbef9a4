/*
 * Calls the native advance method on the object behind pointer and returns its raw buffer
 * undecoded, once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseAdvanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_advance(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
