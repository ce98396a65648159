#!/usr/bin/env bash
# Makes what the tests need to reach the stub host (stubs/server) under the code's own https URLs:
#   <dir>/hosts           the app's server host names mapped to 127.0.0.1 (-Djdk.net.hosts.file)
#   <dir>/keystore.p12    the stub host's key and certificate (-Dstubhost.keystore)
#   <dir>/truststore.p12  that certificate alone, trusted by the tests (-Djavax.net.ssl.trustStore)
# Password "changeit" for both stores. Made once; delete <dir> to make them again.
set -euo pipefail
dir=$1
hosts="files.eventapp.example preprod-files.eventapp.example images.eventapp.example preprod-images.eventapp.example
user-state.eventapi.example api1.eventapi.example preprod-api1.eventapi.example api2.eventapi.example
preprod-api2.eventapi.example api3.eventapi.example preprod-api3.eventapi.example cdn-api1.eventapi.example
api.deezer.com"
[ -f "$dir/truststore.p12" ] && exit 0
rm -rf "$dir" && mkdir -p "$dir"
echo "127.0.0.1 localhost $(hostname)" > "$dir/hosts"
san="dns:*.eventapi.example,dns:*.eventapp.example,dns:localhost,ip:127.0.0.1"
for host in $hosts; do
  echo "127.0.0.1 $host" >> "$dir/hosts"
  san="$san,dns:$host"
done
keytool -genkeypair -alias stub-host -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-host \
  -ext "SAN=$san" -keystore "$dir/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub-host -keystore "$dir/keystore.p12" -storepass changeit -file "$dir/stub-host.crt"
keytool -importcert -noprompt -alias stub-host -file "$dir/stub-host.crt" -keystore "$dir/truststore.p12" \
  -storetype PKCS12 -storepass changeit
