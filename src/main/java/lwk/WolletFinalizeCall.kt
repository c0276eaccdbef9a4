/*
 * Finalizes a Pset through the native method on the wollet handle.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletFinalizeCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val pset : Pset) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_finalize(pointer,
                FfiConverterTypePset.lower(pset),status)
        // The result is returned as the raw native value only after the status check.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
