// Stand-in for the native `lwk` library: Liquid addresses, read from and written to text.
// Segwit outputs use bech32 (bech32m from witness v1) with the network's prefix: confidential
// "lq"/"tlq"/"el", unconfidential "ex"/"tex"/"ert"; data = witness version, then the blinding
// public key (33 bytes, confidential only) and the program. P2SH/P2PKH outputs use base58check with
// the network's version bytes (a confidential one prefixed by the blinded version and the key).
use crate::buf::{lift_string, lower_string};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::keys::{base58check_decode, base58check_encode};
use crate::network::{NetKind, Network};
use crate::obj::{into_ptr, take, Ptr};
use crate::paycodec::{bech32_decode, bech32_encode, convert_bits, BECH32, BECH32M};
use crate::script::Script;

#[derive(Clone, Debug, PartialEq)]
pub struct Address {
    pub network: Network,
    pub script: Vec<u8>,
    pub blinding_pubkey: Option<[u8; 33]>,
}

object!(address, Address);


/// (confidential hrp, unconfidential hrp, p2pkh version, p2sh version, blinded version)
fn params(kind: NetKind) -> (&'static str, &'static str, u8, u8, u8) {
    match kind {
        NetKind::Mainnet => ("lq", "ex", 57, 39, 12),
        NetKind::Testnet => ("tlq", "tex", 36, 19, 23),
        NetKind::Regtest => ("el", "ert", 235, 75, 4),
    }
}

fn network_of(kind: NetKind) -> Network {
    match kind {
        NetKind::Mainnet => Network::mainnet(),
        NetKind::Testnet => Network::testnet(),
        NetKind::Regtest => Network::regtest_default(),
    }
}

const KINDS: [NetKind; 3] = [NetKind::Mainnet, NetKind::Testnet, NetKind::Regtest];

/// Witness version and program of a segwit script.
pub fn witness_program(script: &[u8]) -> Option<(u8, &[u8])> {
    let ver = match script.first()? {
        0 => 0,
        v @ 0x51..=0x60 => v - 0x50,
        _ => return None,
    };
    let n = *script.get(1)? as usize;
    if script.len() != n + 2 || !(2..=40).contains(&n) || (ver == 0 && n != 20 && n != 32) {
        return None;
    }
    Some((ver, &script[2..]))
}

impl Address {
    /// An address paying to `script` (segwit, P2SH or P2PKH); other scripts have none.
    pub fn from_script(script: &[u8], blinding_pubkey: Option<[u8; 33]>, network: &Network) -> Res<Address> {
        let a = Address { network: network.clone(), script: script.to_vec(), blinding_pubkey };
        if witness_program(script).is_none() && a.base58_hash().is_none() {
            return Err(LwkError::generic("script has no address form"));
        }
        Ok(a)
    }

    /// (is_p2sh, hash) of a P2SH or P2PKH script.
    fn base58_hash(&self) -> Option<(bool, &[u8])> {
        let s = &self.script;
        if s.len() == 23 && s[..2] == [0xa9, 0x14] && s[22] == 0x87 {
            return Some((true, &s[2..22]));
        }
        if s.len() == 25 && s[..3] == [0x76, 0xa9, 0x14] && s[23..] == [0x88, 0xac] {
            return Some((false, &s[3..23]));
        }
        None
    }

    pub fn is_blinded(&self) -> bool {
        self.blinding_pubkey.is_some()
    }

    pub fn to_unconfidential(&self) -> Address {
        Address { blinding_pubkey: None, ..self.clone() }
    }

    pub fn parse(s: &str) -> Res<Address> {
        let s = s.trim();
        let bad = |why: &str| LwkError::generic(format!("invalid address {s:?}: {why}"));
        if let Ok((hrp, data, constant)) = bech32_decode(s) {
            for kind in KINDS {
                let (conf, unconf, ..) = params(kind);
                if hrp != conf && hrp != unconf {
                    continue;
                }
                let ver = *data.first().ok_or_else(|| bad("empty data"))?;
                if ver > 16 || (constant == BECH32) != (ver == 0) {
                    return Err(bad("wrong witness version or checksum variant"));
                }
                let mut bytes = convert_bits(&data[1..], 5, 8, false).map_err(|_| bad("bad padding"))?;
                let blinding_pubkey = if hrp == conf {
                    if bytes.len() < 33 {
                        return Err(bad("too short"));
                    }
                    Some(bytes.drain(..33).collect::<Vec<u8>>().try_into().unwrap())
                } else {
                    None
                };
                let mut script = vec![if ver == 0 { 0 } else { 0x50 + ver }, bytes.len() as u8];
                script.extend_from_slice(&bytes);
                if witness_program(&script).is_none() {
                    return Err(bad("invalid witness program"));
                }
                return Ok(Address { network: network_of(kind), script, blinding_pubkey });
            }
            return Err(bad(&format!("unknown prefix {hrp}")));
        }
        let d = base58check_decode(s).map_err(|_| bad("neither bech32 nor base58check"))?;
        for kind in KINDS {
            let (_, _, pkh, sh, blinded) = params(kind);
            let (blinding_pubkey, ver, hash) = match d.len() {
                21 => (None, d[0], &d[1..]),
                55 if d[0] == blinded => (Some(d[2..35].try_into().unwrap()), d[1], &d[35..]),
                _ => continue,
            };
            let script = if ver == sh {
                [&[0xa9, 0x14][..], hash, &[0x87]].concat()
            } else if ver == pkh {
                [&[0x76, 0xa9, 0x14][..], hash, &[0x88, 0xac]].concat()
            } else {
                continue;
            };
            return Ok(Address { network: network_of(kind), script, blinding_pubkey });
        }
        Err(bad("unknown version byte or length"))
    }
}

impl std::fmt::Display for Address {
    fn fmt(&self, f: &mut std::fmt::Formatter) -> std::fmt::Result {
        let (conf, unconf, pkh, sh, blinded) = params(self.network.kind);
        if let Some((ver, prog)) = witness_program(&self.script) {
            let mut bytes = self.blinding_pubkey.map(|k| k.to_vec()).unwrap_or_default();
            bytes.extend_from_slice(prog);
            let mut data = vec![ver];
            data.extend(convert_bits(&bytes, 8, 5, true).unwrap());
            let hrp = if self.blinding_pubkey.is_some() { conf } else { unconf };
            return f.write_str(&bech32_encode(hrp, &data, if ver == 0 { BECH32 } else { BECH32M }));
        }
        let (is_sh, hash) = self.base58_hash().expect("address of a script without address form");
        let mut d = Vec::new();
        if let Some(k) = self.blinding_pubkey {
            d.push(blinded);
            d.push(if is_sh { sh } else { pkh });
            d.extend_from_slice(&k);
        } else {
            d.push(if is_sh { sh } else { pkh });
        }
        d.extend_from_slice(hash);
        f.write_str(&base58check_encode(&d))
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_address_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Address::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_address_is_blinded(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<Address>(ptr).is_blinded() as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_address_network(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Address>(ptr).network.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_address_script_pubkey(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Script { bytes: take::<Address>(ptr).script.clone() })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_address_to_unconfidential(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Address>(ptr).to_unconfidential())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_address_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Address>(ptr).to_string())))
}
