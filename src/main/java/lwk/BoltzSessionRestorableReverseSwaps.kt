/*
 * Same as the reverse BTC query except that the claim address is an Address, lowered with
 * FfiConverterTypeAddress; the swap list is lowered first, in the order the native call takes its
 * arguments.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionRestorableReverseSwaps(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val swapList: SwapList,
    private val claimAddress: Address,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_restorable_reverse_swaps(
            pointer,
            FfiConverterTypeSwapList.lower(swapList),
            FfiConverterTypeAddress.lower(claimAddress),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // Any failure has already raised in the status check above.
        return returnValue
    }
}
