#!/usr/bin/env python3
"""Copies the kotlin-android-extensions jar, turning its 'plugin removed' ERROR report into a WARNING.

The report reads CompilerMessageSeverity.ERROR in AndroidComponentRegistrar$Companion; the field's name is a
constant-pool entry of that class, so it is rewritten there. Usage: patch_plugin.py IN.jar OUT.jar
"""
import struct, sys, zipfile

TARGET = 'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class'
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def patch(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i = bytearray(data[:10]), 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            if text == b'ERROR':
                text = b'WARNING'
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + n
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item.filename)
        dst.writestr(item, patch(data) if item.filename == TARGET else data)
