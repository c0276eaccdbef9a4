/*
 * Asks the native Amp0LoggedIn behind a held pointer for its next account and returns the raw
 * result, not yet lifted to a Kotlin type, after the status check.
 */
package lwk

import com.sun.jna.Pointer

public class Amp0LoggedInNextAccountCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
): (UniffiRustCallStatusStruct.ByReference) -> Any {
    override public operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = 

                        UniffiLib.uniffi_lwk_fn_method_amp0loggedin_next_account(
                            pointer,
                            
                            status
                        )
                    
    .also {
        // The check runs before the value leaves invoke.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
