#!/usr/bin/env bash
# Starts the program under Robolectric (its host here) with the backend stand-in, then does the
# Unity side's part: each argument is one step, e.g.
#   bash start.sh SetAreaInfo:1:S1 SetRoleInfo:Hero:r1 doSdkLogin click:Register
# (a PlatformInterface method with its arguments, type:<view id>=<text>, click:<view id or text>,
# back, wait:<ms>). It prints each message that reaches Unity and each screen that opens.
set -euo pipefail
cd "$(dirname "$0")"
START_CALLS=$(printf '%s\n' "$@") exec mvn -B -q test -Dtest=StartMain -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=true
