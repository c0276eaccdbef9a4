/*
 * Gets details of a Pset from the native method on the wollet handle.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletPsetDetailsCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val pset : Pset) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_pset_details(pointer,
                FfiConverterTypePset.lower(pset),status)
        // The error handler sees the status before the native value is handed back.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
