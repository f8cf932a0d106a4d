#!/usr/bin/env bash
# Run by the pom before compiling: mirrors src/main/java into $1 (hard links), leaving out the files
# named after it, which are pom.xml's not.yet.built list (paths under src/main/java).
set -euo pipefail
out=$1; shift
rm -rf "$out"; mkdir -p "$(dirname "$out")"; cp -al src/main/java "$out"
for f in "$@"; do
  [ -n "$f" ] || continue
  [ -e "$out/$f" ] || { echo "not.yet.built: no such file: $f" >&2; exit 1; }
  rm "$out/$f"
done
