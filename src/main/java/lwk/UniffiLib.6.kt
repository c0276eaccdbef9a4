package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer
import kotlin.jvm.JvmStatic

/**
 * Every parameter here is declared only to match the native signature, since the bodies live in
 * the native library.
 */
@Suppress("UNUSED_PARAMETER")
internal object UniffiLib : Library {
    /**
     * Each binding takes a UniffiRustCallStatusStruct.ByReference last, which the native side
     * fills in. When that status reports an error, the returned value carries no result and must
     * not be used.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_precision_string_to_sats(
        `ptr`: Pointer?,
        `val`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * clone returns a second, independent handle to the native object. Each handle from clone or a
     * constructor must be passed to the matching free exactly once, and must not be used after
     * that.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_preparepayresponse(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_preparepayresponse(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_advance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_boltz_fee(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The flag comes back as a Byte, not a Boolean, because a Kotlin Boolean has no fixed C ABI
     * form. Treat zero as false and any other value as true.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_complete_pay(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * The result is a serialized RustBuffer rather than a Long, so it must be decoded before use.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_fee(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_lockup_address(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_lockup_txid(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_refund_txid(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_serialize(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The native object is changed in place through the handle. Any later getter on the same
     * handle, such as lockup_txid, sees the new value.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_set_lockup_txid(
        `ptr`: com.sun.jna.Pointer?,
        `txid`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_swap_id(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_uri(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * This returns a handle to a new native object rather than serialized bytes. The caller owns
     * it and must release it through that object's own free function.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_uri_address(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_uri_amount(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic
    external fun uniffi_lwk_fn_clone_pset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_pset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The base64 text is passed as a RustBuffer by value. Parse failures are reported through the
     * call status, not through a null check alone.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_pset_new(
        `base64`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_combine(
        `ptr`: com.sun.jna.Pointer?,
        `other`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_extract_tx(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_finalize(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_inputs(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_outputs(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_unique_id(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_uniffi_trait_display(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetbalance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetbalance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_balances(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Unlike fee on preparepayresponse, this fee comes back as a plain Long rather than a
     * RustBuffer, so the two need different decoding.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_fee(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_fees(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_fees_in(
        `ptr`: com.sun.jna.Pointer?,
        `asset`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_recipients(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetdetails(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetdetails(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_balance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_fingerprints_has(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_fingerprints_missing(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * This is an integer flag passed as a Byte. Do not widen the declared type to Boolean, or the
     * binding will no longer match the native return.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_has_non_default_sighash(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_inputs_issuances(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_outputs(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_signatures(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetinput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetinput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance_asset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance_ids(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance_token(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_previous_script_pubkey(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_previous_txid(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_previous_vout(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_redeem_script(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_sighash(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetoutput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetoutput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_amount(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_asset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_blinder_index(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_script_pubkey(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetsignatures(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetsignatures(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetsignatures_has_signature(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetsignatures_missing_signature(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_quotebuilder(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_quotebuilder(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_quotebuilder_build(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * This returns Unit: the builder keeps the asset in its native state, and the outcome is
     * visible only through a later build call.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_quotebuilder_receive(
        `ptr`: com.sun.jna.Pointer?,
        `asset`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_quotebuilder_send(
        `ptr`: com.sun.jna.Pointer?,
        `asset`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_clone_recipient(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_recipient(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_address(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_asset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_value(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_vout(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    @JvmStatic
    external fun uniffi_lwk_fn_clone_reissuancerequest(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_reissuancerequest(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Amounts cross the boundary as a signed 64-bit Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_reissuancerequest_new(
        `assetToReissue`: RustBufferStruct.ByValue,
        `satoshiToReissue`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_reissuancerequest_add_asset_output(
        `ptr`: com.sun.jna.Pointer?,
        `satoshi`: Long,
        `address`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_reissuancerequest_issuance_tx(
        `ptr`: com.sun.jna.Pointer?,
        `tx`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_reissuancerequest_pin_input(
        `ptr`: com.sun.jna.Pointer?,
        `input`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_clone_script(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_script(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * This constructor takes no input, but it still reports through the call status like every
     * other binding.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_script_empty(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_script_from_bytes(
        `bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_script_from_string(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?

}
