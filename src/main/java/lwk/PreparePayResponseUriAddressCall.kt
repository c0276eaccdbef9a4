package lwk

import com.sun.jna.Pointer

/**
 * Calls the native uri_address method and returns the result as a raw pointer.
 */
internal class PreparePayResponseUriAddressCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    /**
     * The caller lifts the pointer; a bad status raises through the error handler first.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_uri_address(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
