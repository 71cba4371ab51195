#!/usr/bin/env bash
# Makes the stand-in server's TLS key and the trust store the tests use (run by the pom in
# generate-test-resources; README: stand-in server). One self-signed certificate names every
# https host the stand-in answers for; the trust store holds only that certificate.
# Argument 1: the JDK's bin directory (keytool).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
KS=$D/server.p12
TS=$D/truststore.p12
PASS=standin
# the same names as StandInServer.TLS_HOSTS
HOSTS="lounge3.publisher.example rest.storyapp.example toddler-rest.storyapp.example media.example trust.publisher.example"
SAN=$(printf 'dns:%s,' $HOSTS); SAN=${SAN%,}
mkdir -p $D
# Made again when the host list changes.
if [ -f $TS ] && [ "$(cat $D/hosts 2>/dev/null)" = "$HOSTS" ]; then exit 0; fi
rm -f $KS $TS $D/server.cer
"$1/keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stand-in server" -ext "SAN=$SAN" \
  -keystore $KS -storetype PKCS12 -storepass $PASS -keypass $PASS
"$1/keytool" -exportcert -alias standin -keystore $KS -storepass $PASS -file $D/server.cer
"$1/keytool" -importcert -noprompt -alias standin -file $D/server.cer \
  -keystore $TS -storetype PKCS12 -storepass $PASS
echo "$HOSTS" > $D/hosts
