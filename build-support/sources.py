#!/usr/bin/env python3
"""Copies src/main/java, less the files named in EXCLUDES (build-excludes.txt), and stubs/src into DEST."""
import os, shutil, sys

dest = sys.argv[1]
excluded = {l.strip() for l in open(sys.argv[2]) if l.strip() and not l.startswith("#")}
shutil.rmtree(dest, ignore_errors=True)
for base in ("src/main/java", "stubs/src"):
    for folder, _, files in os.walk(base):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), base)
            if base != "src/main/java" or rel not in excluded:
                os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(folder, name), os.path.join(dest, rel))
