/*
 * Queries natively whether the wollet handle is amp0, checking the status before returning the
 * unconverted native value.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletIsAmp0Call(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_is_amp0(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
