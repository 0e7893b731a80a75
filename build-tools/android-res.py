#!/usr/bin/env python3
"""Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied
every AAR into target/aar/main (compile+runtime scope) and target/aar/test (all scopes).
  * classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes
    (META-INF/services files are concatenated, not overwritten)
  * res/ of the app + all AARs -> patched copies (fix-res-for-aapt1.py) -> Debian aapt v1
    -> target/resources.ap_ + app R.java; gen-r.py then writes R.java for every library package.
Needs only python3 (stdlib) and `aapt` + `android-framework-res` from Debian.
  * extra arguments name=path put a file into the app's assets, e.g. another module's package.
Usage: android-res.py <basedir> <target dir> <app package> <framework-res.apk> [name=path ...]"""
import os, shutil, subprocess, sys, zipfile
basedir, target, app_pkg, framework = sys.argv[1:5]
extra_assets = [a.split("=", 1) for a in sys.argv[5:]]
here = os.path.dirname(os.path.abspath(__file__))
aar_dir, gen = os.path.join(target, "aar"), os.path.join(target, "generated-sources", "aapt")
xdir, res_fixed = os.path.join(target, "aar-x"), os.path.join(target, "aar-res")

if shutil.which("aapt") is None or not os.path.isfile(framework):
    sys.exit("aapt / framework-res.apk missing: apt-get install -y aapt android-framework-res")

def explode(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            if info.is_dir(): continue
            out = os.path.join(dest, info.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(info)
            if info.filename.startswith("META-INF/services/"):
                with open(out, "ab") as f: f.write(data + b"\n")
            elif info.filename != "META-INF/MANIFEST.MF":
                with open(out, "wb") as f: f.write(data)

for d in (gen, res_fixed, xdir): shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
res_args = ["-S", os.path.join(basedir, "src", "main", "res")]
main_names = set(os.listdir(os.path.join(aar_dir, "main"))) if os.path.isdir(os.path.join(aar_dir, "main")) else set()
n = {"main": 0, "test": 0}
for scope in ("main", "test"):
    sdir = os.path.join(aar_dir, scope)
    if not os.path.isdir(sdir): continue
    dest = os.path.join(target, "classes" if scope == "main" else "test-classes")
    for f in sorted(os.listdir(sdir)):
        if not f.endswith(".aar") or (scope == "test" and f in main_names): continue
        name = f[:-4]; d = os.path.join(xdir, name)
        with zipfile.ZipFile(os.path.join(sdir, f)) as z: z.extractall(d)
        n[scope] += 1
        jars = [os.path.join(d, "classes.jar")]
        if os.path.isdir(os.path.join(d, "libs")):
            jars += [os.path.join(d, "libs", j) for j in sorted(os.listdir(os.path.join(d, "libs"))) if j.endswith(".jar")]
        for j in jars:
            if os.path.isfile(j): explode(j, dest)
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            shutil.copytree(res, os.path.join(res_fixed, name))
            res_args += ["-S", os.path.join(res_fixed, name)]
print(f"android-res: {n['main']} main AARs -> target/classes, {n['test']} test-only AARs -> target/test-classes")

# aapt v1 + API-29 framework-res cannot parse some newer resource syntax: patch the copies
subprocess.run([sys.executable, os.path.join(here, "fix-res-for-aapt1.py"), res_fixed], check=True)

# framework-res.apk (API 29) lacks android:attr/lStar (API 31), needed by androidx.core's
# <declare-styleable name="ColorStateListItem">; core reads R.styleable.ColorStateListItem_android_lStar at
# run time on SDK >= 31. A tiny extra "android" package defines just that attr with its real public id
# (android.R.attr.lStar = 0x01010647) and is passed as a second -I.
ext = os.path.join(target, "android-ext")
os.makedirs(os.path.join(ext, "res", "values"), exist_ok=True)
open(os.path.join(ext, "AndroidManifest.xml"), "w").write(
    '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
open(os.path.join(ext, "res", "values", "attrs.xml"), "w").write(
    '<resources>\n  <attr name="lStar" format="float"/>\n  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(ext, "AndroidManifest.xml"),
                "-S", os.path.join(ext, "res"), "-F", os.path.join(ext, "android-ext.apk")], check=True)

assets = os.path.join(target, "assets")   # = android_merged_assets in test_config.properties
shutil.rmtree(assets, ignore_errors=True)
if os.path.isdir(os.path.join(basedir, "src", "main", "assets")):
    shutil.copytree(os.path.join(basedir, "src", "main", "assets"), assets)
os.makedirs(assets, exist_ok=True)
for name, path in extra_assets:
    shutil.copyfile(path, os.path.join(assets, name))
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(basedir, "src", "main", "AndroidManifest.xml"), *res_args,
       "-A", assets, "-I", framework, "-I", os.path.join(ext, "android-ext.apk"),
       "-J", gen, "-F", os.path.join(target, "resources.ap_")]
p = subprocess.run(cmd, stderr=subprocess.PIPE, text=True)
# drop the benign "ResourceType W ... entry count inconsistent" noise caused by the 2nd -I
sys.stderr.write("".join(l for l in p.stderr.splitlines(True) if "ResourceType W" not in l))
if p.returncode: sys.exit(f"aapt failed ({p.returncode})")
print(f"android-res: aapt wrote {os.path.getsize(os.path.join(target, 'resources.ap_'))} bytes to resources.ap_")

# R.java for the app (compacted) and for every library package (its R.txt symbols, app's ids)
subprocess.run([sys.executable, os.path.join(here, "gen-r.py"), gen, app_pkg, xdir], check=True)
