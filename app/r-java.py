#!/usr/bin/env python3
"""Writes R.java files from aapt's R.txt: one for each R package of the app (all symbols, the
app's ids) and one for each library AAR (the symbols of its own R.txt, with the app's ids).
com.taltalia.cloud and com.taltalia.qvtelegram keep the R.java of their own sources."""
import os
import re
import sys

APP_PACKAGES = """com.taltalia.eye com.taltalia.core com.taltalia.common com.velvelix.mvpart
com.taltalia.eye.account com.taltalia.eye.alarm com.taltalia.eye.compaths com.taltalia.eye.device.add
com.taltalia.eye.device.config com.taltalia.eye.device.config.iot com.taltalia.eye.device.manage
com.taltalia.eye.device.net.config com.taltalia.eye.file com.taltalia.eye.main com.taltalia.eye.play
com.taltalia.eye.setting com.taltalia.qvfun.alarm com.taltalia.qvfun.common.activity
com.taltalia.qvfun.device_setting com.taltalia.qvfun.playback com.taltalia.qvfun.preview""".split()

r_txt, gen, aars = sys.argv[1:4]
symbols = {}
for line in open(r_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    symbols.setdefault(typ, {})[name] = (kind, value)


def write(package, wanted):
    body = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(symbols):
        names = [n for n in symbols[typ] if wanted is None or (typ, n) in wanted]
        if not names:
            continue
        body.append('  public static final class %s {' % typ)
        for n in sorted(names):
            kind, value = symbols[typ][n]
            if kind == 'int[]':
                body.append('    public static final int[] %s = %s;' % (n, value))
            else:
                body.append('    public static final int %s = %s;' % (n, value))
        body.append('  }')
    body.append('}')
    path = os.path.join(gen, *package.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as f:
        f.write('\n'.join(body) + '\n')


for p in APP_PACKAGES:
    write(p, None)
done = set(APP_PACKAGES)
for lib in sorted(os.listdir(aars)):
    manifest, txt = os.path.join(aars, lib, 'AndroidManifest.xml'), os.path.join(aars, lib, 'R.txt')
    if not (os.path.exists(manifest) and os.path.exists(txt)) or os.path.getsize(txt) == 0:
        continue
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    if not m or m.group(1) in done or m.group(1).startswith('android.support') or m.group(1).startswith('android.arch'):
        continue
    wanted = set()
    for line in open(txt):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            wanted.add((parts[1], parts[2]))
    done.add(m.group(1))
    write(m.group(1), wanted)
