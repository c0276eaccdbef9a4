// Stand-in for the native `lwk` library: Script, a value type holding the script bytes.
use crate::buf::{lift_bytes, lift_string, lower_bytes, lower_string};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::obj::{into_ptr, take, Ptr};
use crate::sha256::{hex_decode, hex_encode, sha256};

pub struct Script {
    pub bytes: Vec<u8>,
}

object!(script, Script);

const OP_PUSHDATA1: u8 = 0x4c;
const OP_PUSHDATA2: u8 = 0x4d;
const OP_PUSHDATA4: u8 = 0x4e;
pub const OP_RETURN: u8 = 0x6a;

/// Opcode names; the first name of a byte is the one `to_asm` writes. OP_1..OP_16 are 0x51..0x60
/// (added in `op_name` / `op_byte`); OP_PUSHNUM_n, OP_TRUE and OP_FALSE are accepted as aliases.
const OPS: &[(u8, &str)] = &[
    (0x00, "OP_0"), (0x00, "OP_FALSE"), (0x4f, "OP_1NEGATE"), (0x50, "OP_RESERVED"), (0x51, "OP_TRUE"),
    (0x61, "OP_NOP"), (0x62, "OP_VER"), (0x63, "OP_IF"), (0x64, "OP_NOTIF"), (0x65, "OP_VERIF"),
    (0x66, "OP_VERNOTIF"), (0x67, "OP_ELSE"), (0x68, "OP_ENDIF"), (0x69, "OP_VERIFY"), (0x6a, "OP_RETURN"),
    (0x6b, "OP_TOALTSTACK"), (0x6c, "OP_FROMALTSTACK"), (0x6d, "OP_2DROP"), (0x6e, "OP_2DUP"),
    (0x6f, "OP_3DUP"), (0x70, "OP_2OVER"), (0x71, "OP_2ROT"), (0x72, "OP_2SWAP"), (0x73, "OP_IFDUP"),
    (0x74, "OP_DEPTH"), (0x75, "OP_DROP"), (0x76, "OP_DUP"), (0x77, "OP_NIP"), (0x78, "OP_OVER"),
    (0x79, "OP_PICK"), (0x7a, "OP_ROLL"), (0x7b, "OP_ROT"), (0x7c, "OP_SWAP"), (0x7d, "OP_TUCK"),
    (0x7e, "OP_CAT"), (0x7f, "OP_SUBSTR"), (0x80, "OP_LEFT"), (0x81, "OP_RIGHT"), (0x82, "OP_SIZE"),
    (0x83, "OP_INVERT"), (0x84, "OP_AND"), (0x85, "OP_OR"), (0x86, "OP_XOR"), (0x87, "OP_EQUAL"),
    (0x88, "OP_EQUALVERIFY"), (0x89, "OP_RESERVED1"), (0x8a, "OP_RESERVED2"), (0x8b, "OP_1ADD"),
    (0x8c, "OP_1SUB"), (0x8d, "OP_2MUL"), (0x8e, "OP_2DIV"), (0x8f, "OP_NEGATE"), (0x90, "OP_ABS"),
    (0x91, "OP_NOT"), (0x92, "OP_0NOTEQUAL"), (0x93, "OP_ADD"), (0x94, "OP_SUB"), (0x95, "OP_MUL"),
    (0x96, "OP_DIV"), (0x97, "OP_MOD"), (0x98, "OP_LSHIFT"), (0x99, "OP_RSHIFT"), (0x9a, "OP_BOOLAND"),
    (0x9b, "OP_BOOLOR"), (0x9c, "OP_NUMEQUAL"), (0x9d, "OP_NUMEQUALVERIFY"), (0x9e, "OP_NUMNOTEQUAL"),
    (0x9f, "OP_LESSTHAN"), (0xa0, "OP_GREATERTHAN"), (0xa1, "OP_LESSTHANOREQUAL"),
    (0xa2, "OP_GREATERTHANOREQUAL"), (0xa3, "OP_MIN"), (0xa4, "OP_MAX"), (0xa5, "OP_WITHIN"),
    (0xa6, "OP_RIPEMD160"), (0xa7, "OP_SHA1"), (0xa8, "OP_SHA256"), (0xa9, "OP_HASH160"),
    (0xaa, "OP_HASH256"), (0xab, "OP_CODESEPARATOR"), (0xac, "OP_CHECKSIG"), (0xad, "OP_CHECKSIGVERIFY"),
    (0xae, "OP_CHECKMULTISIG"), (0xaf, "OP_CHECKMULTISIGVERIFY"), (0xb0, "OP_NOP1"),
    (0xb1, "OP_CHECKLOCKTIMEVERIFY"), (0xb2, "OP_CHECKSEQUENCEVERIFY"), (0xb3, "OP_NOP4"),
    (0xb4, "OP_NOP5"), (0xb5, "OP_NOP6"), (0xb6, "OP_NOP7"), (0xb7, "OP_NOP8"), (0xb8, "OP_NOP9"),
    (0xb9, "OP_NOP10"), (0xba, "OP_CHECKSIGADD"),
];

