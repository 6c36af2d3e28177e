#!/bin/sh
# Makes the TLS material of the backend stand-in (stubs/backend) at build time; nothing here is
# committed. Usage: make-keys.sh [out-dir]   (default target/backend)
#  server.p12  PKCS12 key pair, password "changeit", for the host names below, localhost and
#              127.0.0.1 (the server reads -Dbackend.keystore)
#  trust.p12   the certificate alone, as a trusted entry (-Djavax.net.ssl.trustStore for the app)
#  hosts       the host names on 127.0.0.1 (-Djdk.net.hosts.file for the app)
# The host names are the app's server (www.backend.example, www.app.example, www.update-host.example)
# and those of the web pages it opens, which the stand-in serves too.
set -e
HOSTS="www.backend.example www.app.example www.update-host.example store.example www.app-portal.example www.dealer-portal.example www.medapp.example www.medshop.example www.service.example www.shop.example"
OUT=${1:-target/backend}
mkdir -p "$OUT"
if [ ! -f "$OUT/server.p12" ] || [ ! -f "$OUT/trust.p12" ]; then
	rm -f "$OUT/server.p12" "$OUT/trust.p12" "$OUT/server.cer"
	keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
		-dname "CN=www.backend.example, O=Backend stand-in" \
		-ext SAN=$(for h in $HOSTS localhost; do printf 'dns:%s,' $h; done)ip:127.0.0.1 \
		-storetype PKCS12 -keystore "$OUT/server.p12" -storepass changeit -keypass changeit
	keytool -exportcert -alias backend -storetype PKCS12 -keystore "$OUT/server.p12" -storepass changeit \
		-file "$OUT/server.cer"
	keytool -importcert -noprompt -alias backend -file "$OUT/server.cer" \
		-storetype PKCS12 -keystore "$OUT/trust.p12" -storepass changeit
	rm -f "$OUT/server.cer"
fi
for h in $HOSTS localhost; do echo "127.0.0.1 $h"; done > "$OUT/hosts"
