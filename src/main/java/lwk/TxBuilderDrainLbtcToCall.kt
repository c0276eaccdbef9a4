/*
 * Lowers address and calls the native drain-lbtc-to method on the builder at ptr, then checks the
 * status that call wrote.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderDrainLbtcToCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val address: Address
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(ptr, FfiConverterTypeAddress.lower(address), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
