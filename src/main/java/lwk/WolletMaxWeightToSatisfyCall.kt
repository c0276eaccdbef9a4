/*
 * Asks the native side for the maximum weight to satisfy for the wollet handle, returning the
 * unconverted value after the status check.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletMaxWeightToSatisfyCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
