#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every entry of the given com.jalrarex.common.R
whose resource is defined under src/main/res to the number that R names, so that aapt's
table and that R agree. Run from the project root after adding or removing such resources."""
import os, re

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R = os.path.join(ROOT, 'src/main/java/com/jalrarex/common/R.java')
OUT = os.path.join(RES, 'values/public.xml')

defined = set()
declared_ids = set()  # ids declared as values items; the others are declared here, as aapt needs
for d in sorted(os.listdir(RES)):
    t = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, f)
        if path == OUT:
            continue
        text = open(path, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
        if t == 'values':
            for tag, name in re.findall(r'<(\w+(?:-\w+)?)\s[^>]*?name="([^"]+)"', text):
                kind = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                        'item': None, 'enum': None, 'flag': None}.get(tag, tag)
                if kind:
                    defined.add((kind, name.replace('.', '_')))
            for kind, name in re.findall(r'<item\s[^>]*?type="(\w+)"[^>]*?name="([^"]+)"', text) + \
                    [(k, n) for n, k in re.findall(r'<item\s[^>]*?name="([^"]+)"[^>]*?type="(\w+)"', text)]:
                defined.add((kind, name))
                if kind == 'id':
                    declared_ids.add(name)
        else:
            defined.add((t, f.split('.')[0]))
        defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))

lines, items, kind = [], [], None
for line in open(R, encoding='utf-8'):
    m = re.search(r'static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.search(r'static final int (\w+) = (0x7f[0-9a-fA-F]{6});', line)
    if m and kind != 'styleable' and (kind, m.group(1)) in defined:
        lines.append('  <public type="%s" name="%s" id="%s"/>' % (kind, m.group(1), m.group(2)))
        if kind == 'id' and m.group(1) not in declared_ids:
            items.append('  <item type="id" name="%s"/>' % m.group(1))

with open(OUT, 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-common-r.py from com.jalrarex.common.R: do not edit. -->\n<resources>\n')
    out.write(''.join(l + '\n' for l in items + lines))
    out.write('</resources>\n')
print('%d entries pinned' % sum('<public' in l for l in lines))
