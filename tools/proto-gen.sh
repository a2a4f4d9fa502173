#!/bin/bash
# proto-gen.sh BUILD_DIR   (exec-maven-plugin, phase generate-sources, cwd = module basedir)
# protoc (+ the grpc-java plugin) over src/main/proto -> BUILD_DIR/generated-sources/proto.
# A generated file that the first commit already holds under src/main/java is removed: one copy is built, the first commit's.
set -euo pipefail
T=$1; OUT=$T/generated-sources/proto
rm -rf "$OUT"; mkdir -p "$OUT"
[ -d src/main/proto ] || exit 0
mapfile -t PROTOS < <(cd src/main/proto && find . -name '*.proto' | sed 's|^\./||' | sort)
[ ${#PROTOS[@]} -gt 0 ] || exit 0
chmod +x "$T/protoc/protoc" "$T/protoc/protoc-gen-grpc-java"
(cd src/main/proto && "$T/protoc/protoc" -I. --java_out="$OUT" \
  --plugin=protoc-gen-grpc-java="$T/protoc/protoc-gen-grpc-java" --grpc-java_out="$OUT" "${PROTOS[@]}")
n=0
while read -r f; do
  if [ -f "src/main/java/$f" ]; then rm "$OUT/$f"; n=$((n + 1)); fi
done < <(cd "$OUT" && find . -name '*.java' | sed 's|^\./||')
echo "proto-gen: ${#PROTOS[@]} protos, $(find "$OUT" -name '*.java' | wc -l) generated files, $n left to the first commit's copies"
