/*
 * Runs the native explicit-recipient method on the builder at ptr, lowering address, satoshi and
 * asset into FFI arguments in that order.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddExplicitRecipientCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val address: Address,
    private val satoshi: ULong,
    private val asset: String
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(ptr, FfiConverterTypeAddress.lower(address), FfiConverterULong.lower(satoshi), FfiConverterString.lower(asset), status)
        // The status written by the call goes to the check along with errorHandler.
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
