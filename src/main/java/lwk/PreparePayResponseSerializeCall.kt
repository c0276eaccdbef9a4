/*
 * Calls the native serialize method and returns its raw buffer undecoded, and the status check
 * after the call throws on failure before the buffer escapes.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseSerializeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_serialize(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
