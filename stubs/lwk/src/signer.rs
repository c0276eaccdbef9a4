// Stand-in for the native `lwk` library: Signer (a software signer holding a mnemonic's seed),
// DerivationPath and Bip. Keys come from keys.rs: the same mnemonic always gives the same
// fingerprint, xpubs and descriptors. Signer.sign lives with the Pset (pset.rs); the amp0_*
// methods live with AMP0.
use crate::buf::{lift_string, lift_with, lower_string, lower_with, Reader};
use crate::descriptor::{DescKey, DescKind, Descriptor, DescriptorPublicKey};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::keys::{child_pubkey, fingerprint, format_path, parse_path, privkey_for, pubkey_of, xpub_from_seed, HARDENED};
use crate::mnemonic::{random_bytes, Mnemonic};
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::sha256::{hex_encode, sha256};

pub struct Signer {
    pub seed: [u8; 32],
    pub network: Network,
    pub mnemonic: String,
}

object!(signer, Signer);

#[derive(Clone, Copy, PartialEq, Debug)]
pub enum Bip {
    Bip49,
    Bip84,
    Bip86,
    Bip87,
}

object!(bip, Bip);

impl Bip {
    pub fn purpose(self) -> u32 {
        match self {
            Bip::Bip49 => 49,
            Bip::Bip84 => 84,
            Bip::Bip86 => 86,
            Bip::Bip87 => 87,
        }
    }

    /// The singlesig account type names taken by ss_desc / ss_path.
    pub fn from_account_type(s: &str) -> Res<Bip> {
        match s.to_ascii_lowercase().replace(['-', '_'], "").as_str() {
            "wpkh" | "p2wpkh" | "bip84" => Ok(Bip::Bip84),
            "shwpkh" | "p2shwpkh" | "p2wpkhp2sh" | "bip49" => Ok(Bip::Bip49),
            _ => Err(LwkError::generic(format!("unknown account type {s:?}: expected wpkh or sh_wpkh"))),
        }
    }
}

/// m/purpose'/coin type'/account' (coin type 1776 on Liquid, 1 on test networks).
pub fn account_path(bip: Bip, network: &Network, account: u32) -> Res<Vec<u32>> {
    if account >= HARDENED {
        return Err(LwkError::generic(format!("account number {account} too large")));
    }
    let coin = if network.is_mainnet() { 1776 } else { 1 };
    Ok(vec![bip.purpose() | HARDENED, coin | HARDENED, account | HARDENED])
}

impl Signer {
    pub fn new(mnemonic: &Mnemonic, network: &Network) -> Signer {
        Signer { seed: mnemonic.seed(), network: network.clone(), mnemonic: mnemonic.to_string() }
    }

    pub fn fingerprint(&self) -> [u8; 4] {
        fingerprint(&self.seed)
    }

    pub fn xpub(&self, path: &[u32]) -> String {
        xpub_from_seed(&self.seed, path, &self.network)
    }

    pub fn privkey_for(&self, path: &[u32]) -> [u8; 32] {
        privkey_for(&self.seed, path)
    }

    /// The public key at a full path, as a descriptor with this signer's xpub at path[..len-2]
    /// derives it.
    pub fn pubkey_for_path(&self, path: &[u32]) -> [u8; 33] {
        match path.len() {
            0 | 1 => pubkey_of(&self.privkey_for(path)),
            n => child_pubkey(&self.xpub(&path[..n - 2]), path[n - 2], path[n - 1]),
        }
    }

    /// The key at `path` with its origin, and no derivation after it.
    pub fn desc_key(&self, path: &[u32]) -> DescKey {
        DescKey {
            fingerprint: self.fingerprint(),
            origin_path: path.to_vec(),
            has_origin: true,
            xpub: self.xpub(path),
            mainnet: self.network.is_mainnet(),
            chains: Vec::new(),
        }
    }

    pub fn keyorigin_xpub(&self, bip: Bip) -> Res<String> {
        Ok(self.desc_key(&account_path(bip, &self.network, 0)?).to_string())
    }

    pub fn slip77_master_blinding_key(&self) -> [u8; 32] {
        sha256(&[&b"slip77"[..], &self.seed].concat())
    }

    /// A singlesig descriptor of account `account`; blinding: "slip77(<hex>)", "elip151", ….
    pub fn singlesig(&self, bip: Bip, account: u32, blinding: &str) -> Res<Descriptor> {
        let kind = if bip == Bip::Bip49 { DescKind::ShWpkh } else { DescKind::Wpkh };
        let mut key = self.desc_key(&account_path(bip, &self.network, account)?);
        key.chains = vec![0, 1];
        Descriptor::build(blinding, kind, 1, &[key])
    }

    pub fn slip77(&self) -> String {
        format!("slip77({})", hex_encode(&self.slip77_master_blinding_key()))
    }

