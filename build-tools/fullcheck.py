#!/usr/bin/env python3
"""Compiles the whole source tree (not only the compiled set) and lists every error per file.

Usage: python3 build-tools/fullcheck.py [--java]
       python3 build-tools/fullcheck.py --prune     (writes build-tools/compiled-set.txt)
Needs `mvn -q -o generate-sources` to have run once (AARs unpacked, R classes, class path file).
Sources: src/main/java (without the split pieces A.N.kt/A.N.java and the first commit's own R
files, which aapt's R replaces), stubs/, target/generated-sources/r.
Writes target/fullcheck/kotlin.log (kotlinc), java.log (javac, with --java, against the classes
that the last successful kotlinc run wrote), errors.tsv (file, count) and prints a summary.
--prune drops the files with errors, again and again until the rest compiles, and writes that
rest as the compiled set. Only one run at a time on this machine (a lock in /tmp).
"""
import collections, fcntl, glob, os, re, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OUT = os.path.join(ROOT, 'target', 'fullcheck')
PIECE = re.compile(r'\.\d+\.(kt|java)$')
GIVEN_R = {'com/norvafen/roro/R.java', 'com/torteren/lib_common/R.java', 'im/zego/zim/zpns/R.java'}
STDLIB = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar')


def own_sources():
    """src/main/java and stubs/ (both belong to the compiled set)."""
    files = []
    for root in (SRC, os.path.join(ROOT, 'stubs')):
        for dp, _, fns in os.walk(root):
            for fn in fns:
                p = os.path.join(dp, fn)
                rel = os.path.relpath(p, SRC)
                if PIECE.search(fn) or rel in GIVEN_R or not fn.endswith(('.kt', '.java')):
                    continue
                files.append(p)
    return sorted(files)


def snapshot_r():
    """A copy of the generated R classes, so that an aapt run meanwhile doesn't pull them away."""
    for _ in range(5):
        subprocess.run(['rm', '-rf', os.path.join(OUT, 'r')])
        if subprocess.run(['cp', '-r', os.path.join(ROOT, 'target', 'generated-sources', 'r'), os.path.join(OUT, 'r')],
                          stderr=subprocess.DEVNULL).returncode == 0:
            return
        time.sleep(10)


def other_sources():
    files = []
    for d in ('target/fullcheck/r',):
        for dp, _, fns in os.walk(os.path.join(ROOT, d)):
            files += [os.path.join(dp, fn) for fn in fns if fn.endswith(('.kt', '.java'))]
    return sorted(files)


def kotlin_cp():
    m2 = os.path.expanduser('~/.m2/repository')
    pats = ['org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar', STDLIB,
            'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/*.jar',
            'org/jetbrains/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar',
            'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/*.jar',
            'org/jetbrains/intellij/deps/trove4j/*/*.jar',
            'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.*/*.jar',
            'org/jetbrains/annotations/13.0/*.jar']
    jars = []
    for p in pats:
        g = sorted(glob.glob(os.path.join(m2, p)))
        jars += [j for j in g if not j.endswith(('-sources.jar', '-javadoc.jar'))][-1:]
    return ':'.join(jars)


def classpath():
    return [l.strip() for l in open(os.path.join(ROOT, 'target', 'aar', 'compile-classpath.txt')) if l.strip()]


def rel(p):
    return os.path.relpath(os.path.abspath(os.path.join(ROOT, p)), ROOT)


def kotlinc(files, kt_out):
    argfile = os.path.join(OUT, 'kotlin.args')
    with open(argfile, 'w') as f:
        f.write('-no-stdlib\n-no-reflect\n-jvm-target\n17\n-nowarn\n-Xnullability-annotations=@android.annotation:warn\n')
        f.write('-cp\n' + ':'.join(classpath() + [STDLIB]) + '\n-d\n' + kt_out + '.new\n')
        f.writelines(p + '\n' for p in files)
    t = time.time()
    p = subprocess.run(['java', '-Xmx9g', '-Xss8m', '-cp', kotlin_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        '@' + argfile], cwd=ROOT, stdout=subprocess.PIPE, stderr=subprocess.STDOUT,
                       universal_newlines=True)
    open(os.path.join(OUT, 'kotlin.log'), 'w').write(p.stdout)
    errs = collections.Counter(rel(m.group(1)) for m in
                               re.finditer(r'^(\S+?\.(?:kt|java)):\d+:\d+: error:', p.stdout, re.M))
    ok = p.returncode == 0
    print('kotlinc: exit %d, %d errors in %d files, %.0fs' % (p.returncode, sum(errs.values()), len(errs),
                                                              time.time() - t), flush=True)
    subprocess.run(['rm', '-rf', kt_out if ok else kt_out + '.new'])
    if ok:
        os.rename(kt_out + '.new', kt_out)
    elif not errs:
        print(p.stdout[-3000:])
    return ok, errs