fn op_name(b: u8) -> String {
    if (0x51..=0x60).contains(&b) {
        return format!("OP_{}", b - 0x50);
    }
    match OPS.iter().find(|(x, _)| *x == b) {
        Some((_, n)) => n.to_string(),
        None => format!("OP_UNKNOWN_0x{b:02x}"),
    }
}

fn op_byte(name: &str) -> Option<u8> {
    let num = name.strip_prefix("OP_PUSHNUM_").or_else(|| name.strip_prefix("OP_"));
    if let Some(n) = num.and_then(|n| n.parse::<u8>().ok()).filter(|n| (1..=16).contains(n)) {
        return Some(0x50 + n);
    }
    if let Some(h) = name.strip_prefix("OP_UNKNOWN_0x") {
        return u8::from_str_radix(h, 16).ok();
    }
    OPS.iter().find(|(_, n)| *n == name).map(|(b, _)| *b)
}

/// Appends a minimal push of `data` (direct length, then OP_PUSHDATA1/2/4).
pub fn push_slice(out: &mut Vec<u8>, data: &[u8]) {
    let n = data.len();
    if n < OP_PUSHDATA1 as usize {
        out.push(n as u8);
    } else if n <= 0xff {
        out.extend_from_slice(&[OP_PUSHDATA1, n as u8]);
    } else if n <= 0xffff {
        out.push(OP_PUSHDATA2);
        out.extend_from_slice(&(n as u16).to_le_bytes());
    } else {
        out.push(OP_PUSHDATA4);
        out.extend_from_slice(&(n as u32).to_le_bytes());
    }
    out.extend_from_slice(data);
}

