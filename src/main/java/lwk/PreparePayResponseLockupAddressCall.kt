/*
 * Fetches the lockup address from the native object as a raw buffer for the caller to lift, and a
 * failing status throws first.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseLockupAddressCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_lockup_address(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
