#!/usr/bin/env python3
"""Makes R and the resource apk with Debian's aapt.

Usage: resources.py TARGET_DIR CLASSPATH_FILE
Unpacks the res/ and manifest of every AAR on the class path (the .aar lies beside its unpacked
classes jar in the local repository), copies their values in a form aapt v1 reads, merges the
library manifests into src/main/AndroidManifest.xml, runs aapt (R for the app and for each library
package), and writes Robolectric's com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
NAME = "{%s}name" % ANDROID

target, cp_file = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.join(target, "aapt")
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)

entries = [p for p in open(cp_file).read().strip().split(os.pathsep) if p]
# Material's values use <macro> and constraintlayout's define android: attributes twice: aapt v1
# reads neither. Only the project's R8 merge hosts name their classes, so their resources stay out.
SKIP = re.compile(r"^(material|constraintlayout)-\d")
aars = sorted({os.path.join(os.path.dirname(p), f) for p in entries if os.path.isfile(p)
               for f in os.listdir(os.path.dirname(p)) if f.endswith(".aar") and not SKIP.match(f)})

# Android 10's framework resources (Debian's) lack the attributes of later versions: references to
# them are dropped from the copies.
KNOWN = set(re.findall(r"android:attr/(\w+)", subprocess.run(
    ["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout))
NEWER_ITEM = re.compile(r'<(attr|item) name="android:(\w+)"[^>]*?(/>|>[^<]*</\1>)')
NEWER_ATTR = re.compile(r'\sandroid:(\w+)="[^"]*"')
ID_TAG = re.compile(r'<id name="([^"]+)"\s*(/>|>\s*</id>)')


def unpack(aar, dest):
    """Returns (package, res dir or None, manifest element) of one AAR."""
    with zipfile.ZipFile(aar) as z:
        manifest = ET.fromstring(z.read("AndroidManifest.xml"))
        has_r = "R.txt" in z.namelist() and z.read("R.txt").strip()
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        for n in names:
            path = os.path.join(dest, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(n)
            if n.endswith(".xml"):
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', data.decode("utf-8"))
                text = NEWER_ITEM.sub(lambda m: m[0] if m[2] in KNOWN else "", text)
                data = NEWER_ATTR.sub(lambda m: m[0] if m[1] in KNOWN else "", text).encode("utf-8")
            with open(path, "wb") as f:
                f.write(data)
    return manifest.get("package"), (os.path.join(dest, "res") if names else None), manifest, has_r


ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", TOOLS)
app = ET.parse(os.path.join(root, "src/main/AndroidManifest.xml")).getroot()
package = app.get("package")
application = app.find("application")
packages, res_dirs = [], [os.path.join(root, "src/main/res")]
for aar in aars:
    pkg, res, manifest, has_r = unpack(aar, os.path.join(out, os.path.basename(aar)[:-4]))
    if res:
        res_dirs.append(res)
    if has_r and pkg != package:
        packages.append(pkg)
    # Library manifests: permissions and components go into the app's, meta-data of a component
    # that several libraries name (InitializationProvider, ComponentDiscoveryService) is joined.
    for perm in manifest.findall("uses-permission"):
        if not any(p.get(NAME) == perm.get(NAME) for p in app.findall("uses-permission")):
            app.insert(0, perm)
    lib_app = manifest.find("application")
    for comp in (lib_app if lib_app is not None else []):
        same = [c for c in application if c.tag == comp.tag and c.get(NAME) == comp.get(NAME)]
        if not same:
            application.append(comp)
            continue
        for child in comp:
            if not any(c.get(NAME) == child.get(NAME) for c in same[0]):
                same[0].append(child)

for el in app.iter():
    for key in [k for k in el.attrib if k.startswith("{%s}" % TOOLS)]:
        del el.attrib[key]
merged = os.path.join(out, "AndroidManifest.xml")
text = ET.tostring(app, encoding="unicode").replace("${applicationId}", package)
with open(merged, "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n' + text)

gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "app-resources.apk")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", merged,
       "-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages)))]
for d in res_dirs:
    cmd += ["-S", d]
if os.path.isdir(os.path.join(root, "src/main/assets")):
    cmd += ["-A", os.path.join(root, "src/main/assets")]
os.makedirs(gen, exist_ok=True)
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (merged, apk, package))
