#!/usr/bin/env bash
# Makes the self-signed certificate of the stand-in server for every host in the hosts file:
# server.p12 (key, for the server) and truststore.p12 (certificate, for the test JVM).
# Arguments: hosts file, output dir.
set -euo pipefail
hosts=$1; out=$2
[ -f "$out/truststore.p12" ] && [ "$out/truststore.p12" -nt "$hosts" ] && exit 0
rm -rf "$out"; mkdir -p "$out"
san=$(awk '!/^#/ && NF>1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' "$hosts")
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
  -ext "SAN=${san}ip:127.0.0.1" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore "$out/server.p12" -storepass changeit -file "$out/standin.cer"
keytool -importcert -noprompt -alias standin -file "$out/standin.cer" -keystore "$out/truststore.p12" \
  -storetype PKCS12 -storepass changeit
