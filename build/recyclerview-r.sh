#!/usr/bin/env bash
# Runs after javac: replaces the classes of src/main/java/androidx/recyclerview/R.java with the R that aapt
# wrote for the resources apk, so RecyclerView reads its attributes (layoutManager) and dimens by the right ids.
set -euo pipefail
cd "$(dirname "$0")/.."
javac -nowarn -d target/classes target/r-all/androidx/recyclerview/R.java
