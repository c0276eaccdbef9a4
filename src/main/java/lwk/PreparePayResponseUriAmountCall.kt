package lwk

import com.sun.jna.Pointer

/**
 * Calls the native uri_amount method and returns the result as a raw Long.
 */
internal class PreparePayResponseUriAmountCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Long {
    /**
     * The caller converts the Long; a bad status raises through the error handler first.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_uri_amount(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
