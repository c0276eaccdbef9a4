// Stand-in for the native `lwk` library: confidential wallet descriptors (WolletDescriptor) and
// descriptor public keys, kept as text and answering from it.
// Forms read: ct(BLINDING,elwpkh(K)), ct(BLINDING,elsh(wpkh(K))), ct(BLINDING,elwsh(multi(k,K,..))),
// sortedmulti, and ct(BLINDING,elsh(wsh(multi(..)))); BLINDING is slip77(<64 hex>), elip151 or a
// bare <64 hex> private key; K is [fingerprint/origin path]xpub/<0;1>/* or xpub/N/*. An optional
// "#checksum" (the descriptor checksum of BIP 380) is checked; Display always appends it.
use crate::address::Address;
use crate::buf::{lift_string, lift_with, lower_string, lower_with, Reader, Writer};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::keys::{child_pubkey, format_path, key_fingerprint, parse_path, parse_xpub, pubkey_of, SecretKey};
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::script::Script;
use crate::sha256::{hex_decode, hex_encode, sha256};
use crate::signer::DerivationPath;

#[derive(Clone, Copy, PartialEq, Eq, Debug)]
pub enum DescKind {
    Wpkh,
    ShWpkh,
    WshMulti,
    ShWshMulti,
}

/// A key of a descriptor: origin (fingerprint and path), xpub, and the derivation after it:
/// `chains` holds the child numbers of the external/internal chains ("<0;1>" → [0, 1], "0" → [0]),
/// empty when the key has no "/.../*" suffix.
#[derive(Clone, Debug, PartialEq)]
pub struct DescKey {
    pub fingerprint: [u8; 4],
    pub origin_path: Vec<u32>,
    pub has_origin: bool,
    pub xpub: String,
    pub mainnet: bool,
    pub chains: Vec<u32>,
}

impl DescKey {
    pub fn parse(s: &str) -> Res<DescKey> {
        let bad = |why: &str| LwkError::generic(format!("invalid key {s:?}: {why}"));
        let (origin, rest) = match s.strip_prefix('[') {
            Some(r) => {
                let end = r.find(']').ok_or_else(|| bad("missing ]"))?;
                (Some(&r[..end]), &r[end + 1..])
            }
            None => (None, s),
        };
        let (xpub, suffix) = rest.split_once('/').map(|(x, r)| (x, Some(r))).unwrap_or((rest, None));
        let (mainnet, key) = parse_xpub(xpub)?;
        let (fingerprint, origin_path) = match origin {
            Some(o) => {
                let (fp, path) = o.split_once('/').unwrap_or((o, ""));
                let fp: [u8; 4] = hex_decode(fp)
                    .ok()
                    .and_then(|v| v.try_into().ok())
                    .ok_or_else(|| bad("fingerprint must be 8 hex digits"))?;
                (fp, parse_path(path)?)
            }
            None => (key_fingerprint(&key), Vec::new()),
        };
        let chains = match suffix {
            None => Vec::new(),
            Some(sfx) => {
                let c = sfx.strip_suffix("/*").ok_or_else(|| bad("derivation must end in /*"))?;
                let nums = c.strip_prefix('<').and_then(|c| c.strip_suffix('>')).unwrap_or(c);
                let v: Vec<u32> = nums.split(';').map(|n| n.parse::<u32>().map_err(|_| bad("bad chain"))).collect::<Res<_>>()?;
                if v.len() > 2 || (v.len() == 2 && v[0] == v[1]) {
                    return Err(bad("chains must be <a;b> or a single number"));
                }
                v
            }
        };
        Ok(DescKey { fingerprint, origin_path, has_origin: origin.is_some(), xpub: xpub.to_string(), mainnet, chains })
    }

    /// The child number used for chain 0 (external) or 1 (internal).
    pub fn chain_child(&self, chain: u32) -> u32 {
        *self.chains.get(chain as usize).or(self.chains.first()).unwrap_or(&chain)
    }

    /// (pubkey, fingerprint, full path) at chain/index.
    pub fn derive(&self, chain: u32, index: u32) -> ([u8; 33], [u8; 4], Vec<u32>) {
        let c = self.chain_child(chain);
        let mut path = self.origin_path.clone();
        path.extend([c, index]);
        (child_pubkey(&self.xpub, c, index), self.fingerprint, path)
    }
}

impl std::fmt::Display for DescKey {
    fn fmt(&self, f: &mut std::fmt::Formatter) -> std::fmt::Result {
        if self.has_origin {
            let p = format_path(&self.origin_path);
            write!(f, "[{}{}{}]", hex_encode(&self.fingerprint), if p.is_empty() { "" } else { "/" }, p)?;
        }
        f.write_str(&self.xpub)?;
        match self.chains.as_slice() {
            [] => Ok(()),
            [c] => write!(f, "/{c}/*"),
            [a, b, ..] => write!(f, "/<{a};{b}>/*"),
        }
    }
}

