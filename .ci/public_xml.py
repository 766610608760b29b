#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (each resource that exists gets the id the given R.java gives it)
and src/main/res/values/ids.xml (every R.id). Run after adding a resource: python3 .ci/public_xml.py"""
import os, re, glob
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
RJ = 'src/main/java/com/melvonia/onejobs/R.java'
RES = 'src/main/res'
r = open(RJ, encoding='utf-8').read()
ids = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', r, re.S):
    if m.group(1) != 'styleable':
        ids[m.group(1)] = re.findall(r'int (\w+)=(0x[0-9a-f]+);', m.group(2))
with open(f'{RES}/values/ids.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines(f'    <item type="id" name="{n}"/>\n' for n, _ in ids['id'])
    f.write('</resources>\n')
have = {t: {} for t in ids}
for path in glob.glob(f'{RES}/*/*'):
    folder, name = path.split('/')[-2:]
    t = folder.split('-')[0]
    if t != 'values':
        have.setdefault(t, {})[name.split('.')[0]] = name.split('.')[0]
        continue
    if name == 'public.xml':
        continue
    x = open(path, encoding='utf-8').read()
    for tag, rtype, rname in re.findall(r'<(\w+-?\w*)(?:\s+type="(\w+)")?\s+name="([\w.:]+)"', x):
        if tag == 'declare-styleable':
            continue
        t = rtype or {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
        if t == 'attr' and rname.startswith('android:'):
            continue
        have.setdefault(t, {})[rname.replace('.', '_')] = rname
with open(f'{RES}/values/public.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, entries in ids.items():
        for n, v in entries:
            if n in have.get(t, {}):
                f.write(f'    <public type="{t}" name="{have[t][n]}" id="{v}"/>\n')
    f.write('</resources>\n')
