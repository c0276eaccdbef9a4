/*
 * Calls the native display trait method for the swaplist at pointer, checks the status via
 * errorHandler, and returns the raw result without converting it to a String.
 */
package lwk

import com.sun.jna.Pointer

internal class SwapListDisplayCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_swaplist_uniffi_trait_display(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
