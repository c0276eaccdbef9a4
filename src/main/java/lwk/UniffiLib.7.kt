package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer
import kotlin.jvm.JvmStatic

// Native JNA bindings of the UniffiLib object for the script, secret key, signer,
// swap list, transaction, transaction builder, transaction input and transaction
// output functions.
object UniffiLib : Library {

    /**
     * Every function here takes uniffiCallStatus last. The Rust side writes an error code into it,
     * and the caller must check it before using the return value, because on error the returned
     * pointer or buffer is not a valid result.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_script_new(`hex`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_script_new_op_return(`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_script_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * A Byte return carries a boolean, 0 for false and 1 for true, because booleans cross the
     * native boundary as a single byte.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_is_provably_unspendable(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_script_jet_sha256_hex(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * A returned RustBufferStruct is owned by the caller and must be released through the UniFFI
     * buffer free call. Dropping it without that call leaks native memory.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_to_asm(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_script_to_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * The uniffi_trait_display functions produce the text form of the object as a string buffer,
     * which the caller owns.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * The clone functions return a second handle to the same native object. Each handle must be
     * passed to its matching free function exactly once, and a freed handle must not be passed to
     * any method afterwards.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_secretkey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_secretkey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Malformed key bytes are reported through uniffiCallStatus, in which case the returned
     * pointer must not be used.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_secretkey_from_bytes(`bytes`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_secretkey_from_wif(`wif`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_secretkey_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Signing returns a new handle for the signed result. The caller owns that handle and must
     * free it.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_secretkey_sign(`ptr`: Pointer?,`pset`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_signer(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_signer(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Both the mnemonic and the network are passed as object handles, not as serialized buffers.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_signer_new(`mnemonic`: Pointer?,`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_signer_random(`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_amp0_account_xpub(`ptr`: Pointer?,`account`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * The challenge goes in as a serialized buffer, and the answer comes back as a buffer that the
     * caller owns.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_signer_amp0_sign_challenge(`ptr`: Pointer?,`challenge`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_signer_amp0_signer_data(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_derive_bip85_mnemonic(`ptr`: Pointer?,`index`: Int,`wordCount`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_derive_xpub(`ptr`: Pointer?,`path`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_fingerprint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * The bip argument is an object handle, while the result is a string buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_signer_keyorigin_xpub(`ptr`: Pointer?,`bip`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_signer_mnemonic(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_sign(`ptr`: Pointer?,`pset`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_singlesig_desc(`ptr`: Pointer?,`scriptVariant`: RustBufferStruct.ByValue,`blindingVariant`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_slip77_master_blinding_key(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * accountNum crosses as an Int. The account type is a serialized buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_signer_ss_desc(`ptr`: Pointer?,`accountType`: RustBufferStruct.ByValue,`accountNum`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_wpkh_slip77_descriptor(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_swaplist(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_swaplist(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * This display function is the only swap list operation in this group apart from clone and
     * free.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_swaplist_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_transaction(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_transaction(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Parsing failures from any of the three transaction constructors surface only through
     * uniffiCallStatus.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_transaction_from_bytes(`bytes`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_transaction_from_string(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_transaction_new(`hex`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * The size comes back as a Kotlin Int. If the Rust side returns an unsigned 32-bit value,
     * anything above Int.MAX_VALUE arrives negative.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_discount_vsize(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    /**
     * The fee is returned as a Long. The asset to price it in is passed as a serialized buffer,
     * not as an object handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_fee(`ptr`: Pointer?,`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_inputs(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_outputs(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_to_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * The txid comes back as an object handle, not a string buffer, so it needs its own free call.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_txid(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_verify_tx_amt_proofs(`ptr`: Pointer?,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Transaction display text comes back as a buffer that the caller must free.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_txbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_txbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Builder methods return Unit because they change the native builder in place. Only finish and
     * finish_for_amp0 hand back a new handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_txbuilder_new(`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_burn(`ptr`: Pointer?,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Amounts cross as a signed Long. If the Rust side treats satoshi as unsigned, a value above
     * Long.MAX_VALUE appears negative on this side.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(`ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_external_utxos(`ptr`: Pointer?,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * The flag is a Byte holding 0 or 1, the same encoding used for boolean returns.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(`ptr`: Pointer?,`addRangeproofs`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_issuance(`ptr`: Pointer?,`request`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(`ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_op_return(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_recipient(`ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_reissuance(`ptr`: Pointer?,`request`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(`ptr`: Pointer?,`address`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_to_explicit(`ptr`: Pointer?,`address`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_fee_rate(`ptr`: Pointer?,`rate`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * finish takes the wallet as a handle. Any failure to build the transaction is reported only
     * through uniffiCallStatus.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_finish(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_finish_for_amp0(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_issue_asset(`ptr`: Pointer?,`assetSats`: Long,`assetReceiver`: RustBufferStruct.ByValue,`tokenSats`: Long,`tokenReceiver`: RustBufferStruct.ByValue,`contract`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * The utxo and address are handles, while the asset is a serialized buffer. Each argument must
     * use the encoding its parameter type shows.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_liquidex_make(`ptr`: Pointer?,`utxo`: Pointer?,`address`: Pointer?,`amount`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_liquidex_take(`ptr`: Pointer?,`proposals`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_reissue_asset(`ptr`: Pointer?,`assetToReissue`: RustBufferStruct.ByValue,`satoshiToReissue`: Long,`assetReceiver`: RustBufferStruct.ByValue,`issuanceTx`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * The input order is passed as a serialized buffer that the Rust side consumes.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_set_inputs_order(`ptr`: Pointer?,`inputsOrder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_set_wallet_utxos(`ptr`: Pointer?,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Builder display text comes back as a buffer that the caller must free.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_txin(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_txin(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * The outpoint is returned as a new handle that the caller owns.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txin_outpoint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txin_sequence(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    /**
     * Transaction output handles follow the same clone and free rule as the other objects here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_txout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_txout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * This constructor takes the script as a handle and the asset as a buffer. The satoshi amount
     * crosses as a signed Long.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_txout_from_explicit(`scriptPubkey`: Pointer?,`assetId`: RustBufferStruct.ByValue,`satoshi`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
}
