/*
 * Frees the native wollet behind the handle by passing it to the native free function, then checks
 * the status and returns Unit.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletUniffiPointerDestroyerDestroyCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) : Any? {
        UniffiLib.uniffi_lwk_fn_free_wollet(
                pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
