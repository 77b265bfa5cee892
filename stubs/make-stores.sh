#!/usr/bin/env bash
# Makes the stores for the stand-in's HTTPS mode (StubServer) with keytool, in a folder given:
#   server.p12        the server's key, certificate with SAN dns:localhost (TLS URLs must name localhost)
#   server-trust.p12  the client certificate, which the server trusts
#   client.p12        the client's key and certificate, under the alias given (default ccia)
#   client-trust.p12  the server certificate, which the client trusts
# Usage: bash stubs/make-stores.sh [folder, default target/stores] [phrase, default changeit] [alias]
set -euo pipefail
dir=${1:-target/stores}; phrase=${2:-changeit}; alias=${3:-ccia}
mkdir -p "$dir"
cd "$dir"
rm -f server.p12 server-trust.p12 client.p12 client-trust.p12 server.cer client.cer
store() { keytool -storetype PKCS12 -storepass "$phrase" "$@"; }
store -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 30 -dname CN=localhost -ext SAN=dns:localhost -keystore server.p12
store -genkeypair -alias "$alias" -keyalg RSA -keysize 2048 -validity 30 -dname CN=stub-client -keystore client.p12
store -exportcert -alias server -keystore server.p12 -file server.cer
store -exportcert -alias "$alias" -keystore client.p12 -file client.cer
store -importcert -noprompt -alias server -file server.cer -keystore client-trust.p12
store -importcert -noprompt -alias client -file client.cer -keystore server-trust.p12
rm -f server.cer client.cer
echo "stores made in $dir"
