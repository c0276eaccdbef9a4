package lwk

import com.sun.jna.Pointer

/**
 * Reads the fee from the native object as a raw buffer and returns it unchanged to the caller.
 */
internal class PreparePayResponseFeeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferByValue {
    /**
     * The status check runs after the call, so an error raises instead of returning a value.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_fee(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
