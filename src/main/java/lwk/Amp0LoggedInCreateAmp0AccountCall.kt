/*
 * Calls the native create_amp0_account method on a held pointer, with the index and account xpub
 * lowered to FFI form, and returns the raw result once the status is checked.
 */
package lwk

import com.sun.jna.Pointer

public class Amp0LoggedInCreateAmp0AccountCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val index: UInt,
    private val accountXpub: String,
): (UniffiRustCallStatusStruct.ByReference) -> Any {
    override public operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = 

                        UniffiLib.uniffi_lwk_fn_method_amp0loggedin_create_amp0_account(
                            pointer,
                            FfiConverterUInt.lower(index),FfiConverterString.lower(accountXpub),
                            
                            status
                        )
                    
    .also {
        // This runs only after the native call returns, so the status it checks is the one that
        // call received.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
