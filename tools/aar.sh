#!/usr/bin/env bash
# Run by the pom (maven-scripting-plugin, in the lifecycle that source:jar forks) before anything
# resolves the project's dependencies. Arguments: local repository, Maven home, Maven's offline flag.
#  1. reads the dependency graph with dependency:tree, which needs POMs only, and fails when Maven's
#     "nearest wins" chose a lower version than some POM asks for (Gradle would take the highest),
#     printing the <dependency> lines to add to <dependencyManagement>;
#  2. for every AAR in the graph puts its classes.jar (plus any libs/*.jar) next to the .aar in the
#     local repository as <artifactId>-<version>.jar. With .mvn/aar (type "aar" = that jar, on the
#     class path) Maven then compiles and tests against AARs as against jars, typed aar or not;
#  3. compiles src/main/res and the AARs' res with aapt into target/aar/resources.ap_, writes R.java
#     for the app and for each AAR package that has resources, and the test_config.properties
#     with which Robolectric loads those binary resources.
set -euo pipefail
repo=$1; mvn="$2/bin/mvn"; out=target/aar
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt > /dev/null || [ ! -f "$framework" ]; then
  echo "aar.sh: installing Debian's aapt and android-framework-res" >&2
  { apt-get update -qq && apt-get install -y -qq aapt android-framework-res > /dev/null; } ||
    { echo "aar.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
fi
# nothing to do when no input changed since the last run
[ -f "$out/done" ] && [ -z "$(find pom.xml tools/aar.sh src/main/AndroidManifest.xml src/main/res -newer "$out/done" | head -1)" ] && exit 0
rm -rf "$out" target/generated-sources/aapt; mkdir -p "$out/res" target/generated-sources/aapt
q=(-B -q -Dmaven.repo.local="$repo"); [ "${3:-false}" = true ] && q+=(-o)
pin() { echo "      <dependency><groupId>$1</groupId><artifactId>$2</artifactId><version>$3</version></dependency>"; }

# 1. the graph; "node g a type version" for each artifact Maven chose, "conflict g a wanted chosen"
if ! "$mvn" "${q[@]}" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -Dverbose \
     -DoutputFile="$out/tree.txt" > "$out/tree.log" 2>&1; then
  cat "$out/tree.log" >&2
  # exact ranges that disagree, e.g. activity:[1.7.0] and activity:[1.11.0]: suggest the highest
  grep -o 'version conflict among \[.*\]' "$out/tree.log" | sed 's/^version conflict among \[//; s/\] -> \[Help.*//; s/, /\n/g' |
    sed 's/.* -> //' | awk -F: '{ sub(/^\[/, "", $4); sub(/,.*/, "", $4); print $1, $2, $4 }' | sort -k1,2 -k3V |
    awk '{ v[$1" "$2] = $3 } END { for (k in v) print k, v[k] }' |
    while read -r g a v; do echo "aar.sh: add to <dependencyManagement>: $(pin "$g" "$a" "$v")" >&2; done
  exit 1
fi
awk 'NR > 1 { l = $0; sub(/^[|+\\ -]+/, "", l)
  if (l ~ /^\(/) { if (match(l, /omitted for conflict with [^)]+/)) { split(substr(l, 2), f, " "); n = split(f[1], c, ":")
      print "conflict", c[1], c[2], c[n-1], substr(l, RSTART + 26, RLENGTH - 26) } }
  else { split(l, f, " "); n = split(f[1], c, ":"); print "node", c[1], c[2], c[3], c[n-1] } }' "$out/tree.txt" > "$out/graph.txt"

