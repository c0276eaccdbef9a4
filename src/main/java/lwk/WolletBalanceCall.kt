/*
 * Fetches the balance for the wollet handle natively, checks the call status through the error
 * handler, then returns the native value unconverted.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletBalanceCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_balance(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
