#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml), from the project's root.

1. Lays target/build-src: links to every source file under src/main/java and stubs/.
2. Unpacks the classes (and Kotlin module files) of the AARs that Maven copied to target/aars
   into target/classes.
3. Runs Debian's aapt over the app's resources and the AARs' (mended where aapt 1 cannot read
   them), writing R.java for every package and the resource APK that Robolectric loads.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def lay_sources():
    out = os.path.join(TARGET, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    for base in ("src/main/java", "stubs"):
        for folder, _, files in os.walk(base):
            for name in files:
                path = os.path.join(folder, name)
                if not name.endswith((".kt", ".java")):
                    continue
                link = os.path.join(out, os.path.relpath(path, base))
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(os.path.join(ROOT, path), link)


def unpack_classes(aars):
    classes = os.path.join(TARGET, "classes")
    stamp = os.path.join(TARGET, "aars.unpacked")
    listing = os.path.join(TARGET, "aars.files")
    # The stamp names the AARs and what is taken from each, so a change to either unpacks afresh.
    done = "\n".join(aars + ["with kotlin_module"])
    if os.path.exists(stamp) and open(stamp).read() == done:
        # Only the AARs' classes stay between builds: the project's own are compiled anew, so a
        # class whose source is gone cannot linger on the class path.
        unpacked = set(open(listing).read().split("\n"))
        for folder, _, files in os.walk(classes):
            for name in files:
                path = os.path.relpath(os.path.join(folder, name), classes)
                if name.endswith(".class") and path not in unpacked:
                    os.remove(os.path.join(folder, name))
        return
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    members = []
    for aar in aars:
        with zipfile.ZipFile(os.path.join(TARGET, "aars", aar)) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for member in jar.namelist():
                            # Kotlin finds a library's top-level functions (Room's performSuspending,
                            # DataStore's preferencesDataStore) through its META-INF/*.kotlin_module.
                            if member.endswith((".class", ".kotlin_module")):
                                jar.extract(member, classes)
                                members.append(member)
    open(listing, "w").write("\n".join(members))
    open(stamp, "w").write(done)


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+)", dump))


def mend_values(text, attrs, macros):
    # aapt 1 knows no <macro>, no <id name=""/> shorthand, no fractions in dimens, and only
    # the android: attributes of API 29.
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr [^>]*name="android:(\w+)"[^>]*/>',
                  lambda m: '<attr name="android:%s"/>' % m.group(1) if m.group(1) in attrs else "", text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in attrs else "", text)

    def one_attr_each(block):
        seen = set()

        def keep(m):
            if m.group(1) in seen:
                return ""
            seen.add(m.group(1))
            return m.group(0)
        return re.sub(r'<attr [^>]*name="(android:\w+)"[^>]*/>', keep, block.group(0))
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one_attr_each, text, flags=re.S)


def mend_xml(text, attrs):
    text = re.sub(r'\sandroid:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in attrs else "", text)
    return text.replace('"@id/', '"@+id/')


def library_res(aars, attrs):
    out = os.path.join(TARGET, "aar-res")
    shutil.rmtree(out, ignore_errors=True)
    dirs, packages = [], []
    for aar in aars:
        with zipfile.ZipFile(os.path.join(TARGET, "aars", aar)) as z:
            names = z.namelist()
            if "AndroidManifest.xml" in names:
                pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res:
                continue
            macros = {}
            for n in res:
                if n.endswith(".xml") and "/values" in n:
                    for k, v in re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', z.read(n).decode()):
                        macros[k] = v
            folder = os.path.join(out, aar[:-4])
            for n in res:
                qualifier = n.split("/")[1]
                level = re.search(r"-v(\d+)", qualifier)
                if level and int(level.group(1)) >= 30:
                    continue
                data = z.read(n)
                if n.endswith(".xml"):
                    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], data.decode("utf-8"))
                    text = mend_values(text, attrs, macros) if qualifier.startswith("values") else mend_xml(text, attrs)
                    data = text.encode("utf-8")
                path = os.path.join(folder, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                open(path, "wb").write(data)
            dirs.append(os.path.join(folder, "res"))
            if pkg not in packages:
                packages.append(pkg)
    return dirs, packages


def run_aapt(aars):
    attrs = framework_attrs()
    dirs, packages = library_res(aars, attrs)
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
    for d in dirs:
        cmd += ["-S", d]
    cmd += ["-A", "src/main/assets", "-I", FRAMEWORK, "-J", gen, "-F", apk,
            "--extra-packages", ":".join(p for p in packages if p != "com.fenbefen.mx")]
    done = subprocess.run(cmd)
    if done.returncode:
        sys.exit(done.returncode)
    # ColorStateListItem lost android:lStar (API 29 has none): its field reads the app's lStar,
    # which androidx.core's ColorStateListInflaterCompat reads when android:lStar is absent anyway.
    for folder, _, files in os.walk(gen):
        for r in (os.path.join(folder, f) for f in files if f == "R.java"):
            text = open(r, encoding="utf-8").read()
            if "ColorStateListItem_android_lStar" not in text:
                open(r, "w", encoding="utf-8").write(re.sub(r"(ColorStateListItem)_lStar = (\d+);",
                                                            r"\1_lStar = \2; public static final int \1_android_lStar = \2;", text))
    config = os.path.join(TARGET, "classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src/main/assets"))
        f.write("android_custom_package=com.fenbefen.mx\n")


if __name__ == "__main__":
    lay_sources()
    aars = sorted(os.listdir(os.path.join(TARGET, "aars")))
    unpack_classes(aars)
    run_aapt(aars)
