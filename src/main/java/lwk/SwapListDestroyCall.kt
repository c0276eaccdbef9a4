/*
 * Hands ptr to the native swaplist free function and checks the status through errorHandler,
 * yielding Unit because the free returns nothing.
 */
package lwk

import com.sun.jna.Pointer

internal class SwapListDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        UniffiLib.uniffi_lwk_fn_free_swaplist(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
        Unit
    }
}