#[derive(Clone, Debug)]
pub struct Descriptor {
    /// Text without the checksum.
    pub text: String,
    pub kind: DescKind,
    pub keys: Vec<DescKey>,
    pub threshold: usize,
    pub sorted: bool,
    pub master_blinding: [u8; 32],
    pub mainnet: bool,
}

object!(wolletdescriptor, Descriptor);

const INPUT_CHARSET: &str =
    "0123456789()[],'/*abcdefgh@:$%{}IJKLMNOPQRSTUVWXYZ&+-.;<=>?!^_|~ijklmnopqrstuvwxyzABCDEFGH`#\"\\ ";
const CHECKSUM_CHARSET: &[u8] = b"qpzry9x8gf2tvdw0s3jn54khce6mua7l";

/// The 8-character descriptor checksum (BIP 380).
pub fn desc_checksum(s: &str) -> Res<String> {
    fn polymod(c: u64, v: u64) -> u64 {
        const G: [u64; 5] = [0xf5dee51989, 0xa9fdca3312, 0x1bab10e32d, 0x3706b1677a, 0x644d626ffd];
        let top = c >> 35;
        let mut c = (c & 0x7_ffff_ffff) << 5 ^ v;
        for (i, g) in G.iter().enumerate() {
            if (top >> i) & 1 == 1 {
                c ^= g;
            }
        }
        c
    }
    let (mut c, mut cls, mut count) = (1u64, 0u64, 0);
    for ch in s.chars() {
        let pos = INPUT_CHARSET.find(ch).ok_or_else(|| LwkError::generic(format!("invalid character {ch:?} in descriptor")))? as u64;
        c = polymod(c, pos & 31);
        cls = cls * 3 + (pos >> 5);
        count += 1;
        if count == 3 {
            c = polymod(c, cls);
            cls = 0;
            count = 0;
        }
    }
    if count > 0 {
        c = polymod(c, cls);
    }
    for _ in 0..8 {
        c = polymod(c, 0);
    }
    c ^= 1;
    Ok((0..8).map(|j| CHECKSUM_CHARSET[((c >> (5 * (7 - j))) & 31) as usize] as char).collect())
}

/// The inside of `name(...)` when `s` is exactly that call.
fn inside<'a>(s: &'a str, name: &str) -> Option<&'a str> {
    s.strip_prefix(name)?.strip_prefix('(')?.strip_suffix(')')
}

/// Splits at the commas outside parentheses.
fn split_top(s: &str) -> Vec<&str> {
    let (mut depth, mut start, mut out) = (0i32, 0, Vec::new());
    for (i, c) in s.char_indices() {
        match c {
            '(' => depth += 1,
            ')' => depth -= 1,
            ',' if depth == 0 => {
                out.push(&s[start..i]);
                start = i + 1;
            }
            _ => {}
        }
    }
    out.push(&s[start..]);
    out
}

