#!/usr/bin/env python3
"""Copies the compiled set of the source tree into the build's source root.

Usage: compiled_set.py SET_FILE PROJECT_ROOT OUT_ROOT SRC_ROOT...
SET_FILE lines: "+ glob" includes, "- glob" excludes (an exclude wins); globs are fnmatch
patterns on paths relative to PROJECT_ROOT ("*" also crosses "/"); "#" starts a comment.
Each source root's files land in OUT_ROOT under their path relative to that root.
Files already up to date in OUT_ROOT are left alone; files no longer in the set are removed.
"""
import fnmatch, os, shutil, sys


def main():
    set_file, project, out = sys.argv[1:4]
    roots = sys.argv[4:]
    inc, exc = [], []
    for line in open(set_file, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line[:2] == '+ ':
            inc.append(line[2:].strip())
        elif line[:2] == '- ':
            exc.append(line[2:].strip())
    wanted = {}
    for src in roots:
        for dp, _, fns in os.walk(src):
            for fn in fns:
                path = os.path.join(dp, fn)
                name = os.path.relpath(path, project)
                if any(fnmatch.fnmatchcase(name, p) for p in inc) and not any(fnmatch.fnmatchcase(name, p) for p in exc):
                    wanted[os.path.relpath(path, src)] = path
    for dp, _, fns in os.walk(out):
        for fn in fns:
            rel = os.path.relpath(os.path.join(dp, fn), out)
            if rel not in wanted:
                os.remove(os.path.join(dp, fn))
    for rel, s in wanted.items():
        d = os.path.join(out, rel)
        st = os.stat(s)
        if os.path.exists(d):
            dt = os.stat(d)
            if dt.st_size == st.st_size and dt.st_mtime_ns == st.st_mtime_ns:
                continue
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
    print('compiled set: %d files of %s' % (len(wanted), ', '.join(roots)))


if __name__ == '__main__':
    main()
