package lwk

import com.sun.jna.Pointer

/**
 * Calls the native complete_pay method and hands back the raw Byte it returns.
 */
internal class PreparePayResponseCompletePayCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Byte {
    /**
     * The returned Byte is not decoded here; a bad status raises through the error handler
     * first.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_complete_pay(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
