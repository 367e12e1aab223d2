#!/usr/bin/env bash
# Runs the example game against the backend stand-in, which it starts on a port of this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${GSDK_PORT:-8765}

mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/backend.classpath
java -cp "target/classes:$(cat target/backend.classpath)" backend.BackendServer "$port" &
trap 'kill $!' EXIT
until (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null; do sleep 0.2; done

mvn -B -q surefire:test -Dtest=GameExample -Dgsdk.host="http://localhost:$port"
