#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (a filled rectangle, or a disc with --round)
in one colour on a transparent ground. usage: png.py OUT.png WIDTH HEIGHT RRGGBB [--round]"""
import struct, sys, zlib

def png(path, w, h, rgb, round_=False):
    r, g, b = int(rgb[0:2], 16), int(rgb[2:4], 16), int(rgb[4:6], 16)
    rows = []
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            inside = not round_ or ((x + .5 - w / 2) / (w / 2)) ** 2 + ((y + .5 - h / 2) / (h / 2)) ** 2 <= 1
            row += bytes([r, g, b, 255 if inside else 0])
        rows.append(bytes(row))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b"")
    open(path, "wb").write(data)

if __name__ == "__main__":
    png(sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], "--round" in sys.argv)