impl Descriptor {
    pub fn parse(s: &str) -> Res<Descriptor> {
        let s = s.trim();
        let text = match s.split_once('#') {
            Some((t, sum)) => {
                if desc_checksum(t)? != sum {
                    return Err(LwkError::generic(format!("invalid descriptor checksum: {sum}")));
                }
                t
            }
            None => s,
        };
        desc_checksum(text)?;
        let bad = |why: &str| LwkError::generic(format!("invalid descriptor: {why}"));
        let args = split_top(inside(text, "ct").ok_or_else(|| bad("must be ct(blinding key, descriptor)"))?);
        let [blinding, body] = args[..] else { return Err(bad("ct takes two arguments")) };
        let (kind, inner) = if let Some(k) = inside(body, "elwpkh") {
            (DescKind::Wpkh, k)
        } else if let Some(k) = inside(body, "elsh").and_then(|b| inside(b, "wpkh")) {
            (DescKind::ShWpkh, k)
        } else if let Some(m) = inside(body, "elwsh") {
            (DescKind::WshMulti, m)
        } else if let Some(m) = inside(body, "elsh").and_then(|b| inside(b, "wsh")) {
            (DescKind::ShWshMulti, m)
        } else {
            return Err(bad("supported forms are elwpkh, elsh(wpkh), elwsh(multi) and elsh(wsh(multi))"));
        };
        let (keys, threshold, sorted) = match kind {
            DescKind::Wpkh | DescKind::ShWpkh => (vec![DescKey::parse(inner)?], 1, false),
            _ => {
                let (m, sorted) = match (inside(inner, "multi"), inside(inner, "sortedmulti")) {
                    (Some(m), _) => (m, false),
                    (_, Some(m)) => (m, true),
                    _ => return Err(bad("expected multi or sortedmulti")),
                };
                let parts = split_top(m);
                let k: usize = parts[0].parse().map_err(|_| bad("bad threshold"))?;
                let keys = parts[1..].iter().map(|p| DescKey::parse(p)).collect::<Res<Vec<_>>>()?;
                if k == 0 || k > keys.len() || keys.len() > 16 {
                    return Err(bad("threshold must be between 1 and the number of keys (at most 16)"));
                }
                (keys, k, sorted)
            }
        };
        if keys.iter().any(|k| k.chains.is_empty()) {
            return Err(bad("keys must end in /<0;1>/* or /N/*"));
        }
        let mainnet = keys[0].mainnet;
        if keys.iter().any(|k| k.mainnet != mainnet) {
            return Err(bad("keys mix mainnet and testnet"));
        }
        let hex32 = |h: &str| -> Res<[u8; 32]> {
            hex_decode(h).ok().and_then(|v| v.try_into().ok()).ok_or_else(|| bad("blinding key must be 64 hex digits"))
        };
        let master_blinding = if let Some(h) = inside(blinding, "slip77") {
            hex32(h)?
        } else if blinding == "elip151" {
            sha256(format!("elip151{body}").as_bytes())
        } else {
            hex32(blinding)?
        };
        Ok(Descriptor { text: text.to_string(), kind, keys, threshold, sorted, master_blinding, mainnet })
    }

    /// Builds the text of a descriptor from its parts (then parses it).
    pub fn build(blinding: &str, kind: DescKind, threshold: usize, keys: &[DescKey]) -> Res<Descriptor> {
        let ks: Vec<String> = keys.iter().map(|k| k.to_string()).collect();
        let multi = format!("multi({threshold},{})", ks.join(","));
        let body = match kind {
            DescKind::Wpkh => format!("elwpkh({})", ks[0]),
            DescKind::ShWpkh => format!("elsh(wpkh({}))", ks[0]),
            DescKind::WshMulti => format!("elwsh({multi})"),
            DescKind::ShWshMulti => format!("elsh(wsh({multi}))"),
        };
        Descriptor::parse(&format!("ct({blinding},{body})"))
    }

    pub fn checksum(&self) -> String {
        desc_checksum(&self.text).unwrap()
    }

    /// AMP0 accounts are 2-of-2 multisig wrapped in P2SH.
    pub fn is_amp0(&self) -> bool {
        self.kind == DescKind::ShWshMulti && self.threshold == 2 && self.keys.len() == 2
    }

    /// (pubkey, fingerprint, full path) of each key at chain (0 external, 1 internal) and index,
    /// in script order (sorted for sortedmulti).
    pub fn pubkeys(&self, chain: u32, index: u32) -> Vec<([u8; 33], [u8; 4], Vec<u32>)> {
        let mut v: Vec<_> = self.keys.iter().map(|k| k.derive(chain, index)).collect();
        if self.sorted {
            v.sort_by(|a, b| a.0.cmp(&b.0));
        }
        v
    }

    /// The script that signatures commit to: for wpkh the P2PKH-style script of the key, for
    /// multisig `OP_k <keys> OP_n OP_CHECKMULTISIG`.
    pub fn witness_script(&self, chain: u32, index: u32) -> Vec<u8> {
        let pks = self.pubkeys(chain, index);
        match self.kind {
            DescKind::Wpkh | DescKind::ShWpkh => [&[0x76, 0xa9, 0x14][..], &hash20(&pks[0].0), &[0x88, 0xac]].concat(),
            _ => {
                let mut s = vec![0x50 + self.threshold as u8];
                for (pk, ..) in &pks {
                    s.push(33);
                    s.extend_from_slice(pk);
                }
                s.extend([0x50 + pks.len() as u8, 0xae]);
                s
            }
        }
    }

    /// The segwit script inside P2SH, for the sh-wrapped kinds.
    pub fn redeem_script(&self, chain: u32, index: u32) -> Option<Vec<u8>> {
        let ws = self.witness_script(chain, index);
        match self.kind {
            DescKind::ShWpkh => Some([&[0, 0x14][..], &ws[3..23]].concat()),
            DescKind::ShWshMulti => Some([&[0, 0x20][..], &sha256(&ws)].concat()),
            _ => None,
        }
    }

