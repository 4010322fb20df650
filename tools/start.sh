#!/usr/bin/env bash
# The start: builds the app, then runs it under Robolectric against the cloud stand-in, which knows
# the lights in stubs/cloud/lights.txt. It reads a user's taps from standard input (see Start.java).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    com.alvatra.dplight.Start stubs/cloud/lights.txt
