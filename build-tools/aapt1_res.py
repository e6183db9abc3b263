#!/usr/bin/env python3
"""Compile app + AAR resources with aapt1 for Robolectric (binary resources mode).

  1. copy every res dir (app first, then each AAR in Maven order) to <work>/res/NNN-<name>/,
     rewriting what aapt1 (Debian aapt v0.2, framework-res API 29) rejects (see RULES below);
  2. run aapt once: -S app -S aar1 ... --auto-add-overlay -I framework-res.apk
     -F <work>/resources.ap_ -J <r-out> (app package + --extra-packages) --output-text-symbols;
  3. write a small R.java per AAR package from the AAR's R.txt with the final ids
     (--library-r extra-packages makes aapt write a full copy of the app R per package instead);
  4. write com/android/tools/test_config.properties (read by Robolectric from the class path).

The AAR list comes from <aar-root>/aars.tsv (key, scope, android package, unpacked dir), written by
aar_classpath.groovy. Skips all work when inputs are unchanged. Python 3.8+, standard library only.
Usable by hand too: python3 aapt1_res.py --help
"""
import argparse
import hashlib
import os
import re
import shutil
import subprocess
import sys
import time
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
RES_AUTO = 'http://schemas.android.com/apk/res-auto'
AAPT = 'http://schemas.android.com/aapt'
for _p, _u in [('android', ANDROID), ('app', RES_AUTO), ('tools', 'http://schemas.android.com/tools'),
               ('aapt', AAPT), ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')]:
    ET.register_namespace(_p, _u)

A_ANDROID = '{%s}' % ANDROID
VERSION_Q = re.compile(r'^v(\d+)$')
FW_REF = re.compile(r'^[@?]\*?android:(?:([a-z-]+)/)?([A-Za-z0-9_.]+)$')
MACRO_REF = re.compile(r'^@macro/([A-Za-z0-9_.]+)$')
NONPOS_SUBST = re.compile(r'(?<!%)%(?![0-9]+\$)[-#+ 0,(]*[0-9]*(?:\.[0-9]+)?[a-zA-Z]')
UNSUPPORTED_TYPES = ('navigation',)   # aapt2-only resource type
ANY_FORMAT = 'reference|string|integer|boolean|color|float|dimension|fraction'
STATS = {}


def log(*a):
    print('[aapt1-res]', *a, file=sys.stderr)


def count(what, n=1):
    STATS[what] = STATS.get(what, 0) + n


# --------------------------------------------------------------------------- framework
def framework_public(aapt, apk, cache_file):
    """{type: set(names)} of the PUBLIC resources in framework-res.apk. aapt1 resolves android:X
    attributes and @android:type/X references only against these."""
    if not os.path.exists(cache_file) or os.path.getmtime(cache_file) < os.path.getmtime(apk):
        out = subprocess.run([aapt, 'dump', 'resources', apk], check=True,
                             stdout=subprocess.PIPE, universal_newlines=True).stdout
        rows = [m.group(1) + '/' + m.group(2) for m in
                re.finditer(r'spec resource 0x[0-9a-f]+ android:([a-z-]+)/(\S+): flags=0x([0-9a-f]+)', out)
                if int(m.group(3), 16) & 0x40000000]          # SPEC_PUBLIC
        with open(cache_file, 'w') as f:
            f.write('\n'.join(rows) + '\n')
    pub = {}
    with open(cache_file) as f:
        for line in f:
            t, _, n = line.strip().partition('/')
            if n:
                pub.setdefault(t, set()).add(n)
    return pub


# --------------------------------------------------------------------------- RULES
class Rewriter:
    def __init__(self, pub, max_api, macros):
        self.pub, self.max_api, self.macros = pub, max_api, macros
        self.attrs = pub.get('attr', set())
        self.new_ids, self.declared_ids = set(), set()   # per res dir

    def fw_ok(self, value):
        """False if value is @android:type/X or ?android:X that framework-res (API 29) lacks."""
        v = value.strip()
        m = FW_REF.match(v)
        if not m or v[1] == '*':
            return True
        return m.group(2) in self.pub.get(m.group(1) or 'attr', ())

    def expand(self, value, depth=0):
        """@macro/x -> the macro's text (aapt2 <macro>, material 1.11)."""
        m = MACRO_REF.match(value.strip()) if value else None
        if not m:
            return value
        if m.group(1) not in self.macros or depth > 10:
            raise SystemExit('unknown macro ' + value)
        count('@macro/x reference expanded')
        return self.expand(self.macros[m.group(1)], depth + 1)

    # values*/*.xml
    def values(self, root):
        for el in list(root):
            tag = el.tag
            if tag in ('macro', 'overlayable', 'staging-public-group', 'staging-public-group-final'):
                root.remove(el)
                count('<%s> removed' % tag)
                continue
            if tag == 'id':
                el.tag = 'item'
                el.set('type', 'id')
                count('<id name=x/> -> <item type="id" name=x/>')
            if tag == 'dimen' and (el.text or '').strip().endswith('%'):
                el.tag = 'item'
                el.set('type', 'dimen')
                el.set('format', 'fraction')
                count('<dimen>30%</dimen> -> <item type="dimen" format="fraction">')
            if el.tag == 'item' and el.get('type') == 'id':
                self.declared_ids.add(el.get('name'))
            if tag in ('string', 'plurals', 'string-array') and el.get('formatted') is None and \
                    any(len(NONPOS_SUBST.findall(''.join(x.itertext()))) > 1
                        for x in ([el] if tag == 'string' else list(el))):
                el.set('formatted', 'false')
                count('string with 2+ non-positional %s: formatted="false" added')
            if tag == 'declare-styleable':
                self.styleable(el)
                continue
            if tag == 'attr':
                continue
            if el.text and MACRO_REF.match(el.text.strip()):
                el.text = self.expand(el.text)
            if el.text and not self.fw_ok(el.text):
                root.remove(el)
                count('value referencing a framework resource > API %d removed' % self.max_api)
                continue
            for item in list(el):                     # style / array / plurals items
                if item.tag != 'item':
                    continue
                name = item.get('name', '')
                if item.text and MACRO_REF.match(item.text.strip()):
                    item.text = self.expand(item.text)
                if name.startswith('android:') and name[8:] not in self.attrs:
                    el.remove(item)
                    count('style item android:X (X > API %d) removed' % self.max_api)
                elif item.text and not self.fw_ok(item.text):
                    el.remove(item)
                    count('item referencing a framework resource > API %d removed' % self.max_api)

    def styleable(self, ds):
        seen = set()
        for a in list(ds):
            if a.tag != 'attr':
                continue
            name = a.get('name')
            if name in seen:
                ds.remove(a)
                count('duplicate <attr> in a declare-styleable removed')
                continue
            seen.add(name)
            if not name.startswith('android:'):
                continue
            if name[8:] in self.attrs:
                if a.get('format') or len(a):
                    a.attrib.pop('format', None)
                    for c in list(a):
                        a.remove(c)
                    count('format removed from <attr name="android:X"> in a declare-styleable')
            else:
                # Library code reads R.styleable.<S>_android_X on SDK > 29 (core's lStar): keep the
                # field and a valid index, backed by an app-local attr nothing ever sets.
                a.attrib.clear()
                a.set('name', 'android_' + name[8:])
                a.set('format', ANY_FORMAT)
                for c in list(a):
                    a.remove(c)
                count('styleable <attr name="android:X"> (X > API %d) -> local attr "android_X"' % self.max_api)

    # layout/drawable/color/anim/xml/... files (and the manifest); returns {new file name: root}
    def xmlfile(self, root, base, rtype):
        extracted = {}

        def walk(el):
            if isinstance(el.tag, str) and el.tag.startswith('android.support.'):
                el.tag = jetified(el.tag)
                count('layout view of the old support library -> AndroidX class')
            for k in list(el.attrib):
                v = el.attrib[k]
                if v.startswith('@+id/'):
                    self.new_ids.add(v[5:])
                if MACRO_REF.match(v.strip()):
                    v = self.expand(v)
                    el.set(k, v)
                if k.startswith(A_ANDROID) and k[len(A_ANDROID):] not in self.attrs:
                    del el.attrib[k]
                    count('XML attribute android:X (X > API %d) removed' % self.max_api)
                elif not self.fw_ok(v):
                    del el.attrib[k]
                    count('XML attribute referencing a framework resource > API %d removed' % self.max_api)
            for c in list(el):
                if c.tag != '{%s}attr' % AAPT:
                    walk(c)
                    continue
                # <aapt:attr name="android:drawable"><vector/></aapt:attr> (aapt2 inline resource):
                # move the child to its own file of the same type and reference it.
                kids = [k for k in c if isinstance(k.tag, str)]
                if len(kids) != 1:
                    raise SystemExit('%s: <aapt:attr> needs exactly one child' % base)
                el.remove(c)
                name = '%s__aapt%d' % (base, len(extracted) + 1)
                extracted[name] = kids[0]
                walk(kids[0])
                pfx, _, local = c.get('name').rpartition(':')
                el.set('{%s}%s' % (ANDROID if pfx == 'android' else RES_AUTO, local), '@%s/%s' % (rtype, name))
                count('<aapt:attr> inline XML moved to its own file')
        walk(root)
        return extracted


JETIFIER_MAP = {}


def jetified(cls):
    """A view class of the old support library under its AndroidX name (build-tools/jetifier-map.txt)."""
    if not JETIFIER_MAP:
        for line in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'jetifier-map.txt')):
            p = line.split()
            if len(p) == 2 and not line.startswith('#'):
                JETIFIER_MAP[p[0].replace('/', '.')] = p[1].replace('/', '.')
    return JETIFIER_MAP.get(cls, cls)


