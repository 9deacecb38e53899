#!/usr/bin/env bash
# Starts the program under Robolectric (its host here) with the backend stand-in, then does the
# Unity side's and the push host's part: each argument is one step, e.g.
#   bash start.sh SetAreaInfo:1:S1 SetRoleInfo:Hero:r1 doSdkLogin click:Register
# (a PlatformInterface method with its arguments, type:<view id or hint>=<text>,
# click:<view id, text or class>, back, wait:<ms>, push:<title>=<body>[=<data>], token:<token>).
# With no arguments it reads the steps from standard input, one a line, as they come.
# It prints each message that reaches Unity and each screen that opens.
set -euo pipefail
cd "$(dirname "$0")"
if [ $# -eq 0 ]; then
  # the steps come through fd 3: Maven hands its own stdin on to the programs that it runs
  exec 3<&0
  export START_INPUT=/proc/$$/fd/3
fi
START_CALLS=$(printf '%s\n' "$@") exec mvn -B -q test -Dtest=StartMain -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=true </dev/null