# versions below what some POM asks for, and AndroidX groups released together but resolved at
# mixed versions (Gradle aligns those; Maven does not): suggest the highest for each artifact
atomic=" androidx.activity androidx.lifecycle androidx.savedstate androidx.navigationevent androidx.fragment androidx.appcompat androidx.emoji2 "
low=$( { awk '$1 == "conflict" && $4 !~ /9999/ { print $2, $3, $4, $5 }' "$out/graph.txt" |
      while read -r g a want got; do [ "$(printf '%s\n%s\n' "$want" "$got" | sort -V | tail -1)" = "$got" ] || echo "$g $a $want"; done
    awk '$1 == "node" { print $2, $3, $5 }' "$out/graph.txt" | sort -u | while read -r g a v; do
      [[ "$atomic" == *" $g "* ]] || continue
      top=$(awk -v g="$g" '$1 == "node" && $2 == g { print $5 }' "$out/graph.txt" | sort -V | tail -1)
      [ "$v" = "$top" ] || echo "$g $a $top"; done; } |
  sort -k1,2 -k3V | awk '{ v[$1" "$2] = $3 } END { for (k in v) print k, v[k] }' | sort)
if [ -n "$low" ]; then
  echo "aar.sh: Maven picked lower versions than some POMs ask for; add to <dependencyManagement>:" >&2
  while read -r g a v; do pin "$g" "$a" "$v" >&2; done <<< "$low"
  exit 1
fi

aars=()
while read -r g a t v; do
  if [ "$t" = aar ] || grep -qs '<packaging>aar</packaging>' "$repo/${g//.//}/$a/$v/$a-$v.pom"; then aars+=("$g:$a:$v"); fi
done < <(awk '$1 == "node" { print $2, $3, $4, $5 }' "$out/graph.txt" | sort -u)

# 2. fetch the .aar files not in the local repository yet, in one Maven run ("aarfile": see .mvn/aar)
missing=""
for c in "${aars[@]}"; do
  IFS=: read -r g a v <<< "$c"
  [ -f "$repo/${g//.//}/$a/$v/$a-$v.aar" ] || missing+="<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aarfile</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done
if [ -n "$missing" ]; then
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>$missing</dependencies></project>" > "$out/fetch.xml"
  "$mvn" "${q[@]}" -f "$out/fetch.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve
fi

resdirs=(); pkgs=()
for c in "${aars[@]}"; do
  IFS=: read -r g a v <<< "$c"; d="$repo/${g//.//}/$a/$v"; aar="$d/$a-$v.aar"
  entries=$(unzip -Z1 "$aar")
  if [ ! -s "$d/$a-$v.jar" ]; then
    jars=$(grep -E '^(classes|libs/.*)\.jar$' <<< "$entries" || true)
    if [ "$jars" = classes.jar ]; then unzip -p "$aar" classes.jar > "$d/$a-$v.jar.tmp"
    else x="$out/classes/$g-$a"; mkdir -p "$x"    # no classes.jar (empty jar), or libs/*.jar to merge
      for j in $jars; do unzip -p "$aar" "$j" > "$x.jar"; unzip -qo "$x.jar" -d "$x"; done
      rm -f "$x.jar"; jar cf "$d/$a-$v.jar.tmp" -C "$x" .
    fi
    mv "$d/$a-$v.jar.tmp" "$d/$a-$v.jar"
  fi
  # 3. resources of the AARs that declare some (R.txt not empty)
  if grep -q '^res/.' <<< "$entries" && [ -n "$(unzip -p "$aar" R.txt 2>/dev/null | head -c1)" ]; then
    x="$out/res/$g-$a"; unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$x"
    # aapt (v1) does not know aapt2's <id name="x"/>, and API 29's framework-res has no android:lStar
    find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's#<id name="\([^"]*\)"[ ]*/>#<item name="\1" type="id"/>#g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    resdirs+=(-S "$x/res"); pk=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2); [ -z "$pk" ] || pkgs+=("$pk")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$framework" -J target/generated-sources/aapt -F "$out/resources.ap_" ${extra:+--extra-packages "$extra"}

app=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$app
EOF
echo "aar.sh: ${#aars[@]} AARs on the class path, ${#pkgs[@]} with resources"
touch "$out/done"
