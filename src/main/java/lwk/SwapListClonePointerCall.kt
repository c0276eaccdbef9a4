/*
 * Asks the native side to clone the handle held by list and checks the status; list.pointer!!
 * throws a NullPointerException if that handle is null.
 */
package lwk

import com.sun.jna.Pointer

internal class SwapListClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val `list`: SwapList
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_swaplist(`list`.pointer!!,status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
