#!/bin/sh
. ${DOMAIN_HOME}/bin/setSOADomainEnv.sh
POST_CLASSPATH="${SOA_ORACLE_HOME}/soa/modules/oim-manifest.jar${CLASSPATHSEP}${POST_CLASSPATH}"
pushd ${LONG_DOMAIN_HOME}
