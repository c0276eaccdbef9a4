package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer

// Direct JNA bindings to the native lwk functions for boltzsession, contract,
// currencycode, customelementsnetworkbuilder, derivationpath,
// descriptorpublickey, electrumclient, esploraclient, externalutxo,
// foreignstore, foreignstorelink and invoice.
object UniffiLib : Library {
    /**
     * Every entry in this object ends with a call status passed by reference. The native side
     * writes success or failure into it, so the caller must check it before trusting the return
     * value.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restorable_submarine_swaps(`ptr`: Pointer?,`swapList`: Pointer?,`refundAddress`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The data buffer is passed by value, so ownership of its bytes moves to the native call.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restore_invoice(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restore_lockup(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restore_prepare_pay(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_set_next_index_to_use(`ptr`: Pointer?,`nextIndexToUse`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * This restore call takes no argument beyond the session handle and returns a new object
     * handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_swap_restore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_contract(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_contract(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Precision and version are single bytes, so Kotlin values outside -128..127 cannot be passed.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_contract_new(`domain`: RustBufferStruct.ByValue,`issuerPubkey`: RustBufferStruct.ByValue,`name`: RustBufferStruct.ByValue,`precision`: Byte,`ticker`: RustBufferStruct.ByValue,`version`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_contract_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The clone and free entries follow the same handle rules as for contract.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_currencycode(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_currencycode(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * A constructor returns a handle, and that handle is not valid when the call status reports an
     * error.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_currencycode_new(`alpha3`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_alpha3(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * exp comes back as a single Byte.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_exp(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * A RustBuffer result is owned by the caller after the call and must be released once it has
     * been read.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_name(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The display entries return the text form as a RustBuffer that the caller owns.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Bool results cross as a Byte, with 0 meaning false. Compare against 0 rather than against 1.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_eq_eq(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * The not-equal entry is a separate native call, so its result is not computed by negating
     * eq_eq on the Kotlin side.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_eq_ne(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * The hash arrives as a Long and may be negative. Use it as an opaque value, not as a count.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic external fun uniffi_lwk_fn_clone_customelementsnetworkbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_customelementsnetworkbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_customelementsnetworkbuilder_new(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_build(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_with_genesis_hash(`ptr`: Pointer?,`genesisHash`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_with_parent_genesis_hash(`ptr`: Pointer?,`parentGenesisHash`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_with_policy_asset(`ptr`: Pointer?,`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_clone_derivationpath(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_derivationpath(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * from_vec and new both build a path from a buffer, but the buffer contents differ between the
     * two.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_derivationpath_from_vec(`path`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_derivationpath_new(`path`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_derivationpath_ss_path(`network`: Pointer?,`accountType`: RustBufferStruct.ByValue,`accountNum`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_derivationpath_to_vec(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_derivationpath_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_descriptorpublickey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_descriptorpublickey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_descriptorpublickey_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_derivation_path(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_fingerprint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_xpub(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_electrumclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_electrumclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_electrumclient_from_builder(`builder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_electrumclient_from_url(`electrumUrl`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_electrumclient_new(`electrumUrl`: RustBufferStruct.ByValue,`tls`: Byte,`validateDomain`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_broadcast(`ptr`: Pointer?,`tx`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_full_scan(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * index is a 32-bit Int, so larger Kotlin values cannot be passed.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_full_scan_to_index(`ptr`: Pointer?,`wollet`: Pointer?,`index`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_get_tx(`ptr`: Pointer?,`txid`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_has_txs(`ptr`: Pointer?,`descriptor`: Pointer?,`gapLimit`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * ping returns Unit, so its only result is the call status.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_ping(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_tip(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_esploraclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_esploraclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_esploraclient_from_builder(`builder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_esploraclient_new(`url`: RustBufferStruct.ByValue,`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_esploraclient_new_waterfalls(`url`: RustBufferStruct.ByValue,`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_broadcast(`ptr`: Pointer?,`tx`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_full_scan(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_full_scan_to_index(`ptr`: Pointer?,`wollet`: Pointer?,`index`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * gapLimit is encoded here the same way as for the Electrum has_txs call.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_has_txs(`ptr`: Pointer?,`descriptor`: Pointer?,`gapLimit`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_tip(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_externalutxo(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_externalutxo(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_externalutxo_from_unchecked_data(`outpoint`: Pointer?,`txout`: Pointer?,`unblinded`: Pointer?,`maxWeightToSatisfy`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_externalutxo_new(`vout`: Int,`tx`: Pointer?,`unblinded`: Pointer?,`maxWeightToSatisfy`: Int,`isSegwit`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_foreignstore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_foreignstore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Unlike the other entries this takes no call status, so a failure here cannot be reported
     * back. JNA passes a Structure argument by address, so the vtable object should stay reachable
     * for as long as native code may call through it.
     */
    @JvmStatic external fun uniffi_lwk_fn_init_callback_vtable_foreignstore(`vtable`: UniffiVTableCallbackInterfaceForeignStoreStruct,
    ): Unit
    /**
     * get returns a buffer owned by the caller. key is handed over by value.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_foreignstore_get(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * put hands over both the key buffer and the value buffer by value.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_foreignstore_put(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,`value`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_foreignstore_remove(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_clone_foreignstorelink(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_foreignstorelink(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_foreignstorelink_new(`store`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The sat amount is a Long, so values above Long.MAX_VALUE would show as negative.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_amount_sats(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_bolt11_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
}
