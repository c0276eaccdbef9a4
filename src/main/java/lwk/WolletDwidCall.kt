/*
 * Asks the native side for the dwid of the wollet handle, checking the status before the
 * unconverted value is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletDwidCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_dwid(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
