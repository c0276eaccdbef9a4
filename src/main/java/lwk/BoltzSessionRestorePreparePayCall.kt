/*
 * Calls the native restore_prepare_pay method: data is lowered through FfiConverterString, and the
 * raw native result is returned after the status check.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionRestorePreparePayCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `pointer`: Pointer?, private val `data`: kotlin.String) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_restore_prepare_pay(
            `pointer`,
            FfiConverterString.lower(`data`),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
