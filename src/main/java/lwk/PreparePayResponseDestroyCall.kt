/*
 * Passes pointer to the native free function and checks the call status afterwards, so a failing
 * call throws instead of returning Unit.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_free_preparepayresponse(pointer, status)
        .also { uniffiCheckCallStatus(errorHandler, status) }
}
