/*
 * Runs the native address method for the wollet handle with an optional index.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletAddressCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val index : UInt?) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // A null index is lowered through the optional converter as an absent value, not a number.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_address(pointer,
                FfiConverterOptionalUInt.lower(index),status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
