#!/usr/bin/env bash
# App module, phase generate-sources: copy src/main/java into STAGED_DIR, leaving out every file
# named in build/pending-sources.txt (one path a line, relative to the repository root; blank
# lines and lines starting with # are skipped). Kotlin and javac compile STAGED_DIR.
set -euo pipefail
: "${BASEDIR:?}" "${STAGED_DIR:?}"
PENDING="$BASEDIR/build/pending-sources.txt"
rm -rf "$STAGED_DIR"; mkdir -p "$STAGED_DIR"
cd "$BASEDIR/src/main/java"
n=0
while IFS= read -r f; do
  f=${f#./}
  if [ -f "$PENDING" ] && grep -qxF "src/main/java/$f" "$PENDING"; then continue; fi
  mkdir -p "$STAGED_DIR/$(dirname "$f")"; cp "$f" "$STAGED_DIR/$f"; n=$((n + 1))
done < <(find . -type f \( -name '*.java' -o -name '*.kt' \) | sort)
echo "stage-sources: $n files staged, $( { [ -f "$PENDING" ] && grep -cv '^\(#\|$\)' "$PENDING"; } || echo 0) pending"
