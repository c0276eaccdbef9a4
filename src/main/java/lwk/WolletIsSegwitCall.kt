/*
 * Queries natively whether the wollet handle is segwit, running the status check through the error
 * handler before returning the raw result.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletIsSegwitCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_is_segwit(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
