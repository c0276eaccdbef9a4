/*
 * Asks the native side to clone a PsetOutput's handle and returns the fresh raw Pointer after the
 * status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetOutputClonePointerCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `output`: PsetOutput,) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_clone_psetoutput(
                `output`.`pointer`!!,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
