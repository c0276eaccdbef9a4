/*
 * Frees the native PsetOutput object behind pointer; since the result is Unit, failure shows only
 * through the status check that follows the call.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetOutputDestroyCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_free_psetoutput(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