    pub fn script_pubkey(&self, chain: u32, index: u32) -> Vec<u8> {
        if let Some(r) = self.redeem_script(chain, index) {
            return [&[0xa9, 0x14][..], &hash20(&r), &[0x87]].concat();
        }
        let ws = self.witness_script(chain, index);
        match self.kind {
            DescKind::Wpkh => [&[0, 0x14][..], &ws[3..23]].concat(),
            _ => [&[0, 0x20][..], &sha256(&ws)].concat(),
        }
    }

    pub fn blinding_privkey(&self, script: &[u8]) -> [u8; 32] {
        sha256(&[&self.master_blinding[..], script].concat())
    }

    /// The confidential address at chain/index.
    pub fn address(&self, chain: u32, index: u32, network: &Network) -> Address {
        let script = self.script_pubkey(chain, index);
        let bk = pubkey_of(&self.blinding_privkey(&script));
        Address::from_script(&script, Some(bk), network).expect("descriptor scripts have addresses")
    }

    /// Descriptor wallet id: hex of a hash of the network and the descriptor text.
    pub fn dwid(&self, network: &Network) -> String {
        hex_encode(&sha256(format!("dwid/{}/{}", network.name(), self.text).as_bytes())[..16])
    }

    pub fn url_encoded(&self) -> String {
        self.to_string()
            .bytes()
            .map(|b| if b.is_ascii_alphanumeric() || b"-_.~".contains(&b) { (b as char).to_string() } else { format!("%{b:02X}") })
            .collect()
    }
}

/// A 20-byte hash (the first 20 bytes of sha256).
pub fn hash20(data: &[u8]) -> [u8; 20] {
    sha256(data)[..20].try_into().unwrap()
}

impl std::fmt::Display for Descriptor {
    fn fmt(&self, f: &mut std::fmt::Formatter) -> std::fmt::Result {
        write!(f, "{}#{}", self.text, self.checksum())
    }
}

/// Chain enum in buffers: i32 tag 1 External, 2 Internal; as 0 / 1 here.
pub fn read_chain(r: &mut Reader) -> Res<u32> {
    match r.i32()? {
        t @ (1 | 2) => Ok(t as u32 - 1),
        t => Err(LwkError::generic(format!("invalid Chain tag {t}"))),
    }
}

pub fn write_chain(w: &mut Writer, chain: u32) {
    w.i32(chain as i32 + 1);
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_wolletdescriptor_new(descriptor: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Descriptor::parse(&lift_string(descriptor))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletdescriptor_derive_blinding_key(ptr: Ptr, script_pubkey: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let d = take::<Descriptor>(ptr);
        let key = d.blinding_privkey(&take::<Script>(script_pubkey).bytes);
        Ok(lower_with(|w| w.option(Some(key), |w, k| w.ptr(into_ptr(SecretKey { bytes: k })))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletdescriptor_dwid(ptr: Ptr, network: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Descriptor>(ptr).dwid(&take::<Network>(network)))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletdescriptor_is_amp0(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<Descriptor>(ptr).is_amp0() as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletdescriptor_is_mainnet(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<Descriptor>(ptr).mainnet as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletdescriptor_script_pubkey(ptr: Ptr, ext_int: RustBuffer, index: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let d = take::<Descriptor>(ptr);
        let chain = lift_with(ext_int, read_chain)?;
        Ok(into_ptr(Script { bytes: d.script_pubkey(chain, index) }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletdescriptor_url_encoded_descriptor(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Descriptor>(ptr).url_encoded())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletdescriptor_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Descriptor>(ptr).to_string())))
}

// ---- DescriptorPublicKey ----

pub struct DescriptorPublicKey {
    pub key: DescKey,
}

object!(descriptorpublickey, DescriptorPublicKey);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_descriptorpublickey_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(DescriptorPublicKey { key: DescKey::parse(lift_string(s).trim())? })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_descriptorpublickey_derivation_path(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let k = take::<DescriptorPublicKey>(ptr);
        let path = DerivationPath { path: k.key.origin_path.clone() };
        Ok(lower_with(|w| w.option(Some(path), |w, p| w.ptr(into_ptr(p)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_descriptorpublickey_fingerprint(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let fp = hex_encode(&take::<DescriptorPublicKey>(ptr).key.fingerprint);
        Ok(lower_with(|w| w.option(Some(fp), |w, s| w.string(&s))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_descriptorpublickey_xpub(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let x = take::<DescriptorPublicKey>(ptr).key.xpub.clone();
        Ok(lower_with(|w| w.option(Some(x), |w, s| w.string(&s))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_descriptorpublickey_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<DescriptorPublicKey>(ptr).key.to_string())))
}
