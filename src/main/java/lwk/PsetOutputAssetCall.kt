/*
 * Runs the native asset method for the PsetOutput at pointer; once uniffiCheckCallStatus has
 * inspected the status, the unconverted result comes back as Any?.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetOutputAssetCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetoutput_asset(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
