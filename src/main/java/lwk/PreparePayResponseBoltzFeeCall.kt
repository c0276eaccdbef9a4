package lwk

import com.sun.jna.Pointer

/**
 * Reads the boltz fee from the native object as a raw buffer, with no conversion applied here.
 */
internal class PreparePayResponseBoltzFeeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferByValue {
    /**
     * A failing status throws through the error handler before the buffer reaches the caller.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_boltz_fee(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
