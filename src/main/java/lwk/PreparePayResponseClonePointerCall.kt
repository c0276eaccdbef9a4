/*
 * Clones the native handle held by a PreparePayResponse and returns the new pointer after checking
 * the call status.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val preparePayResponse: PreparePayResponse,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    /**
     * A null wrapped pointer makes the !! throw NullPointerException before the native call is
     * made.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_clone_preparepayresponse(preparePayResponse.pointer!!,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
