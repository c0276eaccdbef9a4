/*
 * Applies an Update to the wollet handle through the native method.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletApplyUpdateCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val update : Update) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) : Any? {
        UniffiLib.uniffi_lwk_fn_method_wollet_apply_update(pointer,
                FfiConverterTypeUpdate.lower(update),status)
        uniffiCheckCallStatus(errorHandler, status)
        // The native call yields no value, so Unit is the result.
        return Unit
    }
}