def write_xml(root, path):
    ET.ElementTree(root).write(path, encoding='utf-8', xml_declaration=True)


def dir_api(dirname):
    for q in dirname.split('-')[1:]:
        m = VERSION_Q.match(q)
        if m:
            return int(m.group(1))
    return 0


def collect_macros(res_dirs):
    macros = {}
    for rd in res_dirs:
        for d in sorted(os.listdir(rd)):
            if d.startswith('values'):
                for fn in sorted(os.listdir(os.path.join(rd, d))):
                    p = os.path.join(rd, d, fn)
                    if fn.endswith('.xml') and '<macro' in open(p, encoding='utf-8').read():
                        for el in ET.parse(p).getroot():
                            if el.tag == 'macro':
                                macros.setdefault(el.get('name'), (el.text or '').strip())
    return macros


def rewrite_res(src, dst, rw):
    os.makedirs(dst, exist_ok=True)
    rw.new_ids, rw.declared_ids = set(), set()
    for d in sorted(os.listdir(src)):
        sd = os.path.join(src, d)
        if not os.path.isdir(sd):
            continue
        if dir_api(d) > rw.max_api:
            count('res dir with -vNN, NN > %d, skipped' % rw.max_api)
            continue
        rtype = d.split('-')[0]
        if rtype in UNSUPPORTED_TYPES:
            raise SystemExit('%s: resource type "%s" is unknown to aapt1' % (sd, rtype))
        dd = os.path.join(dst, d)
        os.makedirs(dd, exist_ok=True)
        for fn in sorted(os.listdir(sd)):
            sp, dp = os.path.join(sd, fn), os.path.join(dd, fn)
            if not fn.endswith('.xml') or rtype == 'raw':
                shutil.copyfile(sp, dp)
                continue
            root = ET.parse(sp).getroot()
            if rtype == 'values':
                rw.values(root)
                write_xml(root, dp)
            else:
                extra = rw.xmlfile(root, fn[:-4], rtype)
                write_xml(root, dp)
                for name, el in extra.items():
                    write_xml(el, os.path.join(dd, name + '.xml'))
    undeclared = rw.new_ids - rw.declared_ids
    if undeclared:
        # aapt1 rejects forward references (@id/x used before @+id/x in the same file): declare all
        root = ET.Element('resources')
        for n in sorted(undeclared):
            ET.SubElement(root, 'item', type='id', name=n)
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        write_xml(root, os.path.join(dst, 'values', 'aapt1_declared_ids.xml'))
        count('values/aapt1_declared_ids.xml added (all @+id/x of the dir)')


