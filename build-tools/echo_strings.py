#!/usr/bin/env python3
"""List string values in src/main/res/values/*.xml that only repeat their key's words
(case-insensitive, optional trailing number). Usage: echo_strings.py [--suffix] [root]"""
import re, sys, glob, os
import xml.etree.ElementTree as ET
args = [a for a in sys.argv[1:] if not a.startswith('--')]
suffix = '--suffix' in sys.argv
root = args[0] if args else '.'
def words(s):
    return re.sub(r'[^a-z0-9]+', ' ', s.lower()).split()
for f in sorted(glob.glob(os.path.join(root, 'src/main/res/values/*.xml'))):
    try:
        tree = ET.parse(f)
    except ET.ParseError:
        continue
    for el in tree.getroot():
        if el.tag != 'string':
            continue
        name = el.get('name'); val = ''.join(el.itertext()).strip().strip('"')
        if not val:
            continue
        kw, vw = words(name), words(val)
        if not vw:
            continue
        strip = lambda w: w[:-1] if w and w[-1].isdigit() else w
        k2, v2 = strip(kw), strip(vw)
        hit = vw == kw or v2 == k2 or vw == k2 or v2 == kw
        if not hit and suffix and len(vw) < len(kw):
            hit = kw[-len(vw):] == vw or k2[-len(v2):] == v2 if v2 else False
        if hit:
            print(f"{os.path.basename(f)}\t{name}\t{val}")