    pub fn bip85_mnemonic(&self, index: u32, word_count: u32) -> Res<Mnemonic> {
        if !matches!(word_count, 12 | 15 | 18 | 21 | 24) {
            return Err(LwkError::generic(format!("invalid word count {word_count}")));
        }
        let e = sha256(&[&b"bip85"[..], &self.seed, &index.to_be_bytes(), &word_count.to_be_bytes()].concat());
        Mnemonic::from_entropy(&e[..word_count as usize * 4 / 3])
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_signer_new(mnemonic: Ptr, network: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Signer::new(&take::<Mnemonic>(mnemonic), &take::<Network>(network)))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_signer_random(network: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Signer::new(&Mnemonic::random(12)?, &take::<Network>(network)))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_fingerprint(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<Signer>(ptr).fingerprint()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_keyorigin_xpub(ptr: Ptr, bip: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Signer>(ptr).keyorigin_xpub(*take::<Bip>(bip))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_derive_xpub(ptr: Ptr, path: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(DescriptorPublicKey { key: take::<Signer>(ptr).desc_key(&take::<DerivationPath>(path).path) })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_derive_bip85_mnemonic(ptr: Ptr, index: u32, word_count: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Signer>(ptr).bip85_mnemonic(index, word_count)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_mnemonic(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Mnemonic::parse(&take::<Signer>(ptr).mnemonic)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_slip77_master_blinding_key(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<Signer>(ptr).slip77_master_blinding_key()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_wpkh_slip77_descriptor(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Signer>(ptr);
        Ok(into_ptr(s.singlesig(Bip::Bip84, 0, &s.slip77())?))
    })
}

/// Singlesig tags: 1 Wpkh, 2 ShWpkh; DescriptorBlindingKey tags: 1 Slip77, 2 Slip77Rand, 3 Elip151.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_singlesig_desc(ptr: Ptr, script_variant: RustBuffer, blinding_variant: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Signer>(ptr);
        let tag = |r: &mut Reader| r.i32();
        let bip = match lift_with(script_variant, tag)? {
            1 => Bip::Bip84,
            2 => Bip::Bip49,
            t => return Err(LwkError::generic(format!("invalid Singlesig tag {t}"))),
        };
        let blinding = match lift_with(blinding_variant, tag)? {
            1 => s.slip77(),
            2 => format!("slip77({})", hex_encode(&random_bytes())),
            3 => "elip151".to_string(),
            t => return Err(LwkError::generic(format!("invalid DescriptorBlindingKey tag {t}"))),
        };
        Ok(into_ptr(s.singlesig(bip, 0, &blinding)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_ss_desc(ptr: Ptr, account_type: RustBuffer, account_num: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Signer>(ptr);
        let bip = Bip::from_account_type(&lift_string(account_type))?;
        Ok(into_ptr(s.singlesig(bip, account_num, &s.slip77())?))
    })
}

/// A singlesig descriptor on a key from another signer: the key's origin path must be the
/// account path of `account_type`/`account_num` on `network`; the blinding key is a SLIP77 master
/// key in hex, or "elip151".
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_wolletdescriptor_ss_desc_from_external_signer(network: Ptr, account_type: RustBuffer, account_num: u32, master_blinding_key: RustBuffer, key: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let network = take::<Network>(network);
        let bip = Bip::from_account_type(&lift_string(account_type))?;
        let mbk = lift_string(master_blinding_key);
        let mut key = take::<DescriptorPublicKey>(key).key.clone();
        let path = account_path(bip, &network, account_num)?;
        if key.origin_path != path {
            return Err(LwkError::generic(format!(
                "key origin path m/{} does not match the account path m/{}",
                format_path(&key.origin_path),
                format_path(&path)
            )));
        }
        if key.mainnet != network.is_mainnet() {
            return Err(LwkError::generic("key and network disagree on mainnet"));
        }
        key.chains = vec![0, 1];
        let blinding = if mbk == "elip151" { mbk } else { format!("slip77({})", mbk.trim()) };
        let kind = if bip == Bip::Bip49 { DescKind::ShWpkh } else { DescKind::Wpkh };
        Ok(into_ptr(Descriptor::build(&blinding, kind, 1, &[key])?))
    })
}

// ---- Bip ----

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bip_new_bip49(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Bip::Bip49)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bip_new_bip84(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Bip::Bip84)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bip_new_bip86(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Bip::Bip86)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bip_new_bip87(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Bip::Bip87)))
}

// ---- DerivationPath ----

#[derive(Clone, Debug, PartialEq)]
pub struct DerivationPath {
    pub path: Vec<u32>,
}

object!(derivationpath, DerivationPath);

impl std::fmt::Display for DerivationPath {
    fn fmt(&self, f: &mut std::fmt::Formatter) -> std::fmt::Result {
        match self.path.is_empty() {
            true => f.write_str("m"),
            false => write!(f, "m/{}", format_path(&self.path)),
        }
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_derivationpath_new(path: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(DerivationPath { path: parse_path(&lift_string(path))? })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_derivationpath_from_vec(path: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(DerivationPath { path: lift_with(path, |r| r.seq(|r| r.u32()))? })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_derivationpath_ss_path(network: Ptr, account_type: RustBuffer, account_num: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let bip = Bip::from_account_type(&lift_string(account_type))?;
        Ok(into_ptr(DerivationPath { path: account_path(bip, &take::<Network>(network), account_num)? }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_derivationpath_to_vec(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let p = take::<DerivationPath>(ptr);
        Ok(lower_with(|w| w.seq(p.path.iter(), |w, &c| w.u32(c))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_derivationpath_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<DerivationPath>(ptr).to_string())))
}