def prepare_manifest(src, dst, package, rw):
    """aapt1 needs <manifest package=...> (AGP 7+ manifests may lack it) and rejects android:X
    attributes newer than API 29 (e.g. android:dataExtractionRules). Library manifests are not merged."""
    root = ET.parse(src).getroot()
    if not root.get('package'):
        root.set('package', package)
        count('manifest: package attribute added')
    for el in root.iter():
        for k, v in list(el.attrib.items()):
            if '${applicationId}' in v:
                el.set(k, v.replace('${applicationId}', root.get('package')))
    rw.xmlfile(root, 'manifest', 'xml')
    write_xml(root, dst)


# --------------------------------------------------------------------------- R classes
def read_symbols(rtxt):
    """R.txt: 'int attr foo 0x7f010000' / 'int[] styleable Foo { 0x.., .. }' / 'int styleable Foo_bar 0'."""
    syms = []
    with open(rtxt, encoding='utf-8') as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                syms.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return syms


def write_library_r(pkg, lib_syms, final, out_root):
    """R for one AAR package: the symbols of its R.txt with the app's final values (like AGP).
    Symbols whose resource was dropped (only in -v30+ dirs, or from older deps) become 0."""
    by_type, missing = {}, 0
    for kind, rtype, name, _ in lib_syms:
        v = final.get((kind, rtype, name))
        if v is None:
            missing += 1
            v = '{ }' if kind == 'int[]' else '0'
        by_type.setdefault(rtype, []).append((kind, name, 'new int[] ' + v if kind == 'int[]' else v))
    d = os.path.join(out_root, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('/* generated by aapt1_res.py from the AAR\'s R.txt */\npackage %s;\n\npublic final class R {\n' % pkg)
        for rtype in sorted(by_type):
            f.write('  public static final class %s {\n' % rtype)
            for kind, name, v in by_type[rtype]:
                f.write('    public static final %s %s = %s;\n' % (kind, name, v))
            f.write('  }\n')
        f.write('}\n')
    return missing


def write_delegating_r(app_pkg, pkgs, out_root):
    """The app R's nested classes lose `final`; each other package's R nests classes that extend
    them, so `pkg.R.id.x` is the app's `R.id.x` (the packaged app has one resource table)."""
    app_r = os.path.join(out_root, *app_pkg.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read()
    types = re.findall(r'public static final class (\w+) \{', text)
    text = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text)
    open(app_r, 'w', encoding='utf-8').write(text)
    for pkg in pkgs:
        d = os.path.join(out_root, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('/* generated by aapt1_res.py: the app\'s resource table under this package */\n')
            f.write('package %s;\n\npublic final class R {\n' % pkg)
            for t in types:
                f.write('  public static final class %s extends %s.R.%s {}\n' % (t, app_pkg, t))
            f.write('}\n')


# --------------------------------------------------------------------------- up-to-date check
def fingerprint(a, aars_text, dirs, files):
    h = hashlib.sha256()
    h.update(open(os.path.abspath(__file__), 'rb').read())
    h.update(repr(sorted(vars(a).items())).encode())
    h.update(aars_text.encode())
    for f in files:
        if os.path.exists(f):
            st = os.stat(f)
            h.update(('%s %d %d\n' % (f, st.st_size, st.st_mtime_ns)).encode())
    for d in dirs:
        for dp, dns, fns in os.walk(d):
            dns.sort()
            for fn in sorted(fns):
                st = os.stat(os.path.join(dp, fn))
                h.update(('%s/%s %d %d\n' % (dp, fn, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


# --------------------------------------------------------------------------- main
def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument('--aars', required=True, help='aars.tsv written by aar_classpath.groovy')
    ap.add_argument('--app-res', required=True)
    ap.add_argument('--manifest', required=True)
    ap.add_argument('--assets', default='')
    ap.add_argument('--package', required=True, help='app package (R class package)')
    ap.add_argument('--extra-packages', default='', help='more R packages used by app code, ":"-separated')
    ap.add_argument('--extra-packages-file', default='',
                    help='file with more R packages used by app code, one a line; each gets an R whose '
                         'nested classes extend the app R\'s (one table, no copies)')
    ap.add_argument('--library-r', choices=['trimmed', 'extra-packages'], default='trimmed',
                    help='R classes for AAR packages: small ones from R.txt, or aapt --extra-packages')
    ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
    ap.add_argument('--max-api', type=int, default=29, help='API level of --framework')
    ap.add_argument('--min-sdk', default='21')
    ap.add_argument('--aapt', default='aapt')
    ap.add_argument('--work', required=True, help='work dir, e.g. target/aapt1')
    ap.add_argument('--r-out', required=True, help='R.java output root (a compile source root)')
    ap.add_argument('--test-config-out', required=True, help='dir added as a test resource root')
    a = ap.parse_args()

    t0 = time.time()
    if not shutil.which(a.aapt):
        raise SystemExit('%s not found: apt-get install aapt (Debian aapt1, amd64 and arm64)' % a.aapt)
    if not os.path.isfile(a.framework):
        raise SystemExit('%s not found: apt-get install android-framework-res' % a.framework)
    aars_text = open(a.aars).read()
    aars = []
    for line in aars_text.splitlines():
        key, scope, pkg, d = line.split('\t')[:4]
        if scope == 'test':
            continue                     # test-only AARs (androidx.test:monitor...) add no app resources
        if key.startswith('com.android.support_'):
            raise SystemExit('%s: old support library next to AndroidX (aapt1: "Attribute ... already defined '
                             'with incompatible format"); add a Maven <exclusion> for it' % key)
        aars.append((key, pkg, d))
    inputs = ([('app', a.app_res)] if os.path.isdir(a.app_res) else []) + \
        [(k, os.path.join(d, 'res')) for k, _, d in aars if os.path.isdir(os.path.join(d, 'res'))]
    assets = a.assets if a.assets and os.path.isdir(a.assets) else ''

    ap_ = os.path.join(a.work, 'resources.ap_')
    manifest = os.path.join(a.work, 'AndroidManifest.xml')
    cfg = os.path.join(a.test_config_out, 'com', 'android', 'tools', 'test_config.properties')
    stamp = os.path.join(a.work, 'inputs.sha256')
    fp = fingerprint(a, aars_text, [d for _, d in inputs] + ([assets] if assets else []),
                     [a.manifest, a.framework, a.extra_packages_file] + [os.path.join(d, 'R.txt') for _, _, d in aars])
    if all(os.path.exists(p) for p in (ap_, cfg, stamp, a.r_out)) and open(stamp).read() == fp:
        log('up to date (%.1fs)' % (time.time() - t0))
        return

    os.makedirs(a.work, exist_ok=True)
    if os.path.exists(stamp):
        os.remove(stamp)
    pub = framework_public(a.aapt, a.framework, os.path.join(a.work, 'framework-public.txt'))
    rw = Rewriter(pub, a.max_api, collect_macros([d for _, d in inputs]))
    res_root = os.path.join(a.work, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    s_args = []
    for i, (name, d) in enumerate(inputs):       # first -S wins: app, then AARs in Maven order
        out = os.path.join(res_root, '%03d-%s' % (i, name))
        rewrite_res(d, out, rw)
        s_args += ['-S', out]
    prepare_manifest(a.manifest, manifest, a.package, rw)
    t1 = time.time()

    app_pkgs = [p for p in a.extra_packages.split(':') if p and p != a.package]
    own_pkgs = []
    if a.extra_packages_file:
        own_pkgs = [l.strip() for l in open(a.extra_packages_file) if l.strip() and not l.startswith('#')]
        own_pkgs = [p for p in own_pkgs if p != a.package and p not in app_pkgs]
    lib_pkgs = []
    for _, pkg, d in aars:
        rtxt = os.path.join(d, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg not in lib_pkgs + app_pkgs + own_pkgs + [a.package]:
            lib_pkgs.append(pkg)
    extra = app_pkgs + (lib_pkgs if a.library_r == 'extra-packages' else [])
    shutil.rmtree(a.r_out, ignore_errors=True)
    os.makedirs(a.r_out)
    cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', a.min_sdk, '-M', manifest, '-I', a.framework] + s_args + \
          ['-F', ap_, '-J', a.r_out, '--custom-package', a.package, '--output-text-symbols', a.work] + \
          (['--extra-packages', ':'.join(extra)] if extra else []) + (['-A', assets] if assets else [])
    with open(os.path.join(a.work, 'aapt-command.txt'), 'w') as f:
        f.write(' '.join(cmd) + '\n')
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout)
        raise SystemExit('aapt failed (exit %d); command in %s/aapt-command.txt' % (p.returncode, a.work))

    if own_pkgs:
        write_delegating_r(a.package, own_pkgs, a.r_out)
    missing = 0
    if a.library_r == 'trimmed':
        final = {(k, t, n): v for k, t, n, v in read_symbols(os.path.join(a.work, 'R.txt'))}
        by_pkg = {}                                   # several AARs may share one package
        for _, pkg, d in aars:
            if pkg in lib_pkgs:
                syms = by_pkg.setdefault(pkg, {})
                for s in read_symbols(os.path.join(d, 'R.txt')):
                    syms.setdefault(s[:3], s)
        for pkg, syms in by_pkg.items():
            missing += write_library_r(pkg, list(syms.values()), final, a.r_out)
    t2 = time.time()

    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    if not assets:
        assets = os.path.join(a.work, 'no-assets')
        os.makedirs(assets, exist_ok=True)
    with open(cfg, 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(ap_))
        f.write('android_merged_manifest=%s\n' % os.path.abspath(manifest))
        f.write('android_merged_assets=%s\n' % os.path.abspath(assets))
        f.write('android_custom_package=%s\n' % a.package)
    report = ['%6d x %s' % (n, k) for k, n in sorted(STATS.items())]
    if missing:
        report.append('%6d library R.txt symbols without a resource (dropped -v30+ only / stale deps): set to 0'
                      % missing)
    report.append('%d res dirs; R: %d app packages (aapt -J), %d library packages (%s); rewrite %.1fs, aapt+R %.1fs'
                  % (len(inputs), 1 + len(app_pkgs), len(lib_pkgs), a.library_r, t1 - t0, t2 - t1))
    with open(os.path.join(a.work, 'report.txt'), 'w') as f:
        f.write('\n'.join(report) + '\n')
    if os.environ.get('AAPT1_RES_VERBOSE'):
        for line in report[:-1]:
            log(line)
    log(report[-1] + ' (details: %s)' % os.path.join(a.work, 'report.txt'))
    with open(stamp, 'w') as f:
        f.write(fp)


if __name__ == '__main__':
    main()
