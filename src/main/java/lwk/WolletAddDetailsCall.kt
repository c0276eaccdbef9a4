/*
 * Runs the native add-details method for the wollet handle, passing the Pset in lowered form.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletAddDetailsCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val pset : Pset) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_add_details(pointer,
                FfiConverterTypePset.lower(pset),status)
        // The status is checked before the unconverted native value is returned.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