def javac(files, kt_out):
    jfiles = [f for f in files if f.endswith('.java')]
    argfile = os.path.join(OUT, 'javac.args')
    out = os.path.join(OUT, 'java-classes')
    subprocess.run(['rm', '-rf', out])
    with open(argfile, 'w') as f:
        f.write('-nowarn\n-Xmaxerrs\n1000000\n-proc:none\n-encoding\nUTF-8\n-d\n' + out + '\n')
        f.write('-cp\n' + ':'.join(classpath() + [kt_out, STDLIB]) + '\n')
        f.writelines(j + '\n' for j in jfiles)
    t = time.time()
    q = subprocess.run(['javac', '-J-Xmx6g', '@' + argfile], cwd=ROOT, stdout=subprocess.PIPE,
                       stderr=subprocess.STDOUT, universal_newlines=True)
    open(os.path.join(OUT, 'java.log'), 'w').write(q.stdout)
    errs = collections.Counter(rel(m.group(1)) for m in re.finditer(r'^(\S+?\.java):\d+: error:', q.stdout, re.M))
    print('javac: exit %d, %d errors in %d files, %.0fs' % (q.returncode, sum(errs.values()), len(errs),
                                                            time.time() - t), flush=True)
    if q.returncode != 0 and not errs:
        print(q.stdout[-3000:])
    return q.returncode == 0, errs


def write_errors(errs):
    with open(os.path.join(OUT, 'errors.tsv'), 'w') as f:
        for k, v in sorted(errs.items()):
            f.write('%s\t%d\n' % (k, v))


DECL = re.compile(r'^(?:(?:public|internal|private|protected|abstract|open|final|data|sealed|enum|inline|value|'
                  r'fun|annotation|static|strictfp)\s+)*(?:class|interface|object|enum|@interface|record)\s+(\w+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)', re.M)
WORD = re.compile(r'\b[A-Z]\w*')


def read(path):
    try:
        return open(path, encoding='utf-8', errors='replace').read()
    except OSError:
        return ''


def importers_of(removed, keep):
    """The kept files that import a top-level class declared in a removed file (they would fail next)."""
    gone = set()
    for f in removed:
        text = read(f)
        m = PKG.search(text)
        pkg = m.group(1) + '.' if m else ''
        gone.update(pkg + n for n in DECL.findall(text))
    if not gone:
        return set()
    out = set()
    same_pkg = {}                                   # package -> simple names gone from it
    for g in gone:
        pkg, _, name = g.rpartition('.')
        same_pkg.setdefault(pkg, set()).add(name)
    for f in keep:
        text = read(f)
        if any(imp in gone or imp.rsplit('.', 1)[0] in gone for imp in IMPORT.findall(text)):
            out.add(f)
            continue
        m = PKG.search(text)                        # same package: no import names the class
        names = same_pkg.get(m.group(1) if m else '')
        if names and names & set(WORD.findall(text)):
            out.add(f)
    return out


def prune():
    own = own_sources()
    others = other_sources()
    keep = set(own)
    kt_out = os.path.join(OUT, 'prune-kotlin-classes')
    rnd = 0
    while True:
        rnd += 1
        keep = {f for f in keep if os.path.exists(f)}   # files moved away meanwhile
        files = sorted(keep) + others
        print('round %d: %d own files' % (rnd, len(keep)), flush=True)
        ok, errs = kotlinc(files, kt_out)
        bad = {os.path.join(ROOT, f) for f in errs}
        if bad & set(others):
            print('errors in the generated R classes: fix these first:', sorted(bad & set(others))[:20])
            sys.exit(1)
        if not ok:
            if not bad:
                if all(os.path.exists(f) for f in keep):
                    sys.exit('kotlinc failed without file errors')
                continue
            keep -= bad
            while bad:                                  # what imports them fails next round: drop it now
                bad = importers_of(bad, keep)
                keep -= bad
            continue
        ok, errs = javac(files, kt_out)
        bad = {os.path.join(ROOT, f) for f in errs}
        if bad & set(others):
            print('javac errors in the generated R classes:', sorted(bad & set(others))[:20])
            sys.exit(1)
        if ok:
            break
        if not bad:
            sys.exit('javac failed without file errors')
        keep -= bad
        while bad:
            bad = importers_of(bad, keep)
            keep -= bad
    out = sorted(os.path.relpath(p, ROOT) for p in set(own) - keep if os.path.exists(p))
    path = os.path.join(ROOT, 'build-tools', 'compiled-set.txt')
    lines = open(path).read().split('\n')
    head = lines[:next(i for i, l in enumerate(lines) if not l.startswith('#'))]
    with open(path, 'w') as f:
        f.write('\n'.join(head) + '\n+ src/main/java/*\n+ stubs/*\n')
        f.write('# the split pieces and the first commit\'s R classes (aapt writes R)\n- *.[0-9].kt\n- *.[0-9].java\n'
                '- *.[0-9][0-9].kt\n- *.[0-9][0-9].java\n')
        for g in sorted(GIVEN_R):
            f.write('- src/main/java/%s\n' % g)
        f.write('# not compiling yet (README: parts still out)\n')
        f.writelines('- %s\n' % p for p in out)
    print('compiled set: %d of %d own files; %d out' % (len(keep), len(own), len(out)))


def main():
    os.makedirs(OUT, exist_ok=True)
    lock = open('/tmp/fullcheck.lock', 'w')
    t0 = time.time()
    fcntl.flock(lock, fcntl.LOCK_EX)
    print('lock after %.0fs' % (time.time() - t0), flush=True)
    snapshot_r()
    if '--prune' in sys.argv:
        return prune()
    files = own_sources() + other_sources()
    kt_out = os.path.join(OUT, 'kotlin-classes')
    ok, errs = kotlinc(files, kt_out)
    if '--java' in sys.argv:
        _, jerr = javac(files, kt_out)
        errs.update(jerr)
    write_errors(errs)
    print('logs in %s' % OUT)


if __name__ == '__main__':
    main()
