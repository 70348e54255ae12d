#!/usr/bin/env bash
# STAND-INS for the Oracle RAC and TimesTen servers: one H2 TCP server on port 53389 (or $PORT)
# holding database racdb (Oracle mode, stubs/oracle.sql) and membroadcast_active (stubs/timesten.sql).
# Runs in the foreground until Ctrl-C; needs `mvn -B package` first. Arguments go on to H2's Server.
set -e
cd "$(dirname "$0")/.."
h2=$(ls target/lib/h2-*.jar)
dir=target/standin
rm -rf "$dir"
java -cp "$h2" org.h2.tools.RunScript -url "jdbc:h2:./$dir/racdb;MODE=Oracle" \
    -user rac_user -password rac_pass -script stubs/oracle.sql
java -cp "$h2" org.h2.tools.RunScript -url "jdbc:h2:./$dir/membroadcast_active;MODE=Oracle" \
    -user tt_user -password PASSWORD_PLACEHOLDER -script stubs/timesten.sql
exec java -cp "$h2" org.h2.tools.Server -tcp -tcpPort "${PORT:-53389}" -baseDir "$dir" "$@"
