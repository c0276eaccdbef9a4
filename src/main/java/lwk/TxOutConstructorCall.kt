/*
 * Builds a native TxOut from a script, an asset id string and a satoshi amount. It returns the new
 * handle once the status check passes; the handle may be null because no !! is applied.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxOutConstructorCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `scriptPubkey`: Script,
    private val `assetId`: kotlin.String,
    private val `satoshi`: kotlin.ULong,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_constructor_txout_from_explicit`(
            FfiConverterTypeScript.lower(`scriptPubkey`),
            FfiConverterString.lower(`assetId`),
            FfiConverterULong.lower(`satoshi`),
            uniffiRustCallStatus)
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }
}
