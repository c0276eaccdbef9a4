/*
 * Takes the same single address as the drain-lbtc-to call but invokes the native explicit variant
 * on ptr before checking status.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderDrainLbtcToExplicitCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val address: Address
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_drain_lbtc_to_explicit(ptr, FfiConverterTypeAddress.lower(address), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
