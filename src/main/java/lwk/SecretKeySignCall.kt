/*
 * Signs pset with the native secretkey at pointer: pset is lowered by FfiConverterTypePset, the
 * status is checked through errorHandler, and the native result returns unconverted.
 */
package lwk

import com.sun.jna.Pointer

internal class SecretKeySignCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer, private val pset: Pset
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_secretkey_sign(pointer,FfiConverterTypePset.lower(pset),status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
