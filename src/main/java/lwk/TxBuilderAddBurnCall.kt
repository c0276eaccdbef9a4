/*
 * Runs the native add-burn method on the builder at ptr as a callable that takes the status struct
 * to fill.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddBurnCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val satoshi: ULong,
    private val asset: String
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_burn(ptr, FfiConverterULong.lower(satoshi), FfiConverterString.lower(asset), status)
        // Checked only after the native call has written status.
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