impl Script {
    /// Parses asm: opcode names, `OP_PUSHBYTES_n <hex>`, `OP_PUSHDATA1|2|4 <hex>` and bare hex
    /// pushes (written as minimal pushes).
    pub fn from_asm(s: &str) -> Res<Script> {
        let mut out = Vec::new();
        let mut toks = s.split_whitespace();
        while let Some(t) = toks.next() {
            let mut data = |what: &str| -> Res<Vec<u8>> {
                let h = toks.next().ok_or_else(|| LwkError::generic(format!("{what} without data")))?;
                hex_decode(h)
            };
            if let Some(n) = t.strip_prefix("OP_PUSHBYTES_") {
                let n: usize = n.parse().ok().filter(|n| *n <= 75).ok_or_else(|| LwkError::generic(format!("invalid opcode {t}")))?;
                let d = data(t)?;
                if d.len() != n {
                    return Err(LwkError::generic(format!("{t} followed by {} bytes", d.len())));
                }
                out.push(n as u8);
                out.extend_from_slice(&d);
            } else if t == "OP_PUSHDATA1" || t == "OP_PUSHDATA2" || t == "OP_PUSHDATA4" {
                let d = data(t)?;
                let n = d.len();
                match t {
                    "OP_PUSHDATA1" if n <= 0xff => out.extend_from_slice(&[OP_PUSHDATA1, n as u8]),
                    "OP_PUSHDATA2" if n <= 0xffff => {
                        out.push(OP_PUSHDATA2);
                        out.extend_from_slice(&(n as u16).to_le_bytes());
                    }
                    "OP_PUSHDATA4" => {
                        out.push(OP_PUSHDATA4);
                        out.extend_from_slice(&(n as u32).to_le_bytes());
                    }
                    _ => return Err(LwkError::generic(format!("{t} data too long"))),
                }
                out.extend_from_slice(&d);
            } else if let Some(b) = op_byte(t) {
                out.push(b);
            } else if !t.starts_with("OP_") && !t.is_empty() && t.len() % 2 == 0 && t.bytes().all(|c| c.is_ascii_hexdigit()) {
                push_slice(&mut out, &hex_decode(t)?);
            } else {
                return Err(LwkError::generic(format!("invalid script token {t:?}")));
            }
        }
        Ok(Script { bytes: out })
    }

    /// Asm text, the inverse of `from_asm`: opcode names, `OP_PUSHBYTES_n <hex>`,
    /// `OP_PUSHDATA1|2|4 <hex>`; a push running past the end ends with `<push past end>`.
    pub fn to_asm(&self) -> String {
        let b = &self.bytes;
        let mut parts: Vec<String> = Vec::new();
        let mut i = 0;
        while i < b.len() {
            let op = b[i];
            i += 1;
            let (name, size_len) = match op {
                0x01..=0x4b => (format!("OP_PUSHBYTES_{op}"), 0),
                OP_PUSHDATA1 => ("OP_PUSHDATA1".to_string(), 1),
                OP_PUSHDATA2 => ("OP_PUSHDATA2".to_string(), 2),
                OP_PUSHDATA4 => ("OP_PUSHDATA4".to_string(), 4),
                _ => {
                    parts.push(op_name(op));
                    continue;
                }
            };
            parts.push(name);
            let n = if size_len == 0 {
                op as usize
            } else if i + size_len > b.len() {
                parts.push("<push past end>".into());
                break;
            } else {
                let mut le = [0u8; 4];
                le[..size_len].copy_from_slice(&b[i..i + size_len]);
                i += size_len;
                u32::from_le_bytes(le) as usize
            };
            if i + n > b.len() {
                parts.push("<push past end>".into());
                break;
            }
            parts.push(hex_encode(&b[i..i + n]));
            i += n;
        }
        parts.join(" ")
    }

    pub fn is_provably_unspendable(&self) -> bool {
        self.bytes.first() == Some(&OP_RETURN) || self.bytes.len() > 10_000
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_script_new(hex: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let h = lift_string(hex);
        let bytes = hex_decode(&h).map_err(|_| LwkError::generic(format!("invalid script hex: {h:?}")))?;
        Ok(into_ptr(Script { bytes }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_script_empty(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Script { bytes: Vec::new() })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_script_from_bytes(bytes: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Script { bytes: lift_bytes(bytes)? })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_script_from_string(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Script::from_asm(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_script_new_op_return(data: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let mut bytes = vec![OP_RETURN];
        push_slice(&mut bytes, &lift_bytes(data)?);
        Ok(into_ptr(Script { bytes }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_script_bytes(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<Script>(ptr).bytes)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_script_to_bytes(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<Script>(ptr).bytes)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_script_is_provably_unspendable(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<Script>(ptr).is_provably_unspendable() as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_script_jet_sha256_hex(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&sha256(&take::<Script>(ptr).bytes)))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_script_to_asm(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Script>(ptr).to_asm())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_script_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<Script>(ptr).bytes))))
}
