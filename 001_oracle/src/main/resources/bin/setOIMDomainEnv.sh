# Settings of the identity server's domain, sourced by bin/setDomainEnv.sh (installed by the upgrade tool).
JAVA_OPTIONS="${JAVA_OPTIONS} -Djava.awt.headless=true"
export JAVA_OPTIONS
