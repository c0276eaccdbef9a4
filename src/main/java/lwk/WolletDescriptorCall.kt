/*
 * Reads the descriptor of the wollet handle through the native method, checks the status, and
 * returns the native value without converting it.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletDescriptorCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_descriptor(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
